/*
 * Collects a payee's name, bank account number, bank and branch for an activity sign-up, then
 * passes them to the second sign-up step. Its activityId, detail and url arguments come from
 * openForResult and are handed on unchanged. Stored bank info prefills the form, and a bank card
 * photo run through OCR can fill the card number and bank. The next button is enabled only while
 * all four inputs are non-empty. When the second step returns result 10000, this screen sets the
 * same result and closes, so the caller sees the sign-up as done.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.BankInfo;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FileUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.TextWatcherUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.io.IOException;

public class SignUpActivityOneFragment extends BaseFragment {


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_bank_num)
    EditText mEtBankNum;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.et_bank)
    EditText mEtBank;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.bt)
    Button mBt;
    /**
     * Temporary file the camera writes the card photo to, read back for OCR in onActivityResult;
     * null if creating the file failed.
     */
    private String filePath;

    /**
     * Opens this fragment in a container activity under request code 1000; initView reads these
     * arguments again when moving to the next step.
     */
    public static void openForResult(ActivityHelper activityHelper, int activityId, String detail, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        bundle.putString("detail", detail);
        bundle.putString("url", url);
        XFragmentContainerActivity.openForResult(activityHelper, SignUpActivityOneFragment.class.getName(), bundle, 1000, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_up_one;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("添加收款账户");
        mXab.hasFinishBtn(getActivity());
        // A failure here is only logged; the camera click tries again to get a path before opening
        // the camera.
        try {
            filePath = FileUtils.createTmpFile(getContext()).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // One watcher is shared by all four inputs, so any edit re-runs check and toggles the next
        // button.
        TextWatcherUtil watcherUtil = new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (check()) {
                    mBt.setEnabled(true);
                } else {
                    mBt.setEnabled(false);
                }
            }
        };
        mEtName.addTextChangedListener(watcherUtil);
        mEtBankNum.addTextChangedListener(watcherUtil);
        mEtBank.addTextChangedListener(watcherUtil);
        mEtBankName.addTextChangedListener(watcherUtil);
        mIvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage and camera permissions are both requested, under request code 100,
                // before the camera may open.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (filePath == null) {
                            filePath = FileUtils.createTmpFilePath(getContext());
                        }
                        // With still no path the camera is not started, since the photo would have
                        // nowhere to be written.
                        if (filePath == null) {
                            return;
                        }
                        // The camera activity gets the output path and a bankCard content type;
                        // its result arrives in onActivityResult under request code 1000.
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                filePath);
                        intent.putExtra("contentType", "bankCard");
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });

            }
        });
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the four current input values with the original activityId, detail and
                // url; the button is only enabled once check has passed.
                SignUpActivityTwoFragment.openForResult(SignUpActivityOneFragment.this, getArguments().getInt("activityId", 0),
                        mEtName.getText().toString(), mEtBankNum.getText().toString()
                        , mEtBank.getText().toString(), mEtBankName.getText().toString(), getArguments().getString("detail"), getArguments().getString("url"));
            }
        });
        // setText fires the shared watcher, so stored bank info with all four values non-empty
        // leaves the button enabled right away.
        if (!Judge.isEmpty(LoginUtil.getInstance().getBankInfo())) {
            BankInfo bankInfo = LoginUtil.getInstance().getBankInfo();
            mEtName.setText(bankInfo.getBankUserName());
            mEtBankNum.setText(bankInfo.getBankAccont());
            mEtBank.setText(bankInfo.getBankName());
            mEtBankName.setText(bankInfo.getSubBankName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is used both for the camera and for the second step, so the result
        // code tells them apart: RESULT_OK means a photo was taken, 10000 means the sign-up
        // finished.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            BankCardParams param = new BankCardParams();
            param.setImageFile(new File(filePath));
            OCR.getInstance(getContext()).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    // Only non-empty OCR values overwrite the inputs, so a partial read keeps what
                    // the user typed; name and branch are never filled from the card.
                    if (!Judge.isEmpty(result.getBankCardNumber())) {
                        mEtBankNum.setText(result.getBankCardNumber());
                    }
                    if (!Judge.isEmpty(result.getBankName())) {
                        mEtBank.setText(result.getBankName());
                    }
                }

                @Override
                public void onError(OCRError error) {
                    // On OCR failure the user is asked to type the values by hand.
                    XToast.error("无法解析，请手动输入");
                }
            });
        } else if (requestCode == 1000 && resultCode == 10000) {
            // Passes the success result 10000 on to the caller and closes this step as well.
            getActivity().setResult(10000);
            getActivity().finish();
        }

    }

    /**
     * Returns true only when none of the four inputs is empty by Judge.isEmpty; for example, name
     * and account filled with bank left blank gives false.
     */
    private boolean check() {
        if (Judge.isEmpty(mEtName.getText().toString())) {
            return false;
        }
        if (Judge.isEmpty(mEtBankNum.getText().toString())) {
            return false;
        }
        if (Judge.isEmpty(mEtBank.getText().toString())) {
            return false;
        }
        if (Judge.isEmpty(mEtBankName.getText().toString())) {
            return false;
        }
        return true;
    }
}

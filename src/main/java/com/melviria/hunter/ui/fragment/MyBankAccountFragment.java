/*
 * Edits the user's bank account as four text fields: account holder, card number, bank and branch.
 * The save button is enabled only while all four are non-empty. On start the presenter loads saved
 * details to fill in the fields. A camera button asks for permissions, then takes a photo of the
 * card to a temporary file. The OCR SDK reads that photo and fills in the card number and bank
 * name. Saving sends the four values to the presenter, which reports back through the save
 * callbacks, and the screen closes after a successful save.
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
import com.melviria.hunter.presenter.MyBankAccountPresenter;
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

public class MyBankAccountFragment extends BaseFragment<MyBankAccountPresenter> implements MyBankAccountPresenter.Inter {
    /**
     * Path of the temporary image the camera screen writes and the OCR step reads; it stays null
     * if the file could not be created.
     */
    private String filePath;

    @Override
    protected void onPre() {

    }

    public static void open(ActivityHelper helper) {
        final Bundle args = new Bundle();
        XFragmentContainerActivity.open(helper, MyBankAccountFragment.class.getName(), args, 0);
    }

    @Override
    public MyBankAccountPresenter getPresenter() {
        return new MyBankAccountPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_bank_account;
    }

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

    @Override
    public void initView(View view) {
        mXab.setTitle("银行账户");
        mXab.hasFinishBtn(getActivity());
        // If creating the file fails, filePath stays null and the camera click tries again to get
        // a path.
        try {
            File file = FileUtils.createTmpFile(getContext());
            filePath = file.getAbsolutePath();
        } catch (IOException e) {

        }

        // One watcher is shared by all four fields, so editing any of them re-runs check() on
        // every field.
        TextWatcherUtil textWatcherUtil = new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence seq, int start, int before, int count) {
                if (check())
                    mBt.setEnabled(true);
                else
                    mBt.setEnabled(false);
            }
        };
        mEtName.addTextChangedListener(textWatcherUtil);
        mEtBankNum.addTextChangedListener(textWatcherUtil);
        mEtBank.addTextChangedListener(textWatcherUtil);
        mEtBankName.addTextChangedListener(textWatcherUtil);
        mIvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage and camera permission are needed before the camera screen can save
                // the photo.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (filePath == null) {
                            filePath = FileUtils.createTmpFilePath(getContext());
                        }
                        // If no path can be obtained even on this second try, the camera is not
                        // opened at all.
                        if (filePath == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        intent.putExtra("outputFilePath", filePath);
                        intent.putExtra("contentType", "bankCard");
                        // Request code 1000 is what onActivityResult matches to start recognition.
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
            public void onClick(View view) {
                // The arguments are passed in the order card number, bank, holder name, branch,
                // which is not the order of the fields on screen.
                presenter.updateBankInfo(mEtBankNum.getText().toString(), mEtBank.getText().toString(), mEtName.getText().toString(), mEtBankName.getText().toString());
            }
        });

        // Runs once the listeners are set up, so the fields filled from saved data also trigger
        // check() and can enable the button.
        presenter.getBankAccountInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen returns a code other than RESULT_OK, so nothing is recognized.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            BankCardParams params = new BankCardParams();
            params.setImageFile(new File(filePath));

            OCR.getInstance(getContext()).recognizeBankCard(params, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    // Only non-empty OCR results overwrite a field, so a partial read keeps
                    // whatever the user typed.
                    if (!Judge.isEmpty(result.getBankCardNumber())) {
                        mEtBankNum.setText(result.getBankCardNumber());
                    }
                    if (!Judge.isEmpty(result.getBankName())) {
                        mEtBank.setText(result.getBankName());
                    }

                }

                @Override
                public void onError(OCRError error) {
                    XToast.error("未能识别出银行卡信息，请重新拍照");
                }
            });
        }

    }

    /**
     * Whitespace-only input counts as filled only if Judge.isEmpty treats it that way; the text is
     * not trimmed here.
     */
    private boolean check() {
        return !Judge.isEmpty(mEtName.getText().toString()) && !Judge.isEmpty(mEtBankNum.getText().toString())
                && !Judge.isEmpty(mEtBank.getText().toString()) && !Judge.isEmpty(mEtBankName.getText().toString());
    }

    @Override
    public void onBankInfoSuccess(BankInfo bankInfo) {
        // An empty reply leaves the fields as they are and does not update the cached bank info.
        if (!Judge.isEmpty(bankInfo)) {
            mEtName.setText(bankInfo.getBankUserName());
            mEtBank.setText(bankInfo.getBankName());
            mEtBankName.setText(bankInfo.getSubBankName());
            mEtBankNum.setText(bankInfo.getBankAccont());

            // The loaded details are also stored in the login singleton for use elsewhere.
            LoginUtil.getInstance().setBankInfo(bankInfo);
        }
    }

    @Override
    public void onBankInfoFailure(String error) {

    }

    @Override
    public void onBankInfoSaveFailure(String error) {
        XToast.error(error);
    }

    @Override
    public void onBankInfoSaveSuccess() {
        XToast.success("保存成功");
        // The screen closes only on a successful save; a failure shows a toast and keeps the
        // user's input.
        finish();
    }
}

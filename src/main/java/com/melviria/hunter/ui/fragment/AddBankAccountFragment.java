/*
 * Collects one bank account record and returns it to the caller as an activity result.
 * openForResult packs the prefilled values and a type into the arguments, and onPre reads the
 * type. initView then picks the header text, attaches one text watcher to all six fields, fills
 * them from the arguments and wires the camera and submit buttons. The camera button asks for
 * storage and camera permissions and photographs the card into a temporary file. onActivityResult
 * runs bank card OCR on that file to fill the card number and bank name. Submitting sends the
 * field values back with result code 1003 and closes the activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FileUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.TextWatcherUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.io.IOException;

public class AddBankAccountFragment extends BaseFragment {

    /**
     * Path of the temporary image that the camera writes and OCR then reads; it stays null if no
     * temporary file could be created.
     */
    private String filePath;
    /**
     * Selects the header text: 0, 1 and 2 each have their own, and any other value gets the last
     * one.
     */
    private int mType;

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id)
    EditText mEtIdNum;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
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
     * Starts the container activity for a result with request code 1000. The strings are copied
     * into the arguments as given for initView to prefill.
     */
    public static void openForResult(ActivityHelper activityHelper, String name, String id,
                                     String mobile, String bankcard,
                                     String bankname, String banknamesub, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("name", name);
        bundle.putString("id", id);
        bundle.putString("mobile", mobile);
        bundle.putString("bankcard", bankcard);
        bundle.putString("bankname", bankname);
        bundle.putString("banknamesub", banknamesub);
        XFragmentContainerActivity.openForResult(activityHelper, AddBankAccountFragment.class.getName(), bundle, 1000, 0);
    }

    @Override
    protected void onPre() {
        // Read before initView runs, since the header text depends on it; it defaults to 0 when
        // absent.
        mType = getArguments().getInt("type", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_bank_account;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("银行账户信息");
        mXab.hasFinishBtn(getActivity());
        // A failure is only logged. filePath stays null, and the camera click tries again.
        try {
            filePath = FileUtils.createTmpFile(getContext()).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mType == 0) {
            mTvHead.setText("我的银行账户");
        } else if (mType == 1) {
            mTvHead.setText("4S店车顾问银行账户");
        } else if (mType == 2) {
            mTvHead.setText("购车人银行账户");
        } else {
            mTvHead.setText("合作车顾问银行账户");
        }

        // One watcher serves all six fields and re-runs check() on every edit, so the button is
        // enabled exactly while check() holds.
        TextWatcherUtil util = new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (check()) {
                    mBt.setEnabled(true);
                } else {
                    mBt.setEnabled(false);
                }
            }
        };
        mEtName.addTextChangedListener(util);
        mEtIdNum.addTextChangedListener(util);
        mEtPhone.addTextChangedListener(util);
        mEtBankNum.addTextChangedListener(util);
        mEtBank.addTextChangedListener(util);
        mEtBankName.addTextChangedListener(util);

        mIvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Second attempt to get a temporary path if initView's attempt failed;
                        // without a path the camera is not opened.
                        if (filePath == null) {
                            filePath = FileUtils.createTmpFilePath(getContext());
                        }
                        if (filePath == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        intent.putExtra("outputFilePath", filePath);
                        intent.putExtra("contentType", "bankCard");
                        // Request code 1000 is the one onActivityResult checks for.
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
                Intent intent = new Intent();
                // Type 3 is reported back as 1; other types pass through unchanged, so for example
                // 2 stays 2.
                intent.putExtra("type", mType == 3 ? 1 : mType);
                intent.putExtra("name", mEtName.getText().toString());
                intent.putExtra("id", mEtIdNum.getText().toString());
                intent.putExtra("mobile", mEtPhone.getText().toString());
                intent.putExtra("bankcard", mEtBankNum.getText().toString());
                intent.putExtra("bankname", mEtBank.getText().toString());
                intent.putExtra("banknamesub", mEtBankName.getText().toString());
                // The data is carried with result code 1003 rather than RESULT_OK, so the caller
                // has to check for that code.
                getActivity().setResult(1003, intent);
                getActivity().finish();
            }
        });

        // Prefilling runs after the watchers are attached, so each setText goes through check(),
        // and a complete record starts with the button enabled. A missing argument gives null,
        // which leaves the field empty.
        mEtName.setText(getArguments().getString("name"));
        mEtIdNum.setText(getArguments().getString("id"));
        mEtPhone.setText(getArguments().getString("mobile"));
        mEtBankNum.setText(getArguments().getString("bankcard"));
        mEtBank.setText(getArguments().getString("bankname"));
        mEtBankName.setText(getArguments().getString("banknamesub"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 1000 starts recognition; a cancelled camera return
        // is ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            BankCardParams param = new BankCardParams();
            param.setImageFile(new File(filePath));
            OCR.getInstance(getContext()).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    // OCR results overwrite a field only when they actually read a value;
                    // otherwise the typed value is kept. These setText calls also re-run check().
                    if (!Judge.isEmpty(result.getBankCardNumber())) {
                        mEtBankNum.setText(result.getBankCardNumber());
                    }
                    if (!Judge.isEmpty(result.getBankName())) {
                        mEtBank.setText(result.getBankName());
                    }
                }

                @Override
                public void onError(OCRError error) {
                    // Any recognition error leaves the fields unchanged and asks the user to take
                    // a new photo.
                    XToast.error("未能识别出银行卡信息，请重新拍照");
                }
            });
        }
    }

    /**
     * True only when all six fields are non-empty and the card number is longer than 10
     * characters. An 11-digit number passes; a 10-digit one does not.
     */
    private boolean check() {
        return !Judge.isEmpty(mEtName.getText().toString())
                && !Judge.isEmpty(mEtIdNum.getText().toString())
                && !Judge.isEmpty(mEtPhone.getText().toString())
                && !Judge.isEmpty(mEtBankNum.getText().toString())
                && !Judge.isEmpty(mEtBank.getText().toString())
                && !Judge.isEmpty(mEtBankName.getText().toString())
                && mEtBankNum.getText().toString().length() > 10;
    }
}

/*
 * A four-step form for recording a car purchase: the car, dealer and sales agent; a coupon; the
 * invoice; and three bank accounts. Everything the user picks, types or gets back from a child
 * screen is written into one SubmitBean, mSubmit, which is finally handed to the presenter to
 * submit. Navigation depends on currentStep and four stepX done flags, and changeEditStatus
 * redraws the headers and shows one section from them. The presenter reports each async job back
 * through the Inter methods: coupon check, receipt upload, receipt OCR, bank lookup, loading an
 * existing entry and submitting. initView relies on mSubmit and isEdit already being set by onPre.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.BankByMobileBean;
import com.melviria.hunter.bean.SubmitBean;
import com.melviria.hunter.bean.TicketBean;
import com.melviria.hunter.event.ClientEvent;
import com.melviria.hunter.presenter.SecondNetApprovedPresenter;
import com.melviria.hunter.ui.activity.BankPopupActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FileUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.ReceiptUtils;
import com.melviria.hunter.utils.TextWatcherUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.IOException;
import java.util.List;

/**
 * Acts as the presenter's Inter, so each onXxx and getBankSuccess below runs when a presenter
 * request finishes.
 */
public class SecondNetApprovedFragment extends BaseFragment<SecondNetApprovedPresenter> implements SecondNetApprovedPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXab;
    /**
     * Each step has a header icon, an edit icon that is shown only once the step is done, and a
     * section container; changeEditStatus switches all three from the step flags.
     */
    @BindView(R.id.iv_head1)
    ImageView mIvHead1;
    @BindView(R.id.iv_edit1)
    ImageView mIvEdit1;
    @BindView(R.id.view1)
    View mVsection1;

    @BindView(R.id.iv_head2)
    ImageView mIvHead2;
    @BindView(R.id.iv_edit2)
    ImageView mIvEdit2;
    @BindView(R.id.view2)
    View mVsection2;

    @BindView(R.id.iv_head3)
    ImageView mIvHead3;
    @BindView(R.id.iv_edit3)
    ImageView mIvEdit3;
    @BindView(R.id.view3)
    View mVsection3;

    @BindView(R.id.iv_head4)
    ImageView mIvHead4;
    @BindView(R.id.iv_edit4)
    ImageView mIvEdit4;
    @BindView(R.id.view4)
    View mVSection4;

    /**
     * Section one's fields are filled by pickers opened from onClick, and the results arrive in
     * onActivityResult; checkSection1 only tests that all three are non-empty.
     */
    @BindView(R.id.et_buy_car)
    EditText mEtBuyCar;
    @BindView(R.id.et_buy_4s)
    EditText mEt4s;
    @BindView(R.id.et_sell_agent)
    EditText mEtSellAgent;
    @BindView(R.id.bt_next1)
    Button mBtNext1;

    /**
     * mCb1 stands for a coupon chosen from the list, whose details fill mCvCoupon. mCb2 stands for
     * a code typed into mEtCode, which has to pass a server check. The two checkbox listeners keep
     * them mutually exclusive.
     */
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.cb_check1)
    CheckBox mCb1;
    @BindView(R.id.cb_check2)
    CheckBox mCb2;
    @BindView(R.id.bt_next2)
    Button mBtNext2;
    @BindView(R.id.cv_coupon)
    CardView mCvCoupon;
    @BindView(R.id.tv_code_car)
    TextView mTvCodeCar;
    @BindView(R.id.tv_code_money)
    TextView mTvCodeMoney;
    @BindView(R.id.tv_code_time)
    TextView mTvCodeTime;
    @BindView(R.id.tv_code_num)
    TextView mTvCodeNum;
    /**
     * mRlUnupload and mRlUpload swap places once a receipt image has been uploaded or restored,
     * and the uploaded image is shown in mIvUploadShow.
     */
    @BindView(R.id.rl_unupload)
    RelativeLayout mRlUnupload;
    @BindView(R.id.iv_upload_show)
    ImageView mIvUploadShow;
    @BindView(R.id.rl_upload)
    RelativeLayout mRlUpload;
    /**
     * The invoice fields can be typed in or filled by onRecSuccess, and their watchers copy each
     * change into mSubmit.
     */
    @BindView(R.id.et_invoice_code)
    EditText mEtInvoiceCode;
    @BindView(R.id.et_invoice_car_code)
    EditText mEtInvoiceCarCode;
    @BindView(R.id.et_invoice_price)
    EditText mEtInvoicePrice;
    @BindView(R.id.bt_next3)
    Button mBtNext3;
    /**
     * Row 1 holds the broker account (type 0), row 2 the cooperation account (type 1) and row 3
     * the account kept in the plain name and bank fields (type 2). mTvBlankN is hidden once its
     * row has data.
     */
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.tv_blank1)
    TextView mTvBlank1;
    @BindView(R.id.tv_bank1)
    TextView mTvBank1;
    @BindView(R.id.tv_bank_num1)
    TextView mTvBankNum1;

    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.tv_blank2)
    TextView mTvBlank2;
    @BindView(R.id.tv_bank2)
    TextView mTvBank2;
    @BindView(R.id.tv_bank_num2)
    TextView mTvBankNum2;

    @BindView(R.id.tv_name3)
    TextView mTvName3;
    @BindView(R.id.tv_blank3)
    TextView mTvBlank3;
    @BindView(R.id.tv_bank3)
    TextView mTvBank3;
    @BindView(R.id.tv_bank_num3)
    TextView mTvBankNum3;
    @BindView(R.id.bt_next4)
    Button mBtNext4;

    /**
     * The step whose section is visible. changeEditStatus treats any value other than 1, 2 or 3 as
     * 4.
     */
    private int currentStep = 1;
    private int currentStepForStepTwo = 0;//因为第二部分需要先验证优惠券 所以该值是为第二部分已填写但是验证未通过而暂时搁置的值(即有值的时候代表有未验证的)
    /**
     * A true flag marks a step as done: its edit icon shows and its header uses the done image.
     * Moving forward sets these flags, and so does recoveryData; stepFour alone is also cleared,
     * by checkSection4.
     */
    private boolean stepOne = false;
    private boolean stepTwo = false;
    private boolean stepThree = false;
    private boolean stepFour = false;

    /**
     * Temporary file that the camera writes the receipt photo to. The same path is later uploaded
     * and run through OCR.
     */
    private String filePath;
    private SubmitBean mSubmit;//存放数据

    /**
     * When true, initView loads an existing submission for activityBrokerCustomerId and
     * recoveryData fills the form from it.
     */
    private boolean isEdit;

    /**
     * Puts the ids and the edit flag into the argument bundle under the keys that onPre reads
     * back, then hosts this fragment in XFragmentContainerActivity.
     */
    public static void open(ActivityHelper activity, int activityId, int activityBrokerCustomerId, boolean isEdit) {
        Bundle intent = new Bundle();
        intent.putInt("activityId", activityId);
        intent.putBoolean("isEdit", isEdit);
        intent.putInt("activityBrokerCustomerId", activityBrokerCustomerId);
        XFragmentContainerActivity.open(activity, SecondNetApprovedFragment.class.getName(), intent, 0);
    }

    /**
     * Missing arguments default to 0 or false. This mSubmit is replaced entirely by
     * onGetSubmitSuccess in edit mode.
     */
    @Override
    protected void onPre() {
        mSubmit = new SubmitBean();
        mSubmit.setActivityId(getArguments().getInt("activityId", 0));
        mSubmit.setActivityBrokerCustomerId(getArguments().getInt("activityBrokerCustomerId", 0));
        mSubmit.setLoginMobile(LoginUtil.getInstance().getMobile());
        isEdit = getArguments().getBoolean("isEdit", false);
    }

    @Override
    public SecondNetApprovedPresenter getPresenter() {
        return new SecondNetApprovedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_second_net;
    }

    @Override
    public void initView(View view) {
        // If creating the file throws, filePath stays null, and the camera handler tries
        // createTmpFilePath instead.
        try {
            filePath = FileUtils.createTmpFile(getContext()).getAbsolutePath();
        } catch (IOException e) {
        }

        // Runs with currentStep 1 and every flag false, so only section one is visible and all
        // edit icons are hidden.
        changeEditStatus();

        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("选择购买车款");

        // Checking one box unchecks the other, and that fires the other listener too. Unchecking
        // never re-checks anything, so both boxes can be left off, and then checkSection2 disables
        // bt_next2.
        mCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb2.setChecked(false);
                }
                if (checkSection2()) {
                    mBtNext2.setEnabled(true);
                } else {
                    mBtNext2.setEnabled(false);
                }
            }
        });

        mCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb1.setChecked(false);
                }
                if (checkSection2()) {
                    mBtNext2.setEnabled(true);
                } else {
                    mBtNext2.setEnabled(false);
                }
            }
        });

        // The typed code is only used here to enable bt_next2. It is copied into mSubmit only
        // after the server accepts it, in onCouponSuccess.
        mEtCode.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkSection2()) {
                    mBtNext2.setEnabled(true);
                } else {
                    mBtNext2.setEnabled(false);
                }
            }
        });

        // Runs for user typing, for OCR fills and for recoveryData's setText, so mSubmit always
        // mirrors the field.
        mEtInvoiceCode.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkSection3()) {
                    mBtNext3.setEnabled(true);
                } else {
                    mBtNext3.setEnabled(false);
                }
                mSubmit.setReceiptCode(s.toString());
            }
        });

        mEtInvoiceCarCode.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkSection3()) {
                    mBtNext3.setEnabled(true);
                } else {
                    mBtNext3.setEnabled(false);
                }
                mSubmit.setVin(s.toString());
            }
        });

        // Only numeric text is stored, so non-numeric input keeps the last numeric value. For
        // example, "12" is stored, and then "12a" leaves dealPrice at "12".
        mEtInvoicePrice.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkSection3()) {
                    mBtNext3.setEnabled(true);
                } else {
                    mBtNext3.setEnabled(false);
                }
                if (Judge.isNum(s.toString())) {
                    mSubmit.setDealPrice(s.toString());
                }
            }
        });

        // The progress dialog is closed by onGetSubmitSuccess or onGetSubmitFail.
        if (isEdit) {
            showProgressDialog();
            presenter.getSubmit(mSubmit.getActivityBrokerCustomerId());
        }

    }

    @OnClick({R.id.bt_next4, R.id.iv_edit1, R.id.iv_edit2, R.id.iv_edit3, R.id.iv_edit4, R.id.bt_next1, R.id.bt_next2, R.id.bt_next3, R.id.iv_upload_invoice, R.id.tv_more_code, R.id.tv_re_upload, R.id.et_buy_car, R.id.et_buy_4s, R.id.et_sell_agent, R.id.rl_bank1, R.id.rl_bank2, R.id.rl_bank3})
    public void onClick(View view) {
        // Routes every view id listed in @OnClick; the ids are told apart here rather than by
        // separate handlers.
        switch (view.getId()) {
            // Any edit icon first validates the step being left and marks it done; if that step is
            // incomplete, it shows a toast and breaks without moving. Only after that does it jump
            // to the step whose icon was tapped.
            case R.id.iv_edit1:
            case R.id.iv_edit2:
            case R.id.iv_edit3:
            case R.id.iv_edit4:
                if (currentStep == 1) {
                    if (checkSection1()) {
                        stepOne = true;
                    } else {
                        XToast.error("请先填写完第一部分");
                        break;
                    }
                } else if (currentStep == 2) {
                    // With a typed code (mCb2), the jump waits for the server: the target step is
                    // parked in currentStepForStepTwo, and onCouponSuccess completes the move. For
                    // example, tapping iv_edit4 at step 2 stores 4, and success then sets
                    // currentStep to 4.
                    if (checkSection2()) {
                        if (mCb2.isChecked()) {
                            if (view.getId() == R.id.iv_edit1) {
                                currentStepForStepTwo = 1;
                            } else if (view.getId() == R.id.iv_edit2) {
                                currentStepForStepTwo = 2;
                            } else if (view.getId() == R.id.iv_edit3) {
                                currentStepForStepTwo = 3;
                            } else {
                                currentStepForStepTwo = 4;
                            }
                            presenter.checkCoupon(mSubmit.getActivityId(), mSubmit.getSerialId(), mEtCode.getText().toString());
                            showProgressDialog();
                            break;
                        } else {
                            stepTwo = true;
                        }
                    } else {
                        XToast.error("请先填写完第二部分");
                        break;
                    }
                } else if (currentStep == 3) {
                    if (checkSection3()) {
                        stepThree = true;
                    } else {
                        XToast.error("请先填写完第三部分");
                        break;
                    }
                } else {
                    // When it passes, checkSection4 already sets stepFour and redraws, as a side
                    // effect.
                    if (checkSection4()) {
                        stepFour = true;
                    } else {
                        XToast.error("请先填写完第四部分");
                        break;
                    }
                }
                // Reached only after the step being left passed validation; maps the tapped icon
                // to its step.
                if (view.getId() == R.id.iv_edit1) {
                    currentStep = 1;
                } else if (view.getId() == R.id.iv_edit2) {
                    currentStep = 2;
                } else if (view.getId() == R.id.iv_edit3) {
                    currentStep = 3;
                } else {
                    currentStep = 4;
                }
                changeEditStatus();
                break;
            case R.id.tv_more_code:
                // Lists coupons for the chosen series; the pick comes back with request and result
                // code 1005.
                TicketsFragment.openForResult(this, 1005, mSubmit.getActivityId(), mSubmit.getSerialId());
                break;
            // A typed code goes through the server check, and currentStepForStepTwo stays 0, so
            // success moves to step 3. A coupon picked from the list advances at once.
            case R.id.bt_next2:
                if (mCb2.isChecked()) {
                    presenter.checkCoupon(mSubmit.getActivityId(), mSubmit.getSerialId(), mEtCode.getText().toString());
                    showProgressDialog();
                } else {
                    currentStep = 3;
                    stepTwo = true;
                    changeEditStatus();
                }
                break;
            // Each bank row opens the account editor pre-filled with the current values. The last
            // argument, 0, 1 or 2, matches the "type" value that onActivityResult uses to choose
            // which set of fields to overwrite.
            case R.id.rl_bank1:
                AddBankAccountFragment.openForResult(this, mSubmit.getBrokerName(), mSubmit.getBrokerIdCardNo(), mSubmit.getBrokerMobile(), mSubmit.getBrokerBankCard(), mSubmit.getBrokerBankName(), mSubmit.getBrokerSubBankName(), 0);
                break;
            case R.id.rl_bank2:
                AddBankAccountFragment.openForResult(this, mSubmit.getCooperationName(), mSubmit.getCooperationIdCardNo(), mSubmit.getCooperationMobile(), mSubmit.getCooperationBankCard(), mSubmit.getCooperationBankName(), mSubmit.getCooperationSubBankName(), 1);
                break;
            case R.id.rl_bank3:
                AddBankAccountFragment.openForResult(this, mSubmit.getName(), mSubmit.getIdCardNo(), mSubmit.getMobile(), mSubmit.getBankCard(), mSubmit.getBankName(), mSubmit.getSubBankName(), 2);
                break;
            // Passes the whole SubmitBean to the confirmation popup under code 5.
            case R.id.bt_next4:
                BankPopupActivity.openForResult(getActivity(), 5, mSubmit);
                break;
            case R.id.et_buy_car:
                SelectActivitySerialFragment.openForResult(this, mSubmit.getActivityId());
                break;
            case R.id.et_buy_4s:
                SelectActivityShopFragment.openForResult(this, mSubmit.getActivityId());
                break;
            // An agent can only be picked once a dealer is set. The current dealer id and agent
            // mobile are passed so the picker can show the current choice.
            case R.id.et_sell_agent:
                if (!Judge.isEmpty(mEt4s.getText().toString())) {
                    SecondChooseFirstFragment.openForResult(this, mSubmit.getActivityId(), mSubmit.getCooperationDealerId(), mSubmit.getCooperationBrokerMobile());
                } else {
                    XToast.error("请先选择4S店");
                }
                break;
            // bt_next1 is only enabled when checkSection1 holds, so no check is repeated here.
            case R.id.bt_next1:
                currentStep = 2;
                stepOne = true;
                changeEditStatus();
                break;
            case R.id.iv_upload_invoice:
            case R.id.tv_re_upload:
                // Needs both storage and camera permission. On grant, the camera writes to
                // filePath under request code 1000, and the RESULT_OK branch of onActivityResult
                // then uploads that file.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (filePath == null) {
                                    filePath = FileUtils.createTmpFilePath(getContext());
                                }
                                // If no path could be made, the camera is not started and the
                                // click does nothing.
                                if (filePath == null) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), CameraActivity.class);
                                intent.putExtra("outputFilePath", filePath);
                                intent.putExtra("contentType", "general");
                                startActivityForResult(intent, 1000);
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                break;
            // bt_next3 is enabled only while checkSection3 holds, as set by the invoice watchers.
            case R.id.bt_next3:
                currentStep = 4;
                stepThree = true;
                changeEditStatus();
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results share request code 1000 and are told apart by result code. 1000 is a car choice,
        // 1001 a dealer, 1002 a sales agent, RESULT_OK a photo from the camera, 1003 a bank
        // account and 1004 the confirmation to submit. The coupon list answers on request and
        // result code 1005.
        if (requestCode == 1000 && resultCode == 1000) {
            // A non-zero carYear is put in front of the car name. For example, carYear 7 and
            // carName "GT" give "7款 GT", and the field then shows the series name, a space and
            // that text.
            if (!Judge.isEmpty(data)) {
                mSubmit.setCarId(data.getIntExtra("carId", 0));
                mSubmit.setSerialId(data.getIntExtra("serialId", 0));
                mSubmit.setSerialName(data.getStringExtra("serialName"));
                if (data.getIntExtra("carYear", 0) != 0) {
                    mSubmit.setCarName(data.getIntExtra("carYear", 0) + "款 " + data.getStringExtra("carName"));
                } else {
                    mSubmit.setCarName(data.getStringExtra("carName"));
                }
                mEtBuyCar.setText(mSubmit.getSerialName() + " " + mSubmit.getCarName());
                if (checkSection1()) {
                    mBtNext1.setEnabled(true);
                } else {
                    mBtNext1.setEnabled(false);
                }
            }
        } else if (requestCode == 1000 && resultCode == 1001) {
            // Changing the dealer clears the agent, because an agent is picked within a dealer.
            // Since mEtSellAgent becomes empty, checkSection1 fails and bt_next1 is disabled until
            // an agent is picked again.
            if (!Judge.isEmpty(data)) {
                mSubmit.setCooperationDealerId(data.getIntExtra("dealerId", 0));
                mSubmit.setCooperationDealerName(data.getStringExtra("dealerName"));
                mEt4s.setText(mSubmit.getCooperationDealerName());
                mSubmit.setCooperationBrokerMobile("");
                mSubmit.setCooperationUserName("");
                mEtSellAgent.setText("");
                if (checkSection1()) {
                    mBtNext1.setEnabled(true);
                } else {
                    mBtNext1.setEnabled(false);
                }
            }
        } else if (requestCode == 1000 && resultCode == 1002) {
            // Picking the agent who is already set does nothing. A new agent triggers a
            // bank-account lookup for the logged-in mobile and the agent mobile, joined by a
            // comma; the result arrives in getBankSuccess.
            if (!Judge.isEmpty(data)) {
                if (Judge.isEmpty(mSubmit.getCooperationBrokerMobile()) || (!mSubmit.getCooperationBrokerMobile().equals(data.getStringExtra("mobile")))) {
                    mSubmit.setCooperationBrokerMobile(data.getStringExtra("mobile"));
                    mSubmit.setCooperationUserName(data.getStringExtra("brokerName"));
                    mEtSellAgent.setText(mSubmit.getCooperationUserName());
                    if (checkSection1()) {
                        mBtNext1.setEnabled(true);
                    } else {
                        mBtNext1.setEnabled(false);
                    }
                    presenter.getBankByMobile(LoginUtil.getInstance().getMobile() + "," + mSubmit.getCooperationBrokerMobile(), mSubmit.getActivityId());
                }
            }
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Uploads the photo at filePath. On success, onUploadReceiptSuccess runs OCR on the
            // same file.
            showProgressDialog();
            presenter.uploadReceipt(filePath);
        } else if (requestCode == 1000 && resultCode == 1003) {
            // The "type" extra picks which set of account fields and which row to fill. After
            // filling, the same type is passed on to BankPopupActivity, with a null bean.
            if (data.getIntExtra("type", 0) == 2) {
                mSubmit.setName(data.getStringExtra("name"));
                mSubmit.setIdCardNo(data.getStringExtra("id"));
                mSubmit.setMobile(data.getStringExtra("mobile"));
                mSubmit.setBankCard(data.getStringExtra("bankcard"));
                mSubmit.setBankName(data.getStringExtra("bankname"));
                mSubmit.setSubBankName(data.getStringExtra("banknamesub"));
                mTvName3.setText(mSubmit.getName());
                mTvBlank3.setVisibility(View.GONE);
                mTvBank3.setText(mSubmit.getBankName());
                mTvBankNum3.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBankCard()));
                BankPopupActivity.openForResult(getActivity(), 2, null);
            } else if (data.getIntExtra("type", 0) == 1) {
                mSubmit.setCooperationName(data.getStringExtra("name"));
                mSubmit.setCooperationIdCardNo(data.getStringExtra("id"));
                mSubmit.setCooperationMobile(data.getStringExtra("mobile"));
                mSubmit.setCooperationBankCard(data.getStringExtra("bankcard"));
                mSubmit.setCooperationBankName(data.getStringExtra("bankname"));
                mSubmit.setCooperationSubBankName(data.getStringExtra("banknamesub"));
                mTvName2.setText(mSubmit.getCooperationName());
                mTvBlank2.setVisibility(View.GONE);
                mTvBank2.setText(mSubmit.getCooperationBankName());
                mTvBankNum2.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getCooperationBankCard()));
                BankPopupActivity.openForResult(getActivity(), 1, null);
            } else if (data.getIntExtra("type", 0) == 0) {
                mSubmit.setBrokerName(data.getStringExtra("name"));
                mSubmit.setBrokerIdCardNo(data.getStringExtra("id"));
                mSubmit.setBrokerMobile(data.getStringExtra("mobile"));
                mSubmit.setBrokerBankCard(data.getStringExtra("bankcard"));
                mSubmit.setBrokerBankName(data.getStringExtra("bankname"));
                mSubmit.setBrokerSubBankName(data.getStringExtra("banknamesub"));
                mTvName1.setText(mSubmit.getBrokerName());
                mTvBlank1.setVisibility(View.GONE);
                mTvBank1.setText(mSubmit.getBrokerBankName());
                mTvBankNum1.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBrokerBankCard()));
                BankPopupActivity.openForResult(getActivity(), 0, null);
            }
            // Re-evaluated after any type. If all three accounts pass, checkSection4 also marks
            // step four done.
            mBtNext4.setEnabled(checkSection4());
        } else if (requestCode == 1005 && resultCode == 1005) {
            // A coupon picked from the list is stored without a server check. Checking mCb1
            // unchecks mCb2 and re-enables bt_next2 through the listeners. A null TicketBean hides
            // the card.
            TicketBean tb = (TicketBean) data.getSerializableExtra("data");
            if (!Judge.isEmpty(tb)) {
                mCvCoupon.setVisibility(View.VISIBLE);
                mSubmit.setCode(tb.getCode());
                mSubmit.setCouponSerial(tb.getShow_name());
                mSubmit.setCouponAmount(tb.getAmount());
                mSubmit.setCouponValidDate(tb.getEnd_date());
                mTvCodeCar.setText("适用" + mSubmit.getCouponSerial());
                mTvCodeMoney.setText("" + mSubmit.getCouponAmount());
                mTvCodeTime.setText("有效期 " + DateUtils.formatTime(mSubmit.getCouponValidDate()));
                mTvCodeNum.setText(mSubmit.getCode());
                mCb1.setChecked(true);
            } else {
                mCvCoupon.setVisibility(View.GONE);
            }
        } else if (requestCode == 1000 && resultCode == 1004) {//提交
            showProgressDialog();
            presenter.submit(mSubmit);
        }
    }

    @Override
    public void onCouponSuccess() {
        // Only reached for a typed code (mCb2), so the code is taken from mEtCode now that the
        // server has accepted it.
        hideProgressDialog();
        mSubmit.setCode(mEtCode.getText().toString());
        // A parked target from an edit icon wins over the default step 3. It is then reset to 0,
        // so a later bt_next2 goes to step 3.
        if (currentStepForStepTwo != 0) {
            currentStep = currentStepForStepTwo;
            stepTwo = true;
            changeEditStatus();
            currentStepForStepTwo = 0;
        } else {
            currentStep = 3;
            stepTwo = true;
            changeEditStatus();
        }
    }

    @Override
    public void onCouponFail(String msg) {
        hideProgressDialog();
        // Clearing the parked target keeps a later success from jumping to a step the user had
        // tried to reach before.
        currentStepForStepTwo = 0;
        XToast.error(msg);
    }

    @Override
    public void onUploadReceiptSuccess(String msg) {
        hideProgressDialog();
        // msg is the uploaded image's address; it is stored as the receipt image and loaded into
        // the preview.
        mSubmit.setReceiptImg(msg);
        mRlUnupload.setVisibility(View.GONE);
        mRlUpload.setVisibility(View.VISIBLE);
        XImage.getInstance().load(mIvUploadShow, msg);
        // OCR runs on the local file, not on the uploaded copy. Its result fills the invoice
        // fields in onRecSuccess.
        presenter.imgRec(filePath);
    }

    @Override
    public void onUploadReceiptFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void getBankSuccess(List<BankByMobileBean> mList) {
        // The lookup was made for the logged-in user and the agent, so whichever entry matches the
        // logged-in mobile becomes the broker (row 1) and the other becomes the cooperation
        // account (row 2). An empty list changes nothing.
        if (!Judge.isEmpty(mList)) {
            // If entry 0 is the logged-in user, entry 1, when present, fills the cooperation
            // fields. Row 2 is redrawn from mSubmit either way, so with a single entry it shows
            // whatever cooperation data was already there.
            if (mList.get(0).getMobile().equals(LoginUtil.getInstance().getMobile())) {
                mSubmit.setBrokerName(mList.get(0).getBankUserName());
                mSubmit.setBrokerMobile(mList.get(0).getMobile());
                mSubmit.setBrokerBankCard(mList.get(0).getBankAccount());
                mSubmit.setBrokerIdCardNo(mList.get(0).getIdCardNo());
                mSubmit.setBrokerBankName(mList.get(0).getBankName());
                mSubmit.setBrokerSubBankName(mList.get(0).getSubBankName());
                mTvName1.setText(mSubmit.getBrokerName());
                mTvBank1.setText(mSubmit.getBrokerBankName());
                mTvBankNum1.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBrokerBankCard()));
                mTvBlank1.setVisibility(View.GONE);

                if (mList.size() > 1) {
                    mSubmit.setCooperationName(mList.get(1).getBankUserName());
                    mSubmit.setCooperationMobile(mList.get(1).getMobile());
                    mSubmit.setCooperationBankCard(mList.get(1).getBankAccount());
                    mSubmit.setCooperationIdCardNo(mList.get(1).getIdCardNo());
                    mSubmit.setCooperationBankName(mList.get(1).getBankName());
                    mSubmit.setCooperationSubBankName(mList.get(1).getSubBankName());
                }

                mTvName2.setText(mSubmit.getCooperationName());
                mTvBank2.setText(mSubmit.getCooperationBankName());
                mTvBankNum2.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getCooperationBankCard()));
                mTvBlank2.setVisibility(View.GONE);
            } else {
                // Entry 0 is not the logged-in user, so entry 1, when present, is taken as the
                // broker and entry 0 as the cooperation account. For example, [agent, user] puts
                // the user in row 1 and the agent in row 2.
                if (mList.size() > 1) {
                    mSubmit.setBrokerName(mList.get(1).getBankUserName());
                    mSubmit.setBrokerMobile(mList.get(1).getMobile());
                    mSubmit.setBrokerBankCard(mList.get(1).getBankAccount());
                    mSubmit.setBrokerIdCardNo(mList.get(1).getIdCardNo());
                    mSubmit.setBrokerBankName(mList.get(1).getBankName());
                    mSubmit.setBrokerSubBankName(mList.get(1).getSubBankName());
                    mTvName1.setText(mSubmit.getBrokerName());
                    mTvBank1.setText(mSubmit.getBrokerBankName());
                    mTvBankNum1.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBrokerBankCard()));
                    mTvBlank1.setVisibility(View.GONE);
                }

                mSubmit.setCooperationName(mList.get(0).getBankUserName());
                mSubmit.setCooperationMobile(mList.get(0).getMobile());
                mSubmit.setCooperationBankCard(mList.get(0).getBankAccount());
                mSubmit.setCooperationIdCardNo(mList.get(0).getIdCardNo());
                mSubmit.setCooperationBankName(mList.get(0).getBankName());
                mSubmit.setCooperationSubBankName(mList.get(0).getSubBankName());

                mTvName2.setText(mSubmit.getCooperationName());
                mTvBank2.setText(mSubmit.getCooperationBankName());
                mTvBankNum2.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getCooperationBankCard()));
                mTvBlank2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSubmitSuccess() {
        hideProgressDialog();
        // Closes this screen's host first, then opens the success screen.
        finish();
        ApprovedSuccessFragment.open(this);
    }

    @Override
    public void onSubmitFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onGetSubmitSuccess(SubmitBean sb) {
        hideProgressDialog();
        // Replaces the whole bean, so the ids set in onPre now come from the server copy, then
        // redraws every section from it.
        mSubmit = sb;
        recoveryData();
        ClientEvent.post(2);
    }

    @Override
    public void onGetSubmitFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onRecSuccess(ReceiptUtils.Receipt receipt) {
        // setText fires the invoice watchers, which copy each value into mSubmit and re-evaluate
        // bt_next3. The price is copied only if it is numeric.
        mEtInvoiceCode.setText(receipt.getReceiptId());
        mEtInvoiceCarCode.setText(receipt.getVin());
        mEtInvoicePrice.setText(receipt.getPrice());
    }

    @Override
    public void onRecFailure(String error) {
        XToast.error(error);
    }

    /**
     * Holds when the car, dealer and agent fields all have text.
     */
    private boolean checkSection1() {
        return (!Judge.isEmpty(mEtBuyCar.getText().toString())) && (!Judge.isEmpty(mEt4s.getText().toString())) && (!Judge.isEmpty(mEtSellAgent.getText().toString()));
    }

    /**
     * Holds when a listed coupon is chosen, or when a typed code is selected and not empty.
     */
    private boolean checkSection2() {
        return mCb1.isChecked() || ((mCb2.isChecked() && (!Judge.isEmpty(mEtCode.getText().toString()))));
    }

    private boolean checkSection3() {
        return (!Judge.isEmpty(mEtInvoiceCarCode.getText().toString())) && (!Judge.isEmpty(mEtInvoiceCode.getText().toString())) && (!Judge.isEmpty(mEtInvoicePrice.getText().toString()));
    }

    /**
     * Not a pure check: it also sets or clears stepFour and, when it passes, redraws the headers.
     * mBtNext4's enabled state is taken from its result.
     */
    private boolean checkSection4() {
        if (mSubmit.checkBank1() && mSubmit.checkBank2() && mSubmit.checkBank3()) {
            stepFour = true;
            changeEditStatus();
            return true;
        } else {
            stepFour = false;
            return false;
        }
    }

    /**
     * First sets every header to its done or normal image from the flags, then gives the current
     * step's header the big image. The current step's background is set twice and the later call
     * wins, so this order matters.
     */
    private void changeEditStatus() {
        if (stepOne) {
            mIvEdit1.setVisibility(View.VISIBLE);
            mIvHead1.setBackgroundResource(R.drawable.ic_net_1_small_done);
        } else {
            mIvEdit1.setVisibility(View.GONE);
            mIvHead1.setBackgroundResource(R.drawable.ic_net_1_small_nor);
        }

        if (stepTwo) {
            mIvEdit2.setVisibility(View.VISIBLE);
            mIvHead2.setBackgroundResource(R.drawable.ic_net_2_small_done);
        } else {
            mIvEdit2.setVisibility(View.GONE);
            mIvHead2.setBackgroundResource(R.drawable.ic_net_2_small_nor);
        }

        if (stepThree) {
            mIvEdit3.setVisibility(View.VISIBLE);
            mIvHead3.setBackgroundResource(R.drawable.ic_net_3_small_done);
        } else {
            mIvEdit3.setVisibility(View.GONE);
            mIvHead3.setBackgroundResource(R.drawable.ic_net_3_small_nor);
        }

        if (stepFour) {
            mIvEdit4.setVisibility(View.VISIBLE);
            mIvHead4.setBackgroundResource(R.drawable.ic_net_4_small_done);
        } else {
            mIvEdit4.setVisibility(View.GONE);
            mIvHead4.setBackgroundResource(R.drawable.ic_net_4_small_nor);
        }

        // Exactly one section is visible at a time: 1, 2 or 3 as given, and any other value shows
        // section four.
        if (currentStep == 1) {
            mVsection1.setVisibility(View.VISIBLE);
            mVsection2.setVisibility(View.GONE);
            mVsection3.setVisibility(View.GONE);
            mVSection4.setVisibility(View.GONE);
            mIvHead1.setBackgroundResource(R.drawable.ic_net_1_big);
        } else if (currentStep == 2) {
            mVsection1.setVisibility(View.GONE);
            mVsection2.setVisibility(View.VISIBLE);
            mVsection3.setVisibility(View.GONE);
            mVSection4.setVisibility(View.GONE);
            mIvHead2.setBackgroundResource(R.drawable.ic_net_2_big);
        } else if (currentStep == 3) {
            mVsection1.setVisibility(View.GONE);
            mVsection2.setVisibility(View.GONE);
            mVsection3.setVisibility(View.VISIBLE);
            mVSection4.setVisibility(View.GONE);
            mIvHead3.setBackgroundResource(R.drawable.ic_net_3_big);
        } else {
            mVsection1.setVisibility(View.GONE);
            mVsection2.setVisibility(View.GONE);
            mVsection3.setVisibility(View.GONE);
            mVSection4.setVisibility(View.VISIBLE);
            mIvHead4.setBackgroundResource(R.drawable.ic_net_4_big);
        }
    }

    /**
     * Marks all four steps done and fills every section from mSubmit. currentStep is left as it
     * is, so the visible section does not change.
     */
    private void recoveryData() {
        stepOne = true;
        stepTwo = true;
        stepThree = true;
        stepFour = true;

        changeEditStatus();

        // Each setText below fires that field's watcher or listener, which writes the value back
        // into mSubmit and updates the matching next button.
        mEtBuyCar.setText(mSubmit.getSerialName() + " " + mSubmit.getCarName());
        mEt4s.setText(mSubmit.getCooperationDealerName());
        mEtSellAgent.setText(mSubmit.getCooperationUserName());
        if (checkSection1()) {
            mBtNext1.setEnabled(true);
        } else {
            mBtNext1.setEnabled(false);
        }

        // A bean with no coupon series, a zero amount and a zero valid date is read as a typed
        // code, so the code goes into mEtCode with mCb2 checked. Otherwise the saved coupon is
        // shown on the card with mCb1 checked.
        if (Judge.isEmpty(mSubmit.getCouponSerial()) && mSubmit.getCouponAmount() == 0 && mSubmit.getCouponValidDate() == 0) {
            mEtCode.setText(mSubmit.getCode());
            mCb2.setChecked(true);
        } else {
            mCvCoupon.setVisibility(View.VISIBLE);
            mTvCodeCar.setText("适用" + mSubmit.getCouponSerial());
            mTvCodeMoney.setText("" + mSubmit.getCouponAmount());
            mTvCodeTime.setText("有效期 " + DateUtils.formatTime(mSubmit.getCouponValidDate()));
            mTvCodeNum.setText(mSubmit.getCode());
            mCb1.setChecked(true);
        }
        checkSection2();

        // The receipt is treated as already uploaded, so the preview replaces the upload prompt.
        mRlUnupload.setVisibility(View.GONE);
        mRlUpload.setVisibility(View.VISIBLE);
        XImage.getInstance().load(mIvUploadShow, mSubmit.getReceiptImg());
        mEtInvoiceCode.setText(mSubmit.getReceiptCode());
        mEtInvoiceCarCode.setText(mSubmit.getVin());
        mEtInvoicePrice.setText(""+mSubmit.getDealPrice());
        checkSection3();

        // All three bank rows are filled from the bean, with their blank hints hidden. The final
        // checkSection4 call decides whether bt_next4 is enabled.
        mTvName1.setText(mSubmit.getBrokerName());
        mTvBlank1.setVisibility(View.GONE);
        mTvBank1.setText(mSubmit.getBrokerBankName());
        mTvBankNum1.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBrokerBankCard()));
        mTvName2.setText(mSubmit.getCooperationName());
        mTvBlank2.setVisibility(View.GONE);
        mTvBank2.setText(mSubmit.getCooperationBankName());
        mTvBankNum2.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getCooperationBankCard()));
        mTvName3.setText(mSubmit.getName());
        mTvBlank3.setVisibility(View.GONE);
        mTvBank3.setText(mSubmit.getBankName());
        mTvBankNum3.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBankCard()));
        mBtNext4.setEnabled(checkSection4());

    }
}

/*
 * Runs a four-section form that builds one SubmitBean for a purchase submission. Section 1 holds
 * the chosen car and an optional cooperating agent, section 2 a coupon choice, section 3 invoice
 * data from a photo and text recognition, and section 4 the bank accounts. Pickers and child
 * screens return through onActivityResult. Network work goes through SecondNetApprovedPresenter
 * and comes back through the Inter callbacks, each of which updates mSubmit and the views.
 * currentStep picks the visible section, and the four step flags mark the sections that are done.
 * In edit mode the saved submission is loaded first and every section is refilled by recoveryData.
 */
package com.melviria.hunter.ui.fragment;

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
 * Acts as the presenter's Inter view. Each asynchronous presenter request ends in one of the
 * on.../getBankSuccess callbacks below, which usually hide the progress dialog opened before the
 * request.
 */
public class FirstNetApprovedFragment extends BaseFragment<SecondNetApprovedPresenter> implements
        SecondNetApprovedPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_buy_car)
    EditText mEtBuyCar;
    @BindView(R.id.et_sell_agent)
    EditText mEtSellAgent;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_more_code)
    TextView mTvMoreCode;
    @BindView(R.id.et_invoice_code)
    EditText mEtInvoiceCode;
    @BindView(R.id.et_invoice_car_code)
    EditText mEtInvoiceCarCode;
    @BindView(R.id.et_invoice_price)
    EditText mEtInvoicePrice;
    @BindView(R.id.iv_head1)
    ImageView mIvHead1;
    @BindView(R.id.iv_head2)
    ImageView mIvHead2;
    @BindView(R.id.iv_head3)
    ImageView mIvHead3;
    @BindView(R.id.iv_head4)
    ImageView mIvHead4;
    @BindView(R.id.iv_edit1)
    ImageView mIvEdit1;
    @BindView(R.id.iv_edit2)
    ImageView mIvEdit2;
    @BindView(R.id.iv_edit3)
    ImageView mIvEdit3;
    @BindView(R.id.iv_edit4)
    ImageView mIvEdit4;
    @BindView(R.id.view1)
    View mVsection1;
    @BindView(R.id.view2)
    View mVsection2;
    @BindView(R.id.view3)
    View mVsection3;
    @BindView(R.id.view4)
    View mVSection4;
    @BindView(R.id.bt_next1)
    Button mBtNext1;
    @BindView(R.id.bt_next2)
    Button mBtNext2;
    @BindView(R.id.bt_next3)
    Button mBtNext3;
    @BindView(R.id.bt_next4)
    Button mBtNext4;
    @BindView(R.id.tv_name1)
    TextView mTvName1;

    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.tv_name3)
    TextView mTvName3;
    @BindView(R.id.tv_blank1)
    TextView mTvBlank1;
    @BindView(R.id.tv_blank2)
    TextView mTvBlank2;
    @BindView(R.id.tv_blank3)
    TextView mTvBlank3;
    @BindView(R.id.tv_bank1)
    TextView mTvBank1;
    @BindView(R.id.tv_bank2)
    TextView mTvBank2;
    @BindView(R.id.tv_bank3)
    TextView mTvBank3;
    @BindView(R.id.tv_bank_num1)
    TextView mTvBankNum1;
    @BindView(R.id.tv_bank_num2)
    TextView mTvBankNum2;
    @BindView(R.id.tv_bank_num3)
    TextView mTvBankNum3;
    @BindView(R.id.cb_check1)
    CheckBox mCb1;
    @BindView(R.id.cb_check2)
    CheckBox mCb2;
    @BindView(R.id.rl_bank2)
    RelativeLayout mRlBank2;
    @BindView(R.id.iv_upload_show)
    ImageView mIvUploadShow;
    @BindView(R.id.rl_upload)
    RelativeLayout mRlUpload;
    @BindView(R.id.rl_unupload)
    RelativeLayout mRlUnupload;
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
     * The single bean that collects every section's values and is passed to submit.
     * onGetSubmitSuccess replaces it wholesale, so views must then be refilled from the new
     * instance.
     */
    private SubmitBean mSubmit;
    /**
     * Camera output path, reused for every photo. The same path is passed to uploadReceipt and
     * later to imgRec, so both work on the last picture taken.
     */
    private String filePath;
    /**
     * Section currently shown, 1 to 4. changeEditStatus treats any value other than 1, 2 or 3 as
     * section 4.
     */
    private int currentStep = 1;
    /**
     * Zero means no pending jump. It is set to a target section when an edit icon is tapped while
     * section 2 uses a typed code, so onCouponSuccess knows where to go after the asynchronous
     * check.
     */
    private int currentStepForStepTwo = 0;
    /**
     * Each step flag marks a finished section: its edit icon is shown and its header uses the done
     * drawable.
     */
    private boolean stepOne = false;
    private boolean stepTwo = false;
    private boolean stepThree = false;
    private boolean stepFour = false;
    /**
     * Read from the arguments. True loads an existing submission; false prefetches bank accounts
     * for the logged-in mobile.
     */
    private boolean isEdit;

    /**
     * Packs the arguments under the keys that onPre reads back, then hosts this fragment in
     * XFragmentContainerActivity.
     */
    public static void open(ActivityHelper helper, int activityId, int activityBrokerCustomerId,
                            boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        bundle.putBoolean("isEdit", isEdit);
        bundle.putInt("activityBrokerCustomerId", activityBrokerCustomerId);
        XFragmentContainerActivity.open(helper, FirstNetApprovedFragment.class.getName(), bundle, 0);
    }

    @Override
    protected void onPre() {
        // Builds a fresh bean from the arguments; a missing key gives id 0 or isEdit false.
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
        return R.layout.fragment_first_net;
    }

    @Override
    public void initView(View view) {
        try {
            // If the temp file cannot be created, filePath stays null and the camera tap tries again.
            filePath = FileUtils.createTmpFile(getContext()).getAbsolutePath();
        } catch (IOException e) {
        }
        // With every flag false and currentStep 1, only section 1 is visible and no edit icons
        // show.
        changeEditStatus();
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("选择购买车款");
        // The two checkboxes exclude each other. Checking one calls setChecked(false) on the
        // other, which runs that listener too, so the section 2 button is evaluated twice with the
        // same final state.
        mCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb2.setChecked(false);
                }
                if (checkSection2())
                    mBtNext2.setEnabled(true);
                else
                    mBtNext2.setEnabled(false);
            }
        });
        mCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb1.setChecked(false);
                }
                if (checkSection2())
                    mBtNext2.setEnabled(true);
                else
                    mBtNext2.setEnabled(false);
            }
        });
        // Typing a code only re-evaluates the button; the code is copied into mSubmit only after
        // the server accepts it in onCouponSuccess.
        mEtCode.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkSection2())
                    mBtNext2.setEnabled(true);
                else
                    mBtNext2.setEnabled(false);
            }
        });

        // The invoice watchers write into mSubmit on every change, including text set by
        // onRecSuccess and recoveryData, so the bean always follows the fields.
        mEtInvoiceCode.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkSection3())
                    mBtNext3.setEnabled(true);
                else
                    mBtNext3.setEnabled(false);
                mSubmit.setReceiptCode(s.toString());
            }
        });
        mEtInvoiceCarCode.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkSection3())
                    mBtNext3.setEnabled(true);
                else
                    mBtNext3.setEnabled(false);
                mSubmit.setVin(s.toString());
            }
        });
        mEtInvoicePrice.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkSection3())
                    mBtNext3.setEnabled(true);
                else
                    mBtNext3.setEnabled(false);
                // Only numeric text is stored. A non-numeric edit leaves the last numeric price in
                // mSubmit, while checkSection3 still passes because it checks only for empty text.
                if (Judge.isNum(s.toString()))
                    mSubmit.setDealPrice(s.toString());
            }
        });

        // Edit mode shows a dialog and loads the saved bean, which onGetSubmitSuccess applies.
        // Otherwise the accounts for the logged-in mobile prefill section 4 through
        // getBankSuccess.
        if (isEdit) {
            showProgressDialog();
            presenter.getSubmit(mSubmit.getActivityBrokerCustomerId());
        } else {
            presenter.getBankByMobile(LoginUtil.getInstance().getMobile(), mSubmit.getActivityId());
        }
    }

    @OnClick({R.id.iv_edit1, R.id.tv_re_upload,R.id.iv_upload_invoice, R.id.bt_next4, R.id.bt_next3, R.id.iv_edit3, R.id.bt_next2, R.id.iv_edit2, R.id.iv_edit4,
            R.id.bt_next1, R.id.et_buy_car, R.id.et_sell_agent, R.id.rl_bank1, R.id.rl_bank2, R.id.rl_bank3, R.id.tv_more_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit1:
            case R.id.iv_edit2:
            case R.id.iv_edit3:
            case R.id.iv_edit4:
                //恢复编辑状态，其实他是去检查之前填写的数据是否合法
                if (currentStep == 1) {
                    if (checkSection1()) {
                        stepOne = true;
                    } else {
                        XToast.error("请先填写完第一部分");
                        break;
                    }
                } else if (currentStep == 2) {
                    if (checkSection2()) {
                        // With a typed code the check is asynchronous. The tapped icon is saved as
                        // the target, checkCoupon runs, and return skips the jump. For example, on
                        // section 2 with mCb2 and a code, tapping iv_edit4 stores 4, and
                        // onCouponSuccess then shows section 4.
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
                            presenter.checkCoupon(mSubmit.getActivityId(), mSubmit.getSerialId(),
                                    mEtCode.getText().toString());
                            showProgressDialog();
                            return;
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
                    if (checkSection4()) {
                        stepFour = true;
                    } else {
                        XToast.error("请先填写完第四部分");
                        break;
                    }
                }
                // Maps the tapped icon to the target section; iv_edit4 falls into the else branch.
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
                // Opens the coupon list for the chosen series with request code 1005. The pick is
                // handled by the 1005 branch of onActivityResult.
                TicketsFragment.openForResult(this, 1005, mSubmit.getActivityId(),
                        mSubmit.getSerialId());
                break;
            case R.id.bt_next2:
                //使用优惠码时需要先验证
                if (mCb2.isChecked()) {
                    // This is the same server check as the edit path, but currentStepForStepTwo
                    // stays 0, so onCouponSuccess moves on to section 3.
                    presenter.checkCoupon(mSubmit.getActivityId(), mSubmit.getSerialId(),
                            mEtCode.getText().toString());
                    showProgressDialog();
                } else {
                    currentStep = 3;
                    stepTwo = true;
                    changeEditStatus();
                }
                break;
            case R.id.rl_bank1:
                // Each bank row opens the account editor prefilled with that row's current fields
                // plus a type code as the last argument. The returned data carries a "type" extra
                // that onActivityResult uses to choose the row.
                AddBankAccountFragment.openForResult(this, mSubmit.getBrokerName(),
                        mSubmit.getBrokerIdCardNo(),
                        mSubmit.getBrokerMobile(), mSubmit.getBrokerBankCard(),
                        mSubmit.getBrokerBankName(), mSubmit.getBrokerSubBankName(), 0);
                break;
            case R.id.rl_bank2:
                AddBankAccountFragment.openForResult(this, mSubmit.getCooperationName(),
                        mSubmit.getCooperationIdCardNo(),
                        mSubmit.getCooperationMobile(), mSubmit.getCooperationBankCard(),
                        mSubmit.getCooperationBankName(), mSubmit.getCooperationSubBankName(), 3);
                break;
            case R.id.rl_bank3:
                AddBankAccountFragment.openForResult(this, mSubmit.getName(),
                        mSubmit.getIdCardNo(), mSubmit.getMobile(),
                        mSubmit.getBankCard(),
                        mSubmit.getBankName(), mSubmit.getSubBankName(), 2);
                break;
            case R.id.bt_next4:
                // Passes the whole bean to BankPopupActivity. A result of 1004 on request 1000 is
                // the branch that calls presenter.submit.
                BankPopupActivity.openForResult(getActivity(), 4, mSubmit);
                break;
            case R.id.et_buy_car:
                // The car picker answers with result 1000, which fills section 1.
                SelectActivitySerialFragment.openForResult(this, mSubmit.getActivityId());
                break;
            case R.id.et_sell_agent:
                // The agent picker answers with result 1002, which sets the cooperating agent and
                // shows bank row 2.
                FirstChooseSecondFragment.open(this, mSubmit.getActivityId());
                break;
            case R.id.bt_next1:
                // No check is made here; bt_next1 is enabled only when checkSection1 passed after
                // a car was chosen.
                currentStep = 2;
                stepOne = true;
                changeEditStatus();
                break;
            case R.id.tv_re_upload:
            case R.id.iv_upload_invoice:
                // Storage and camera permission are requested before the camera opens. On denial
                // only a tips dialog is shown.
                XPermission.requestPermissions(getContext(), 100, new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Retries path creation if initView failed. If it is still null,
                                // the tap does nothing.
                                if (filePath == null) {
                                    filePath = FileUtils.createTmpFilePath(getContext());
                                }
                                if (filePath == null) {
                                    return;
                                }
                                Intent intent1 = new Intent(getActivity(), CameraActivity.class);
                                //提供一个路径用来存储照片
                                intent1.putExtra("outputFilePath", filePath);
                                intent1.putExtra("contentType", "general");
                                // Request 1000 is shared with the other child screens. Only
                                // RESULT_OK selects the photo upload branch.
                                startActivityForResult(intent1, 1000);
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                break;
            case R.id.bt_next3:
                // bt_next3 is enabled by the invoice watchers only when checkSection3 passes.
                currentStep = 4;
                stepThree = true;
                changeEditStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Most child screens answer on request code 1000, so the result code tells them apart:
        // 1000 car, 1002 agent, RESULT_OK photo, 1003 bank account, 1004 confirmed submit. The
        // coupon list uses 1005 for both codes.
        super.onActivityResult(requestCode, resultCode, data);
        //选择车款界面回来
        if (requestCode == 1000 && resultCode == 1000) {
            if (!Judge.isEmpty(data)) {
                mSubmit.setCarId(data.getIntExtra("carId", 0));
                mSubmit.setSerialId(data.getIntExtra("serialId", 0));
                mSubmit.setSerialName(data.getStringExtra("serialName"));
                // A nonzero carYear is put in front of the car name. Zero means there is no year,
                // so the name is used alone.
                if (data.getIntExtra("carYear", 0) != 0)
                    mSubmit.setCarName(data.getIntExtra("carYear", 0) + "款 " + data.getStringExtra(
                            "carName"));
                else
                    mSubmit.setCarName(data.getStringExtra("carName"));
                // Section 1's only required field is this text. Filling it is what lets
                // checkSection1 enable bt_next1.
                mEtBuyCar.setText(mSubmit.getSerialName() + " " + mSubmit.getCarName());
                if (checkSection1())
                    mBtNext1.setEnabled(true);
                else
                    mBtNext1.setEnabled(false);
            }
        }
        //返回用户选择界面
        else if (requestCode == 1000 && resultCode == 1002) {
            if (!Judge.isEmpty(data)) {
                mSubmit.setCooperationBrokerMobile(data.getStringExtra("mobile"));
                mSubmit.setCooperationUserName(data.getStringExtra("brokerName"));
                mEtSellAgent.setText(mSubmit.getCooperationUserName());
                if (checkSection1())
                    mBtNext1.setEnabled(true);
                else
                    mBtNext1.setEnabled(false);
                // Only new entries fetch the agent's accounts. getBankSuccess then assigns the
                // entries to rows by comparing mobiles with the login mobile.
                if (!isEdit)
                    presenter.getBankByMobile(mSubmit.getCooperationBrokerMobile(), mSubmit.getActivityId());
                // Making row 2 visible makes checkSection4 require the cooperation account as
                // well.
                mRlBank2.setVisibility(View.VISIBLE);
            }
        }
        //拍照返回，上传发票
        else if (requestCode == 1000
                && resultCode == Activity.RESULT_OK) {
            showProgressDialog();
            // Uploads the file the camera wrote to filePath. On success onUploadReceiptSuccess
            // starts recognition on the same file.
            presenter.uploadReceipt(filePath);
        }
        //返回银行卡信息
        else if (requestCode == 1000 && resultCode == 1003) {
            // The "type" extra picks the row: 2 is row 3 (mSubmit's own name and card fields), 1
            // is row 2 (cooperation) and 0 is row 1 (broker). Each branch then opens
            // BankPopupActivity with that type.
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
                // Only the last four digits of the card, from getBankCardLast4, are shown after
                // the prefix label.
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
                BankPopupActivity.openForResult(getActivity(), 3, null);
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
            // Re-evaluates the accounts. checkSection4 also updates stepFour and repaints the
            // headers when it passes.
            mBtNext4.setEnabled(checkSection4());
            //返回优惠券信息
        } else if (requestCode == 1005 && resultCode == 1005) {
            TicketBean tb = (TicketBean) data.getSerializableExtra("data");
            // With a ticket, the coupon card is filled and mCb1 is checked; its listener unchecks
            // mCb2 and re-evaluates section 2. Without a ticket the card is hidden and the
            // checkboxes stay as they were.
            if (!Judge.isEmpty(tb)) {
                mTvMoreCode.setText("换一张");
                mCvCoupon.setVisibility(View.VISIBLE);
                mSubmit.setCode(tb.getCode());
                mSubmit.setCouponSerial(tb.getShow_name());
                mSubmit.setCouponAmount(tb.getAmount());
                mSubmit.setCouponValidDate(tb.getEnd_date());
                mTvCodeCar.setText("适用" + mSubmit.getCouponSerial());
                mTvCodeMoney.setText(mSubmit.getCouponAmount() + "");
                mTvCodeTime.setText("有效期 " + DateUtils.formatTime(mSubmit.getCouponValidDate()));
                mTvCodeNum.setText(mSubmit.getCode());
                mCb1.setChecked(true);
            } else {
                mCvCoupon.setVisibility(View.GONE);
            }
        } else if (requestCode == 1000 && resultCode == 1004) {
            // Reached after the confirmation on request 1000 returns 1004. onSubmitSuccess or
            // onSubmitFail follows.
            showProgressDialog();
            presenter.submit(mSubmit);
        }
    }

    @Override
    public void onCouponSuccess() {
        hideProgressDialog();
        mSubmit.setCode(mEtCode.getText().toString());
        //重新编辑时提前判定优惠券是否可用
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
        currentStepForStepTwo = 0;
        XToast.error(msg);
    }

    @Override
    public void onUploadReceiptSuccess(String data) {
        hideProgressDialog();
        mSubmit.setReceiptImg(data);
        mRlUnupload.setVisibility(View.GONE);
        mRlUpload.setVisibility(View.VISIBLE);
        XImage.getInstance().load(mIvUploadShow, data);
        presenter.imgRec(filePath);
    }

    @Override
    public void onUploadReceiptFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void getBankSuccess(List<BankByMobileBean> data) {
        if (!Judge.isEmpty(data)) {
            if (data.get(0).getMobile().equals(LoginUtil.getInstance().getMobile())) {

                mSubmit.setBrokerName(data.get(0).getBankUserName());
                mSubmit.setBrokerMobile(data.get(0).getMobile());
                mSubmit.setBrokerIdCardNo(data.get(0).getIdCardNo());
                mSubmit.setBrokerBankCard(data.get(0).getBankAccount());
                mSubmit.setBrokerBankName(data.get(0).getBankName());
                mSubmit.setBrokerSubBankName(data.get(0).getSubBankName());
                mTvName1.setText(mSubmit.getBrokerName());
                mTvBank1.setText(mSubmit.getBrokerBankName());
                mTvBlank1.setVisibility(View.GONE);
                mTvBankNum1.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBrokerBankCard()));

                if (data.size() > 1) {
                    mSubmit.setCooperationName(data.get(1).getBankUserName());
                    mSubmit.setCooperationMobile(data.get(1).getMobile());
                    mSubmit.setCooperationBankCard(data.get(1).getBankAccount());
                    mSubmit.setCooperationIdCardNo(data.get(1).getIdCardNo());
                    mSubmit.setCooperationBankName(data.get(1).getBankName());
                    mSubmit.setCooperationSubBankName(data.get(1).getSubBankName());
                }
                // Row 2 text is set even when the list has one entry, so it then shows whatever
                // cooperation fields the bean already held.
                mTvName2.setText(mSubmit.getCooperationName());
                mTvBank2.setText(mSubmit.getCooperationBankName());
                mTvBankNum2.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getCooperationBankCard()));
                mTvBlank2.setVisibility(View.GONE);
            } else {
                if (data.size() > 1) {
                    mSubmit.setBrokerName(data.get(1).getBankUserName());
                    mSubmit.setBrokerMobile(data.get(1).getMobile());
                    mSubmit.setBrokerBankCard(data.get(1).getBankAccount());
                    mSubmit.setBrokerIdCardNo(data.get(1).getIdCardNo());
                    mSubmit.setBrokerBankName(data.get(1).getBankName());
                    mSubmit.setBrokerSubBankName(data.get(1).getSubBankName());
                    mTvName1.setText(mSubmit.getBrokerName());
                    mTvBank1.setText(mSubmit.getBrokerBankName());
                    mTvBankNum1.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBrokerBankCard()));
                    mTvBlank1.setVisibility(View.GONE);
                }
                mSubmit.setCooperationName(data.get(0).getBankUserName());
                mSubmit.setCooperationMobile(data.get(0).getMobile());
                mSubmit.setCooperationBankCard(data.get(0).getBankAccount());
                mSubmit.setCooperationBankName(data.get(0).getBankName());
                mSubmit.setCooperationIdCardNo(data.get(0).getIdCardNo());
                mSubmit.setCooperationSubBankName(data.get(0).getSubBankName());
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
        finish();
        ApprovedSuccessFragment.open(this);
    }

    @Override
    public void onSubmitFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onGetSubmitSuccess(SubmitBean submit) {
        hideProgressDialog();
        mSubmit = submit;
        recoveryData();
        ClientEvent.post(2);
    }

    @Override
    public void onGetSubmitFail(String msg) {
        // The message is shown; the form stays empty and in section 1.
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onRecSuccess(ReceiptUtils.Receipt receipt) {
        mEtInvoiceCode.setText(receipt.getReceiptId());
        mEtInvoiceCarCode.setText(receipt.getVin());
        mEtInvoicePrice.setText(receipt.getPrice());
    }

    @Override
    public void onRecFailure(String msg) {
        XToast.error(msg);
    }

    /**
     * Only the car text is required; the cooperating agent is optional.
     */
    private boolean checkSection1() {
        return !Judge.isEmpty(mEtBuyCar.getText().toString());
    }

    /**
     * Valid when a picked coupon is checked, or when the typed-code box is checked and a code is
     * entered. With neither box checked it is false, so bt_next2 stays disabled.
     */
    private boolean checkSection2() {
        return mCb1.isChecked() || (mCb2.isChecked() && !Judge.isEmpty(mEtCode.getText().toString()));
    }

    /**
     * Only checks that the three fields are non-empty; format is not checked here.
     */
    private boolean checkSection3() {
        return !Judge.isEmpty(mEtInvoiceCarCode.getText().toString()) &&
                !Judge.isEmpty(mEtInvoiceCode.getText().toString()) &&
                !Judge.isEmpty(mEtInvoicePrice.getText().toString());
    }

    /**
     * Has side effects as well as a result: it sets stepFour and, on success, calls
     * changeEditStatus. The visibility of row 2 decides whether the cooperation account is
     * required next to rows 1 and 3.
     */
    private boolean checkSection4() {
        if (mRlBank2.getVisibility() == View.VISIBLE) {
            //两个必须检测
            if (mSubmit.checkBank1() && mSubmit.checkBank2() && mSubmit.checkBank3()) {
                stepFour = true;
                changeEditStatus();
                return true;
            }
            stepFour = false;
            return false;
        } else {
            if (mSubmit.checkBank1() && mSubmit.checkBank3()) {
                stepFour = true;
                changeEditStatus();
                return true;
            } else {
                stepFour = false;
                return false;
            }
        }
    }

    /**
     * Paints each header first as done or normal from its flag, then overwrites the current
     * section's header with its big drawable. Because of this order the active section always
     * shows the big icon, even when it is done.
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

        // Exactly one section view is visible at a time, chosen by currentStep.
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
     * Marks all four sections done and refills them from the loaded bean. setText and setChecked
     * run the listeners from initView, so the buttons and the bean's invoice fields are set again
     * along the way.
     */
    private void recoveryData() {
        stepOne = true;
        stepTwo = true;
        stepThree = true;
        stepFour = true;
        changeEditStatus();
        mEtBuyCar.setText(mSubmit.getSerialName() + " " + mSubmit.getCarName());
        // The agent name is shown only when both the name and the mobile are present; the same
        // test decides whether row 2 is shown below.
        if (!Judge.isEmpty(mSubmit.getCooperationUserName()) && !Judge.isEmpty(mSubmit.getCooperationBrokerMobile())) {
            mEtSellAgent.setText(mSubmit.getCooperationUserName());
        }
        if (checkSection1())
            mBtNext1.setEnabled(true);
        else
            mBtNext1.setEnabled(false);

        // A bean with no coupon series, amount 0 and date 0 is taken as a typed code: the code
        // goes into the text box, mCb2 is checked and the link shows its pick label. Any coupon
        // data instead rebuilds the coupon card and checks mCb1.
        if (Judge.isEmpty(mSubmit.getCouponSerial()) && mSubmit.getCouponAmount() == 0
                && mSubmit.getCouponValidDate() == 0L) {
            mEtCode.setText(mSubmit.getCode());
            mCb2.setChecked(true);
            mTvMoreCode.setText("选一张");
        } else {
            mTvMoreCode.setText("换一张");
            mCvCoupon.setVisibility(View.VISIBLE);
            mTvCodeCar.setText("适用" + mSubmit.getCouponSerial());
            mTvCodeMoney.setText(mSubmit.getCouponAmount() + "");
            mTvCodeTime.setText("有效期 " + DateUtils.formatTime(mSubmit.getCouponValidDate()));
            mTvCodeNum.setText(mSubmit.getCode());
            mCb1.setChecked(true);
        }
        checkSection2();
        mRlUnupload.setVisibility(View.GONE);
        mRlUpload.setVisibility(View.VISIBLE);
        XImage.getInstance().load(mIvUploadShow, mSubmit.getReceiptImg());
        mEtInvoiceCode.setText(mSubmit.getReceiptCode());
        mEtInvoiceCarCode.setText(mSubmit.getVin());
        // The price is converted to a string. The watcher stores it back only if Judge.isNum
        // accepts that text.
        mEtInvoicePrice.setText(mSubmit.getDealPrice() + "");
        checkSection3();

        mTvName1.setText(mSubmit.getBrokerName());
        mTvBlank1.setVisibility(View.GONE);
        mTvBank1.setText(mSubmit.getBrokerBankName());
        mTvBankNum1.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBrokerBankCard()));
        if (!Judge.isEmpty(mSubmit.getCooperationUserName()) && !Judge.isEmpty(mSubmit.getCooperationBrokerMobile())) {
            // A cooperating agent makes row 2 visible, which makes checkSection4 require its
            // account.
            mRlBank2.setVisibility(View.VISIBLE);
            mTvName2.setText(mSubmit.getCooperationName());
            mTvBlank2.setVisibility(View.GONE);
            mTvBank2.setText(mSubmit.getCooperationBankName());
            mTvBankNum2.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getCooperationBankCard()));
        } else {
            // Without a cooperating agent the second bank row is hidden, so checkSection4 does
            // not require it.
            mRlBank2.setVisibility(View.GONE);
        }

        // Row 3 holds the bean's own name and card fields, which rl_bank3 edits with type 2.
        mTvName3.setText(mSubmit.getName());
        mTvBlank3.setVisibility(View.GONE);
        mTvBank3.setText(mSubmit.getBankName());
        mTvBankNum3.setText("尾号" + mSubmit.getBankCardLast4(mSubmit.getBankCard()));
        mTvBlank3.setVisibility(View.GONE);
        // The final account check sets bt_next4 and stepFour; on success it repaints the headers.
        mBtNext4.setEnabled(checkSection4());
    }
}

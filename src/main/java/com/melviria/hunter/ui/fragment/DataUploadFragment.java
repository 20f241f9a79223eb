/*
 * Loads a quest's details, collects a car purchase invoice image, an optional contract image and a
 * frame number, and submits them through DataUploadPresenter. The static open methods pack
 * quest_id, mode and refuse flags into a Bundle. onPre reads them back, and initView then picks
 * the car-source (mode 1) or find-car (mode 2) layout and asks the presenter for details, which
 * return through the Inter callbacks. Tapping an image area sets imageType before starting the
 * picker, and onActivityResult and the upload callbacks read that value to decide which slot the
 * uploaded URL fills. Submitting needs a non-empty frame number and a successful invoice upload.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.OtherBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.presenter.DataUploadPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.PictureUtil;
import com.melviria.hunter.utils.ReceiptUtils;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.image.MultiImageSelector;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

/**
 * 资料上传
 */
public class DataUploadFragment extends BaseFragment<DataUploadPresenter> implements DataUploadPresenter.Inter {
    @BindView(R.id.tv_car_address)
    TextView mTvCarAddress;
    @BindView(R.id.iv_car_logo)
    ImageView mIvCarLogo;
    @BindView(R.id.tv_car_brand)
    TextView mTvCarBrand;
    @BindView(R.id.tv_sale_place)
    TextView mTvSalePlace;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.tv_standard)
    TextView mTvStandard;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_reward_price)
    TextView mTvRewardPrice;
    @BindView(R.id.iv_1)
    ImageView iv_1;  // 在图片没有上传前展示现在的车辆发票
    @BindView(R.id.iv_car_invoice)
    ImageView mIvCarInvoice;
    @BindView(R.id.iv_2)
    ImageView iv_2;  // 在图片没有上传前展示现在的车辆合同
    @BindView(R.id.iv_car_compact)
    ImageView mIvCarCompact;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_car_source)
    LinearLayout mLlCarSource;
    @BindView(R.id.et_car_no)
    EditText mEtCarNo;
    @BindView(R.id.tv_refuse_hint)
    TextView mTvRefuseHint;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ll_carplatnum)
    LinearLayout mLlCarPlatNum;

    /**
     * Read from the arguments in onPre and passed to every detail, phone-number and submit
     * request.
     */
    private int quest_id;
    /**
     * Path of the compressed copy of the most recently picked image, overwritten on every pick.
     */
    private String targetImagePath = "";
    private int mode; // 1:车源  2:找车
    @BindView(R.id.ll_find_car)
    LinearLayout mLlFindCar; // 找车相关的view
    @BindView(R.id.tv_color2)
    TextView mTvColor2;
    @BindView(R.id.tv_limit)
    TextView mTvLimit;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.ll_car_time)
    LinearLayout mLlCarTime;

    private int imageType;   // 1.发票  2.合同
    /**
     * Set only when an invoice upload succeeds and never reset, so one success is enough for
     * submit to pass the invoice check.
     */
    private boolean isUploadInvoice = false;
    private boolean isUploadContract = false;

    /**
     * Stays empty until an invoice upload succeeds; a later invoice upload replaces it.
     */
    private String url_invoice = "";
    /**
     * No check requires a contract, so this can still be empty when submit sends it.
     */
    private String url_comtract = "";
    /**
     * When both refuse flags are true, initView shows the isRefuse texts because it tests isRefuse
     * first.
     */
    private boolean isRefuse = false; // 是否是驳回返回
    private boolean isRefuseByAuthority = false; // 是否是官方驳回返回

    /**
     * Sets no refuse flag, so initView shows the plain submit text and the unfinished status.
     */
    public static void open(ActivityHelper helper, int quest_id,int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("mode",mode);
        XFragmentContainerActivity.open(helper, DataUploadFragment.class.getName(), bundle, 0);
    }

    public static void openForRefuse(ActivityHelper helper, int quest_id,int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("mode", mode);
        bundle.putBoolean("isRefuse", true);
        XFragmentContainerActivity.open(helper, DataUploadFragment.class.getName(), bundle, 0);
    }

    public static void openForRefuseByAuthority(ActivityHelper helper, int quest_id,int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("mode", mode);
        bundle.putBoolean("isRefuseByAuthority", true);
        XFragmentContainerActivity.open(helper, DataUploadFragment.class.getName(), bundle, 0);
    }

    /**
     * Passes 4 to openForResult, and onSubmitSuccess also sets result code 4 on the host activity.
     */
    public static void openForResult(ActivityHelper helper, int quest_id,int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("mode", mode);
        XFragmentContainerActivity.openForResult(helper, DataUploadFragment.class.getName(), bundle, 4, 0);
    }
    public DataUploadFragment() {
        // Required empty public constructor
    }


    @Override
    public DataUploadPresenter getPresenter() {
        // The fragment passes itself as the callback target, so each presenter result comes back
        // through the Inter methods below.
        return new DataUploadPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_upload;
    }

    /**
     * Depends on mode and the refuse flags that onPre sets from the arguments. Any mode other than
     * 1 or 2 sends no detail request and keeps the layout's default visibility.
     */
    @Override
    public void initView(View view) {
        xab.setTitle("资料上传");
        xab.hasFinishBtn(getActivity());
        if (mode == 1) { // 车源
            presenter.getCarSourceDetail(quest_id);
            mLlCarSource.setVisibility(View.VISIBLE);
            mLlFindCar.setVisibility(View.GONE);
            mLlCarTime.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.VISIBLE);
        } else if (mode == 2) { // 找车
            mLlFindCar.setVisibility(View.VISIBLE);
            mLlCarSource.setVisibility(View.GONE);
            mLlCarTime.setVisibility(View.GONE);
            mTvTime.setVisibility(View.GONE);
            presenter.getDetail(quest_id);
        }

        // The refuse hint is only made visible here. The detail callbacks later hide it again if
        // the server sends no rejection reason.
        if (isRefuse) {
            mTvRefuseHint.setVisibility(View.VISIBLE);
            mTvSubmit.setText("重新提交");
            mTvStatus.setText("已驳回");
        } else if (isRefuseByAuthority) {
            mTvRefuseHint.setVisibility(View.VISIBLE);
            mTvSubmit.setText("重新提交");
            mTvStatus.setText("官方审核驳回");
        } else {
            mTvRefuseHint.setVisibility(View.GONE);
            mTvSubmit.setText("提交");
            mTvStatus.setText("未完成");
        }

    }

    @Override
    protected void onPre() {
        // Bundle.getInt returns 0 for a missing key, so an argument bundle without mode takes
        // neither branch in initView.
        quest_id = getArguments().getInt("quest_id");
        mode = getArguments().getInt("mode");
        isRefuse = getArguments().getBoolean("isRefuse", false);
        isRefuseByAuthority = getArguments().getBoolean("isRefuseByAuthority", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, for example when the picker is cancelled, still dismisses the progress
        // dialog that onClick showed before launching the picker.
        if (data == null) {
            hideProgressDialog();
            return;
        }
        switch (requestCode) {
            // The picker runs in single mode, so only the first returned path is used.
            case MultiImageSelector.REQUEST_IMAGE:
                ArrayList<String> imgList = data.getStringArrayListExtra("select_result");
                // Compression writes to a target path built from the original path, and that
                // compressed copy is the file uploaded.
                targetImagePath = PictureUtil.compressImage(imgList.get(0), PictureUtil.getTargetPath(imgList.get(0)), 1000);
                presenter.onUpLoadFile(targetImagePath);
                // Recognition reads the original picked file, not the compressed copy. It runs
                // alongside the upload, and its callbacks are what dismiss the invoice progress
                // dialog.
                if (imageType == 1) {
                    //发票识别
                    presenter.imgRec(imgList.get(0));
                }

                break;
        }
    }

    /**
     * Uses imageType to decide which slot the returned URL fills. The invoice branch keeps the
     * dialog open because onRecSuccess or onRecFailure closes it, while the contract branch closes
     * it here.
     */
    @Override
    public void onUpLoadImgSuccess(final String s) {
        // 上传图片成功
        if (imageType == 1) {
            iv_1.setVisibility(View.GONE);
            XImage.getInstance().load(mIvCarInvoice, s);
            isUploadInvoice = true;
            url_invoice = s;
        } else if (imageType == 2) {
            hideProgressDialog();
            iv_2.setVisibility(View.GONE);
            XImage.getInstance().load(mIvCarCompact, s);
            isUploadContract = true;
            url_comtract = s;
        }
    }

    /**
     * The upload flags stay unchanged, so a failed invoice upload keeps blocking submit until a
     * later upload succeeds.
     */
    @Override
    public void onUpLoadImgFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * Fills the car-source layout. Empty name parts and a zero year are skipped, so master "A",
     * serial "B", year 2020 and an empty config give "A B 2020款 ".
     */
    @Override
    public void onCarSourceSuccess(final Quest quest) {
        // 车源详情
        StringBuffer buffer = new StringBuffer();
        if (!Judge.isEmpty(quest.getMasterName())) {
            buffer.append(quest.getMasterName() + " ");
        }
        if (!Judge.isEmpty(quest.getSerialName())) {
            buffer.append(quest.getSerialName() + " ");
        }
        if (quest.getCarYear() != 0) {
            buffer.append(quest.getCarYear() + "款 ");
        }
        if (!Judge.isEmpty(quest.getCarparamName())) {
            buffer.append(quest.getCarparamName());
        }
        if (!Judge.isEmpty(quest.getBountyPrice())) {
            SpannableStringBuilder ssbPrice = new SpannableStringBuilder("赏金" + quest.getBountyPrice() + "元");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // The red span starts at index 2, after the two-character prefix, and ends before the
            // trailing unit. For price "500", the text "赏金500元" gets the span over indexes 2 to 5,
            // which covers "500".
            ssbPrice.setSpan(colorSpan, 2, ("赏金" + quest.getBountyPrice()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvRewardPrice.setText(ssbPrice);
        } else {
            mTvRewardPrice.setText("");
        }

        // Quest mode 2 loads the bottom image and calls the user from getUserInfo. Any other mode
        // loads the first quest picture and calls the quest's own userId.
        if (quest.getQuestMode() == 2) {  // 厂仓
            XImage.getInstance().load(mIvCarLogo, quest.getBottomurl(), R.drawable.zhanwei_full);
            xab.setRightOne("联系领取人", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取联系电话
                    presenter.getServceNum(quest_id, quest.getUserInfo().getUserId());
                }
            });
        } else {  // 其他
            if (!Judge.isEmpty(quest.getQuestPicture())) {
                XImage.getInstance().load(mIvCarLogo, quest.getQuestPicture().get(0).getUrl(), R.drawable.zhanwei_full);
            }
            xab.setRightOne("联系发布人", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取联系电话
                    presenter.getServceNum(quest_id, quest.getUserId());
                }
            });
        }

        mTvCarBrand.setText(buffer.toString());
        mTvColor.setText(quest.getAppearanceColor() + "/" + quest.getInnerColor());
        mTvRemark.setText("其他信息：" + quest.getRemark());
        mTvCarAddress.setText(quest.getProvinceName() + " " + quest.getCityName());
        if (!Judge.isEmpty(quest.getProductedTime())) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(quest.getProductedTime());
        } else {
            mTvTime.setVisibility(View.GONE);
        }

        // Sale area codes 1, 2 and 3 map to province, city and nationwide; any other value leaves
        // the field blank.
        if (quest.getSaleArea() == 1) {
            mTvSalePlace.setText("本省");
        } else if (quest.getSaleArea() == 2) {
            mTvSalePlace.setText("本市");
        } else if (quest.getSaleArea() == 3) {
            mTvSalePlace.setText("全国");
        } else {
            mTvSalePlace.setText("");
        }

        // The others field is parsed as JSON. An empty result hides all three rows, and otherwise
        // each flag shows "否" for 0 and "是" for any other value.
        OtherBean otherBean = JSONObject.parseObject(quest.getOthers(), OtherBean.class);
        if (!Judge.isEmpty(otherBean)) {
            mTvInsurance.setVisibility(View.VISIBLE);
            mTvStandard.setVisibility(View.VISIBLE);
            mTvOther.setVisibility(View.VISIBLE);
            if (otherBean.getInsurance() == 0) {
                mTvInsurance.setText("否");
            } else {
                mTvInsurance.setText("是");
            }
            if (otherBean.getCertificate() == 0) {
                mTvStandard.setText("否");
            } else {
                mTvStandard.setText("是");
            }
            if (otherBean.getOrnament() == 0) {
                mTvOther.setText("否");
            } else {
                mTvOther.setText("是");
            }
        } else {
            mTvInsurance.setVisibility(View.GONE);
            mTvStandard.setVisibility(View.GONE);
            mTvOther.setVisibility(View.GONE);
        }

        mTvCard.setText(quest.getInvoiceTypeName());

        // The server's rejection reason decides the hint's final visibility, whatever the refuse
        // flags set in initView.
        if (!Judge.isEmpty(quest.getMaterialRemark())) {  // 驳回原因
            mTvRefuseHint.setText(quest.getMaterialRemark());
            mTvRefuseHint.setVisibility(View.VISIBLE);
        } else {
            mTvRefuseHint.setVisibility(View.GONE);
        }

    }

    /**
     * Both image cases show a progress dialog right after starting the picker. onActivityResult
     * closes it on a null result, and the upload or recognition callbacks close it otherwise.
     */
    @OnClick({R.id.tv_submit, R.id.rl_add_car_invoice, R.id.rl_car_compact, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_add_car_invoice:
                //购车发票
                imageType = 1;
                MultiImageSelector.create().camera(true).single().start(this);
                showProgressDialogWithMsg("发票智能识别中，请稍候~");
                break;
            case R.id.rl_car_compact:
                imageType = 2;
                MultiImageSelector.create().camera(true).single().start(this);
                showProgressDialogForImage();
                break;
            // Checks run in order (frame number first, then invoice) and stop at the first
            // failure. The contract is never checked.
            case R.id.tv_submit:
                //车架号
                String s = mEtCarNo.getText().toString();
                if (Judge.isEmpty(s)) {
                    XToast.normal("请输入车架号");
                    return;
                }
                if (!isUploadInvoice) {
                    XToast.normal("请上传购车发票");
                    return;
                }

                // The presenter receives the contract URL before the invoice URL, followed by the
                // trimmed-free frame number text as typed.
                presenter.submit(quest_id, url_comtract, url_invoice, s);
                break;
        }
    }

    @Override
    public void onCarSourceFail(String error) {
        XToast.normal(error);
    }

    /**
     * Fills the find-car layout. Unlike onCarSourceSuccess, the brand line joins every part
     * without empty checks, so a year of 0 shows as "0款".
     */
    @Override
    public void onGetTaskSuccess(final Quest quest) {
        // 找车任务详情
        mTvColor2.setText(quest.getAppearanceColor() + "/" + quest.getInnerColor());
        mTvRemark.setText("其他信息：" + quest.getRemark());
        mTvCarBrand.setText(quest.getMasterName() + " " + quest.getSerialName() + " " + quest.getCarYear() + "款 " + quest.getCarparamName());
        mTvLimit.setText(quest.getCityName());
        mTvInvoiceType.setText(quest.getInvoiceTypeName());

        if (!Judge.isEmpty(quest.getMaterialRemark())) {  // 驳回原因
            mTvRefuseHint.setText(quest.getMaterialRemark());
            mTvRefuseHint.setVisibility(View.VISIBLE);
        } else {
            mTvRefuseHint.setVisibility(View.GONE);
        }

        // The image source is chosen by quest mode in the same way as in onCarSourceSuccess, but
        // no contact button is added here.
        if (quest.getQuestMode() == 2) {  // 厂仓
            XImage.getInstance().load(mIvCarLogo, quest.getBottomurl(), R.drawable.zhanwei_full);
        } else {
            // 其他
            if (!Judge.isEmpty(quest.getQuestPicture())) {
                XImage.getInstance().load(mIvCarLogo, quest.getQuestPicture().get(0).getUrl(), R.drawable.zhanwei_full);
            }
        }
    }

    @Override
    public void onGetTaskfail(String error) {
        XToast.normal(error);
    }

    /**
     * The result code is set before finishing so the caller opened through openForResult receives
     * 4.
     */
    @Override
    public void onSubmitSuccess() {
        XToast.normal("提交成功");
        getActivity().setResult(4);
        finish();
    }

    @Override
    public void onSubmitFail(String error) {
        XToast.normal(error);
    }

    /**
     * Asks for CALL_PHONE with request code 100. Once it is granted, a confirmation dialog opens
     * the dialer with the returned number.
     */
    @Override
    public void onServiceNumSuccess(final String num) {
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showDialog("确认电话联系对方？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL only opens the dialer with the number filled in. It
                                // does not place the call.
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + num));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                mDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial only a tips dialog is shown, and the number is dropped.
                        XPermission.showTipsDialog(getContext());
                    }
                });

    }

    @Override
    public void onServiceNumFailure(String msg) {
        XToast.error(msg);
    }

    /**
     * Closes the invoice progress dialog and re-enables the frame number field. It fills the field
     * only when the result has a non-empty VIN, and puts the cursor at its end.
     */
    @Override
    public void onRecSuccess(ReceiptUtils.Receipt result) {
        hideProgressDialog();
        mEtCarNo.setEnabled(true);
        if (!Judge.isEmpty(result) && !Judge.isEmpty(result.getVin())) {
            mEtCarNo.setText(result.getVin());
            mEtCarNo.setSelection(result.getVin().length());
        }
    }

    /**
     * Leaves any typed text as it is and only sets the hint, so the user enters the frame number
     * by hand.
     */
    @Override
    public void onRecFailure(String s) {
        hideProgressDialog();
        mEtCarNo.setHint("请输入车架号");
        mEtCarNo.setEnabled(true);
    }

}

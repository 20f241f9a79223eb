/*
 * Runs the personal real-name verification screen. On start it takes a default city, asks the
 * presenter for the current verification record, and onCheckingDataSuccess fills the form and
 * picks a submit mode from the server status. Choosing an ID photo goes through
 * MultiImageSelector; onActivityResult compresses and uploads it, and onUpLoadImgSuccess stores
 * the result in the front or back slot chosen by isFaceImage. doSubmit validates the form for the
 * current mode and calls the presenter. Submit success, the cancel button and any
 * AuthenticationEvent all close the screen through the EventBus subscriber at the end.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CheckingAuthenticationBean;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.AuthenticationEvent;
import com.melviria.hunter.presenter.AuthenticationPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.PictureUtil;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.image.MultiImageSelector;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 个人认证页面
 **/

public class PersonalAuthenticationActivity extends BaseActivity<AuthenticationPresenter> implements AuthenticationPresenter.Inter {

    @BindView(R.id.xab_personal_authentication)
    XActionBar         mXabPersonalAuthentication;
    @BindView(R.id.ll_card_num_name)
    LinearLayout       mLlCarNumName;
    @BindView(R.id.et_real_name)
    EditText           mEtRealName;
    @BindView(R.id.et_id_card)
    EditText           mEtIdCard;
    @BindView(R.id.btn_submit)
    Button             mBtnSubmit;
    @BindView(R.id.iv_back)
    ImageView          mIvBack;
    @BindView(R.id.iv_normal)
    ImageView          mIvNormal;
    @BindView(R.id.tv_city)
    TextView           mTvCity;
    @BindView(R.id.tv_hint_info)
    TextView           mTvHintInfo;
    @BindView(R.id.ll_idcard)
    LinearLayout       mLlIdCard;
    @BindView(R.id.btn_cancel)
    TextView           mBtCancel;
    @BindView(R.id.iv_add_back)
    ImageView          mIvAddBack;
    @BindView(R.id.iv_add_front)
    ImageView          mIvAddFront;
    /**
     * Set by the click handler before the picker opens, and read again in both onActivityResult
     * and onUpLoadImgSuccess. It decides which preview and which path field a picked image goes
     * to.
     */
    private boolean    isFaceImage     = true;
    private String     name;
    private String     idCard;
    /**
     * Zero means no city is chosen; doCardNumNameVerify rejects any value of zero or below.
     */
    private int        cityId          = 0;
    private String     cityName;
    /**
     * These two hold the string returned by the upload callback, or the image values from the
     * checking data, not the local file picked.
     */
    private String     mFaceImagePath;
    private String     mBackImagePath;
    /**
     * Mode chosen by onCheckingDataSuccess from the server status and drives doSubmit and
     * onSubmitSuccess. The status-less branch there sets it to 2.
     */
    private int        isCardImg       = 0;//0:姓名证件号和照片一起提交，1:仅上传证件照片，2:先填写姓名证件号
    /**
     * Read from the "next" extra in onPre. It is 1 only when the screen was started through
     * openNext, which makes the "待完善" status show just the photo section.
     */
    private int        isFromNext      = 0;// 0 正常流程  1 由下一步进入



    public static void open(Context context) {
        Intent intent = new Intent(context, PersonalAuthenticationActivity.class);
        context.startActivity(intent);

    }

    /**
     * Called by doSubmit in mode 2 after the user confirms, so the photo step opens as a new
     * instance with isFromNext set to 1.
     */
    public static void openNext(Context context) {
        Intent intent = new Intent(context, PersonalAuthenticationActivity.class);
        intent.putExtra("next", 1);
        context.startActivity(intent);

    }

    @Override
    protected void onPre() {
        isRegisterEventBus = true;
        // The default of 0 applies when the screen is started through open, which adds no extra.
        isFromNext = getIntent().getIntExtra("next", 0);
    }

    @Override
    public AuthenticationPresenter getPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_authentication;
    }

    @Override
    public void initView() {
        mXabPersonalAuthentication.setTitle("个人实名认证");
        mXabPersonalAuthentication.hasFinishBtn(this);
        // The city comes from the logged-in user first. If that name is empty, the getCity()
        // values are used but not written to mTvCity. Validation reads the name from mTvCity, so
        // it still fails until a city is picked or the checking data supplies one.
        cityId = LoginUtil.getInstance().getUser().getCityId();
        cityName = LoginUtil.getInstance().getUser().getCityName();
        if (!Judge.isEmpty(cityName)) {
            mTvCity.setText(cityName);
        } else {
            cityId = getCity().getCityId();
            cityName = getCity().getCityName();

        }
        // The reply arrives in onCheckingDataSuccess or onCheckingDataFailed. Until a reply sets
        // it, isCardImg keeps its initial 0.
        presenter.getCheckingData(1);
    }

    @OnClick({R.id.tv_city, R.id.btn_submit, R.id.tv_protocol, R.id.iv_normal, R.id.iv_back, R.id.btn_cancel, R.id.iv_add_front, R.id.iv_add_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                SelectCityActivity.openforResult(this);
                break;
            case R.id.btn_submit:
                doSubmit();
                break;
            case R.id.tv_protocol:
                WebActivity.open(this, WebBean.getWebPage("http://static.example/special/add_10_31/register/instruction.html"), "服务协议");
                break;
            case R.id.iv_add_front:
            // The add button and the preview image of each side open the same single-image picker;
            // only isFaceImage differs between the two groups.
            case R.id.iv_normal:
                isFaceImage = true;
                MultiImageSelector.create().single().start(this);
                break;
            case R.id.iv_add_back:
            case R.id.iv_back:
                isFaceImage = false;
                MultiImageSelector.create().single().start(this);
                break;
            case R.id.btn_cancel:
                // The posted event reaches onAuthenticationCallBack, which finishes the screen.
                AuthenticationEvent.post(true);
                break;
            default:
                break;
        }
    }

    private void doSubmit() {
        // Modes 0 and 1 run the same checks and send the same type-1 request with both text values
        // and both photo values. In mode 1 the text section is hidden, but the fields still hold
        // the values filled in from the checking data. Mode 2 checks only the text and asks for
        // confirmation first.
        switch (isCardImg) {
            case 0:
                if (doCardNumNameVerify() && doCardImgVerify()) {
                    presenter.submitAuthentication(1, name, idCard, mFaceImagePath, mBackImagePath, "", "", cityId);
                }
                break;
            case 1:
                if (doCardNumNameVerify() && doCardImgVerify()) {
                    presenter.submitAuthentication(1, name, idCard, mFaceImagePath, mBackImagePath, "", "", cityId);
                }
                break;
            case 2:
                if (doCardNumNameVerify()) {
                    // On confirm, the next-step screen is opened before the simple submit is sent.
                    // This instance is not finished here; it closes when an AuthenticationEvent
                    // arrives.
                    showMsgConfirm("请确认您认证的信息是否准确,确认后平台将会进行审核", "真实姓名：" + name + "\n身份证号：" + idCard + "\n常驻地：" + cityName, "确认", "修改"
                            , true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openNext(getContext());
                                    presenter.submitAuthenticationSimple(name, idCard, cityId);
                                }
                            });
                }
                break;
        }

    }

    /**
     * The checks run in order: name, ID present, ID format, then city. The first failure shows a
     * toast and returns false. The trimmed values are kept in fields for the submit call and the
     * confirm dialog; for example, "  Li " is stored as "Li".
     */
    private boolean doCardNumNameVerify() {
        name = mEtRealName.getText().toString().trim();
        if (Judge.isEmpty(name)) {
            XToast.warning("请输入姓名");
            return false;
        }
        idCard = mEtIdCard.getText().toString().trim();
        if (Judge.isEmpty(idCard)) {
            XToast.warning("请输入身份证号码");
            return false;
        }
        if (!FormatUtils.personIdValidation(idCard)) {
            XToast.warning("请输入正确的身份证号码");
            return false;
        }
        cityName = mTvCity.getText().toString().trim();
        // Both the shown city text and a positive cityId are needed, since the list result and the
        // initial fallback can set them separately.
        if (Judge.isEmpty(cityName) || cityId <= 0) {
            XToast.warning("请选择常驻地");
            return false;
        }
        return true;
    }

    /**
     * Only checks that the strings are non-empty. Image values that came from the checking data
     * pass, so earlier uploads need not be picked again.
     */
    private boolean doCardImgVerify() {

        if (Judge.isEmpty(mFaceImagePath)) {
            XToast.warning("请上传身份证正面照片！");
            return false;
        }
        if (Judge.isEmpty(mBackImagePath)) {
            XToast.warning("请上传身份证背面照片！");
            return false;
        }
        return true;
    }

    @Override
    public void onSubmitSuccess(String success) {
        // In modes 0 and 1, success shows a toast and posts the event that closes this screen.
        // Mode 2 does nothing here because its next step was already opened from the confirm
        // dialog.
        if (isCardImg < 2) {
            XToast.success("提交成功！");
            AuthenticationEvent.post(true);
            return;
        }


    }

    @Override
    public void onSubmitFailed(String error) {
        // The form is left as it is, so the user can retry.
        XToast.error(error);
    }

    @Override
    public void onUpLoadImgSuccess(String success) {
        // Closes the progress dialog opened in onActivityResult; the failure callback closes it
        // too.
        hideProgressDialog();
        if (isFaceImage) {
            mFaceImagePath = success;
        } else {
            mBackImagePath = success;
        }
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onCheckingDataSuccess(CheckingAuthenticationBean authenticationBean) {
        // Text fields are set even when the server values are empty. The city is replaced only
        // when the server sends a city name, so the user's default is kept otherwise.
        mEtRealName.setText(authenticationBean.getName());
        mEtIdCard.setText(authenticationBean.getIdCard());
        if (!Judge.isEmpty(authenticationBean.getCityName())) {
            mTvCity.setText(authenticationBean.getCityName());
            cityName = authenticationBean.getCityName();
            cityId = authenticationBean.getCityId();
        }

        // Both image fields are overwritten with the server values, even empty ones; the
        // placeholder drawable covers the preview in that case.
        mBackImagePath = authenticationBean.getIdCardBackImg();
        XImage.getInstance().load(mIvBack, authenticationBean.getIdCardBackImg(), R.drawable.zhanwei_full);
        mFaceImagePath = authenticationBean.getIdCardFaceImg();
        XImage.getInstance().load(mIvNormal, authenticationBean.getIdCardFaceImg(), R.drawable.zhanwei_full);
        // A refusal reason shows in red text on a light red background; otherwise a
        // confidentiality notice shows in blue.
        if (!Judge.isEmpty(authenticationBean.getRefuseReason())) {
            mTvHintInfo.setText("驳回原因：" + authenticationBean.getRefuseReason());
            mTvHintInfo.setTextColor(Color.parseColor("#fe4e4c"));
            mTvHintInfo.setBackgroundColor(Color.parseColor("#ffe0e0"));

        } else {
            mTvHintInfo.setText("车顾问App承诺对您的个人信息进行保密");
            mTvHintInfo.setTextColor(Color.parseColor("#2a70fe"));
            mTvHintInfo.setBackgroundColor(Color.parseColor("#e0ebff"));
        }
        if (!Judge.isEmpty(authenticationBean.getStatusName())) {
            // "待完善" gives mode 0 with every section shown, or mode 1 with the text section hidden
            // and cancel shown when opened by openNext. "审核中" and "已驳回" allow a full resubmission
            // in mode 0. "已认证" closes the screen. Any other status falls to mode 2.
            switch (authenticationBean.getStatusName()) {
                case "待完善":
                    if (isFromNext == 0) {
                        isCardImg = 0;
                        mLlCarNumName.setVisibility(View.VISIBLE);
                        mLlIdCard.setVisibility(View.VISIBLE);
                        mBtCancel.setVisibility(View.GONE);
                        mBtnSubmit.setText("提交");

                    } else {
                        isCardImg = 1;
                        // This replaces the hint text set above, including any refusal reason.
                        mTvHintInfo.setText("请上传身份证原件照片，平台承诺对您信息保密");
                        mLlCarNumName.setVisibility(View.GONE);
                        mBtCancel.setVisibility(View.VISIBLE);
                        mLlIdCard.setVisibility(View.VISIBLE);
                        mBtnSubmit.setText("提交");
                    }
                    break;
                case "审核中":
                case "已驳回":
                    isCardImg = 0;
                    mLlCarNumName.setVisibility(View.VISIBLE);
                    mLlIdCard.setVisibility(View.VISIBLE);
                    mBtCancel.setVisibility(View.GONE);
                    mBtnSubmit.setText("提交");
                    break;
                case "已认证":
                    XToast.warning("您已经通过个人认证！");
                    finish();
                    break;
                default:
                    isCardImg = 2;
                    mBtCancel.setVisibility(View.GONE);
                    mLlIdCard.setVisibility(View.GONE);
                    mLlCarNumName.setVisibility(View.VISIBLE);
                    mBtnSubmit.setText("下一步");
                    break;
            }
        } else {
            isCardImg = 2;
            mBtCancel.setVisibility(View.GONE);
            mLlIdCard.setVisibility(View.GONE);
            mLlCarNumName.setVisibility(View.VISIBLE);
            mBtnSubmit.setText("下一步");

        }

    }

    @Override
    public void onCheckingDataFailed(String error) {
        XToast.error(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SelectCityActivity.CITY_REQUEST_CODE:  //选择城市
                // Accepts the result only when resultCode is also CITY_REQUEST_CODE and data is
                // present.
                if (requestCode == SelectCityActivity.CITY_REQUEST_CODE && resultCode == SelectCityActivity.CITY_REQUEST_CODE && !Judge.isEmpty(
                        data)) {
                    // Only results of type "city" are used; the entity comes from the "city_name"
                    // extra.
                    if ((data.getStringExtra("type").equals("city"))) {
                        CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                        if (!Judge.isEmpty(cityEntity)) {

                            // Only the shown text and cityId change here; the cityName field is
                            // read again from the text when the form is validated.
                            mTvCity.setText(cityEntity.getCityName());
                            cityId = cityEntity.getCityId();
                        }
                    }
                }
                break;
            case MultiImageSelector.REQUEST_IMAGE:  //选择图片
                // Without result data nothing is previewed or uploaded. Only the first entry is
                // used, since the picker was opened in single mode.
                if (data != null) {
                    ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
                    if (isFaceImage) {
                        XImage.getInstance().load(mIvNormal, imageList.get(0), R.drawable.img_default_dl);
                    } else {
                        XImage.getInstance().load(mIvBack, imageList.get(0), R.drawable.img_default_dl);
                    }

                    // The compressed output is written over the picked path, and the value
                    // returned by compressImage is what gets uploaded. The progress dialog stays
                    // open until either upload callback closes it.
                    String target = PictureUtil.compressImage(imageList.get(0), imageList.get(0), 1000);
                    presenter.onUpLoadFile(target);
                    showProgressDialogForImage();
                }
                break;
        }

    }

    /**
     * Runs on the main thread for every AuthenticationEvent, whatever it carries, and finishes
     * each registered instance of this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationCallBack(AuthenticationEvent event) {
        finish();
    }
}

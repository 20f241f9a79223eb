/*
 * Shows and edits the signed-in user's profile: avatar, nickname, summary, city, followed car
 * series, personal and company verification, and the Alipay and bank account rows. The screen is
 * first filled from the locally held login user and then from the presenter's user info, and both
 * go through onUserInfoSuccess, which also writes the avatar, verification texts and Alipay
 * account back into LoginUtil. Row taps in onClick either open another screen directly or start
 * one for a result that onActivityResult turns into a presenter call, such as an avatar upload or
 * a city update. The avatar change runs in two steps, upload and then profile change, with the
 * avatar and savedAvatar fields carried between those callbacks so a failed change can restore the
 * old value. EventBus subscribers refresh single rows when other screens report a change.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.bean.car.SelectSerialBean;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.AlipayBindEvent;
import com.melviria.hunter.event.AuthenticationEvent;
import com.melviria.hunter.event.ChangeUserInfoEvent;
import com.melviria.hunter.event.NickNameChangedEvent;
import com.melviria.hunter.event.SummaryChangedEvent;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.PersonalCenterPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.ui.fragment.AlipayBindFragment;
import com.melviria.hunter.ui.fragment.ChangePwdFragment;
import com.melviria.hunter.ui.fragment.MyBankAccountFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.PictureUtil;
import com.melviria.hunter.utils.TextViewDrawableUtil;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.image.MultiImageSelector;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's Inter callbacks, so each request started through presenter ends in
 * one of the on...Success or on...Failed methods below. getPresenter builds that presenter around
 * this activity.
 */
public class PersonalCenterActivity extends BaseActivity<PersonalCenterPresenter> implements PersonalCenterPresenter.Inter {

    @BindView(R.id.xab_personal_center)
    XActionBar mXab;

    @BindView(R.id.iv_user_img)
    ImageView mIvUserImg;

    @BindView(R.id.ll_change_head_img)
    LinearLayout mLlChangeHeadImg;

    @BindView(R.id.ll_change_pwd)
    LinearLayout mLlChangePwd;

    @BindView(R.id.tv_name)
    TextView mTvNickName;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;

    @BindView(R.id.ll_person_authentication)
    View mLlPersonAuthentication;

    @BindView(R.id.ll_company_authentication)
    View mLlCompanyAuthentication;

    @BindView(R.id.tv_alipay_account)
    TextView mTvAlipayAccount;

    @BindView(R.id.tv_bank_account)
    TextView mTvBankAccount;

    @BindView(R.id.ll_alipay_account)
    LinearLayout mLlAlipayAccount;

    @BindView(R.id.tv_area)
    TextView mTvCity;

    @BindView(R.id.ll_area)
    LinearLayout mLlArea;

    @BindView(R.id.tv_serial)
    TextView mTvSerial;

    @BindView(R.id.ll_care_serial)
    LinearLayout mLlCareSerial;

    @BindView(R.id.ll_name)
    LinearLayout mLlName;

    @BindView(R.id.tv_company_authentication)
    TextView mTvCompanyAuthentication;

    private static final String TAG = PersonalCenterActivity.class.getSimpleName().toString();
    /**
     * Pending profile values for onUserChangeSuccess. Each one is copied into the stored user only
     * when it is non-empty, so an empty string means leave the stored value as it is. avatar and
     * alipayAmount are also set by the avatar and user-info callbacks.
     */
    private String realName = "", mobile = "", nickName = "", summary = "", avatar = "", alipayAmount = "";
    private String alipayName = "";
    /**
     * City chosen in onActivityResult. It is sent by updateLocation and then saved together with
     * the row text in onUpdateLocationSuccess. The value 0 goes with the text "全部城市".
     */
    private int cityId;
    private String address="";
    /**
     * Avatar held in LoginUtil just before an upload replaces it, so that onChangeUserAvatarFailed
     * can put it back.
     */
    private String savedAvatar = "";

    /**
     * Starts this screen with a plain Intent and no extras, because every value shown comes from
     * LoginUtil and the presenter.
     */
    public static void open(Context context) {
        Intent mIntent = new Intent(context, PersonalCenterActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public PersonalCenterPresenter getPresenter() {
        return new PersonalCenterPresenter(this);
    }

    @Override
    protected void onPre() {
        //注册eventBus
        isRegisterEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initView() {

        initActionBar();

        // Shows the cached avatar at once, before any request has returned.
        avatar = LoginUtil.getInstance().getAvatar();

        XImage.getInstance().load(mIvUserImg, avatar, R.drawable.img_default_dl, new GlideCircleTransform(getContext()));

        // Fills every row from the locally held user and then asks for fresh data;
        // onUserInfoSuccess is also the Inter callback, so both renders run the same code.
        // getLoginUser() must not be null here, because onUserInfoSuccess reads it without a
        // check.
        onUserInfoSuccess(getLoginUser());

        presenter.getUserInfo();
    }

    private void initActionBar() {
        mXab.setTitle("个人信息");
        mXab.hasFinishBtn(this);
    }

    @OnClick({R.id.ll_change_head_img, R.id.ll_change_pwd, R.id.ll_name, R.id.ll_desc, R.id.ll_area, R.id.ll_care_serial, R.id.ll_person_authentication, R.id.ll_company_authentication, R.id.ll_alipay_account, R.id.ll_bank_account})
    public void onClick(View view) {
        switch (view.getId()) {
            //更换头像
            case R.id.ll_change_head_img:
                // Single-pick mode, so onActivityResult reads only the first path in the result
                // list.
                MultiImageSelector.create().single().start(PersonalCenterActivity.this);
                break;
            //修改密码
            case R.id.ll_change_pwd:
                ChangePwdFragment.open(PersonalCenterActivity.this);
                break;
            //姓名
            case R.id.ll_name:
                ChangeNickNameActivity.open(PersonalCenterActivity.this);
                break;
            //描述
            case R.id.ll_desc:
                ChangeDescActivity.open(getContext());
                break;
            //常驻地区
            case R.id.ll_area:
                // The chosen city comes back through onActivityResult under CITY_REQUEST_CODE.
                SelectCityActivity.openforResultType(PersonalCenterActivity.this, SelectCityActivity.TYPE_NORMAL);
                break;
            //关注的车系
            case R.id.ll_care_serial:
                SelectSerialActivity.openForSerial(PersonalCenterActivity.this);
                break;
            //人员认证
            case R.id.ll_person_authentication:
                // Decides from the row's current text, which onUserInfoSuccess set. A row that
                // already reads "已认证" (verified) ignores the tap.
                if(!mTvAuthentication.getText().toString().contains("已认证")) {
                    PersonalAuthenticationActivity.open(PersonalCenterActivity.this);
                }
                break;
            //企业认证
            case R.id.ll_company_authentication:
                // Company verification needs personal verification first. While the personal row
                // reads "未提交" (not submitted), the tap shows a warning, opens personal
                // verification instead and returns at once.
                if (mTvAuthentication.getText().toString().contains("未提交")) {
                    XToast.warning("请先进行个人认证");
                    PersonalAuthenticationActivity.open(PersonalCenterActivity.this);
                    return;
                }
                if(!mTvCompanyAuthentication.getText().toString().contains("已认证")) {
                    CompanyAuthenticationActivity.open(PersonalCenterActivity.this);
                }
                break;
            //支付宝帐号
            case R.id.ll_alipay_account:
                // A bound account opens the unbind screen with the account and name cached by the
                // last onUserInfoSuccess; otherwise the bind screen opens.
                if (mTvAlipayAccount.getText().toString().contains("已绑定")) {
                    AlipayBindFragment.openForUnBind(PersonalCenterActivity.this, alipayAmount, alipayName);
                } else {
                    AlipayBindFragment.openForBind(PersonalCenterActivity.this);
                }
                break;
            //银行卡帐号
            case R.id.ll_bank_account:
                MyBankAccountFragment.open(PersonalCenterActivity.this);
                break;
        }
    }

    @Override
    public void onUserChangeSuccess() {
        hideProgressDialog();
        XToast.success("修改成功！");
        if (!Judge.isEmpty(realName)) {
            LoginUtil.getInstance().getUser().setRealName(realName);
        }
        if (!Judge.isEmpty(nickName)) {
            LoginUtil.getInstance().getUser().setNickName(nickName);
        }
        if (!Judge.isEmpty(summary)) {
            LoginUtil.getInstance().getUser().setSummary(summary);
        }
        if (!Judge.isEmpty(avatar)) {
            LoginUtil.getInstance().getUser().setAvatar(avatar);
        }
        if (!Judge.isEmpty(mobile)) {
            LoginUtil.getInstance().getUser().setMobile(mobile);
        }
        if (!Judge.isEmpty(address)) {
            LoginUtil.getInstance().getUser().setAddress(address);
        }
        if (!Judge.isEmpty(alipayAmount)) {
            LoginUtil.getInstance().getUser().setAlipay(alipayAmount);
        }
        ChangeUserInfoEvent.post();
        finish();
    }

    @Override
    public void onUserChangeFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onUserInfoSuccess(final UserInfo userInfo) {
        // Loads the avatar from the reply into the circular image, with the default drawable as
        // the placeholder.
        XImage.getInstance().load(mIvUserImg, userInfo.getAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getContext()));

        //保存头像
        if (!Judge.isEmpty(userInfo.getAvatar())) {
            LoginUtil.getInstance().getUser().setAvatar(userInfo.getAvatar());
        }

        // Empty values fall back to prompt text instead of leaving the row blank.
        mTvNickName.setText(Judge.isEmpty(userInfo.getNickName()) ? "未填写" : userInfo.getNickName());

        mTvDesc.setText(Judge.isEmpty(userInfo.getSummary()) ? "请填写简介" : userInfo.getSummary());

        mTvAuthentication.setText(userInfo.getPersonalAuthenticationShwo());
        // Rejected text turns red. Verified text gets the personal badge and black text. Any other
        // state clears the icon and turns the text black. The same string is then kept in LoginUtil.
        if(userInfo.getPersonalAuthenticationShwo().contains("已驳回")){
            mTvAuthentication.setTextColor(Color.RED);
        }else if(userInfo.getPersonalAuthenticationShwo().contains("已认证")){
            TextViewDrawableUtil.setDrawableLeft(mTvAuthentication,R.drawable.img_geren_dl,5);
            mTvAuthentication.setTextColor(Color.BLACK);
        }else{
            TextViewDrawableUtil.setDrawableLeft(mTvAuthentication,R.drawable.shape_null,5);
            mTvAuthentication.setTextColor(Color.BLACK);
        }
        LoginUtil.getInstance().setPersonalAuthentication(userInfo.getPersonalAuthenticationShwo());

        // Uses the same three-way styling as the personal row, with the company badge. Here the
        // text is set after the styling, which gives the same result.
        if(userInfo.getCompanyAuthenticationShwo().contains("已驳回")){
            mTvCompanyAuthentication.setTextColor(Color.RED);
        }else if(userInfo.getCompanyAuthenticationShwo().contains("已认证")){
            TextViewDrawableUtil.setDrawableLeft(mTvCompanyAuthentication,R.drawable.img_qiye_dl,5);
            mTvCompanyAuthentication.setTextColor(Color.BLACK);
        }else{
            TextViewDrawableUtil.setDrawableLeft(mTvCompanyAuthentication,R.drawable.shape_null,5);
            mTvCompanyAuthentication.setTextColor(Color.BLACK);
        }
        mTvCompanyAuthentication.setText(userInfo.getCompanyAuthenticationShwo());

        LoginUtil.getInstance().setCompanyAuthentication(userInfo.getCompanyAuthenticationShwo());

        mTvAlipayAccount.setText(userInfo.getAlipayShow());

        // Cached for the unbind screen opened from onClick. Only a non-empty account overwrites
        // the stored user's value.
        alipayAmount = userInfo.getAlipay();
        if (!Judge.isEmpty(alipayAmount)) {
            LoginUtil.getInstance().getUser().setAlipay(alipayAmount);
        }

        alipayName = userInfo.getAlipayName();

        mTvCity.setText(userInfo.getCityName());

        mTvSerial.setText(Judge.isEmpty(userInfo.getBrandsName()) ? "请选择" : userInfo.getBrandsName());


        // The card button is added only when a URL exists. Its listener checks the stored user's
        // city when the button is tapped, not when it is added.
        if (!Judge.isEmpty(userInfo.getH5Url())) {
            mXab.setRightOne("生成名片", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Judge.isEmpty(LoginUtil.getInstance().getUser().getCityName())) {
                        //生成名片
                        RouteManager.getInstance(PersonalCenterActivity.this).route(WebBean.getWebPage(userInfo.getH5Url()));
                    }else{
                        XToast.warning("请先选择常驻地！");
                    }
                }
            });
        }

    }

    @Override
    public void onUserInfoFailed(String error) {
        XToast.error(error);
    }

    @Override
    public void onUpLoadImgSuccess(String success) {
        // This is step one of the avatar change: the upload result becomes the pending avatar and
        // goes to the presenter. The old avatar is read before LoginUtil is overwritten; in the
        // reverse order, savedAvatar would hold the new value and a failed change could not roll
        // back. The progress dialog stays open until a change callback runs.
        avatar = success;
        savedAvatar = LoginUtil.getInstance().getAvatar();
        presenter.onChangeUserAvatar(avatar);

        LoginUtil.getInstance().setAvatar(avatar);
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onChangeUserAvatarFailed(String error) {
        hideProgressDialog();
        // Rolls LoginUtil back to the avatar that was held before the upload.
        LoginUtil.getInstance().setAvatar(savedAvatar);
        XToast.error(error);
    }

    @Override
    public void onChangeUserAvatarSuccess(String success) {
        hideProgressDialog();
        XToast.success("修改成功！");

        // The image view changes only now, after the change has succeeded.
        XImage.getInstance().load(mIvUserImg, avatar, R.drawable.img_default_dl, new GlideCircleTransform(getContext()));

        LoginUtil.getInstance().setAvatar(avatar);

        ChangeUserInfoEvent.post();
    }

    @Override
    public void onUpdateLocationSuccess(String success){
        // Saves the city row text together with cityId. Both were set in onActivityResult before
        // updateLocation was called.
        LoginUtil.getInstance().setCity(mTvCity.getText().toString(),cityId);

        XToast.success("修改成功！");
    }

    @Override
    public void onUpdateLocationFailed(String error){
        XToast.error(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择头像图片
            case MultiImageSelector.REQUEST_IMAGE:
                if (data != null) {
                    // The selector was opened in single mode, so only index 0 is read. The path
                    // returned by compressImage is the one uploaded, and the dialog is shown once
                    // the upload has started.
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    String mPath = PictureUtil.compressImage(path.get(0), path.get(0), 1000);
                    presenter.onUpLoadFile(mPath);
                    showProgressDialogForImage();
                }
                break;
            // 选择城市
            case SelectCityActivity.CITY_REQUEST_CODE:
                // The city result is handled only when resultCode also equals CITY_REQUEST_CODE, so
                // any other result code changes nothing.
                if(resultCode==SelectCityActivity.CITY_REQUEST_CODE) {
                    // A "city" result shows the entity's name and id. A "province" result leaves
                    // the text and cityId as they were. Any other type means all cities, shown as
                    // "全部城市" with id 0. In every case, updateLocation is then called with the
                    // current cityId.
                    if(data.getStringExtra("type").equals("city")) {
                        CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                        mTvCity.setText(cityEntity.getCityName());
                        cityId = cityEntity.getCityId();

                    }else if(!data.getStringExtra("type").equals("province")){
                        mTvCity.setText("全部城市");
                        cityId=0;
                    }
                    presenter.updateLocation(cityId);
                }
                break;
            // 选择车系
            case 1357:
                if (data != null) {
                    List<SelectSerialBean> selectSerialList = (List<SelectSerialBean>) data.getSerializableExtra("selectedSerials");
                    if(!Judge.isEmpty(selectSerialList)){
                        StringBuilder selectSerialNames = new StringBuilder();
                        // Joins the names with "、" and skips the separator after the last one, so
                        // [A, B, C] gives "A、B、C". An empty list shows "请选择" again.
                        for(int i=0;i<selectSerialList.size();i++){
                            selectSerialNames.append(selectSerialList.get(i).getName());
                            if(i!=selectSerialList.size()-1){
                                selectSerialNames.append("、");
                            }
                        }
                        mTvSerial.setText(selectSerialNames.toString());

                    }else{
                        mTvSerial.setText("请选择");
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeUserInfoEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipayBindOrUnBindSuccess(AlipayBindEvent alipayBindEvent) {
        if (alipayBindEvent.isBind()) {
            mTvAlipayAccount.setText("已绑定");
        } else {
            mTvAlipayAccount.setText("未绑定");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNickNameUpdate(NickNameChangedEvent nickNameChangedEvent) {
        // Reads the new value from LoginUtil, not from the event, so the sender must store it
        // there before posting.
        mTvNickName.setText(LoginUtil.getInstance().getNickName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSummaryUpdate(SummaryChangedEvent summaryChangedEvent) {
        mTvDesc.setText(LoginUtil.getInstance().getSummary());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationCallBack(AuthenticationEvent authenticationEvent) {
        presenter.getUserInfo();
    }


}

/*
 * Shows one bounty task's details, loaded through PeopleSourceDetailPresenter, and lets the user
 * bid on it, follow its publisher, share it or phone about it. open stores the task id in a
 * Bundle, onPre reads it back, and initView asks the presenter for the detail. The presenter's
 * onSuccess callback fills every view and decides which bid and follow controls appear. Follow,
 * bid and consult taps go through LoginUtil.proceedOrLogin with a request code, and
 * onLoginToAttention acts on the LoginEvent carrying that code. The bid panel, the price button's
 * label and myPrice are state shared by onSuccess, onLoginToAttention and onClick, so the bid flow
 * needs them to agree.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.param.ShareBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.PeopleSourceDetailPresenter;
import com.melviria.hunter.statistics.XEvent;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.NumberUtils;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.TextWatcherUtil;
import com.melviria.hunter.utils.manager.AuthManager;
import com.melviria.hunter.widget.DialogOkCancel;
import com.melviria.hunter.widget.MyDialog;
import com.melviria.hunter.widget.ShareDialog;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view: results come back through the Inter callbacks (onSuccess,
 * onCheckFollow, onOfferSuccess, the failure methods) rather than as return values.
 */
public class PeopleSourceDetailFragment extends BaseFragment<PeopleSourceDetailPresenter> implements PeopleSourceDetailPresenter.Inter {
    @BindView(R.id.iv_publish_head)
    ImageView mIvPublishHead;
    @BindView(R.id.iv_v)
    ImageView mIvV;
    @BindView(R.id.iv_authentication)
    ImageView mIvAuthentication;
    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;
    @BindView(R.id.tv_star_count)
    TextView mTvStarCount;
    @BindView(R.id.tv_car_brand)
    TextView mTvCarBrand;
    @BindView(R.id.tv_refer_price)
    TextView mTvReferPrice;
    @BindView(R.id.tv_bounty_price)
    TextView mTvBountyPrice;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.tv_consult)
    TextView mTvConsult;
    @BindView(R.id.rl_bottom)
    LinearLayout mRlBottom;
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.iv_attention)
    TextView mIvAttention;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.tv_limit)
    TextView mTvLimit;
    @BindView(R.id.rl_myprice)
    RelativeLayout mRlMyPrice;
    @BindView(R.id.tv_myprice)
    TextView mTvMyPrice;
    @BindView(R.id.tv_accept)
    TextView tv_accept;
    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.tv_price_pop)
    TextView mTvPricePop;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.rl_price)
    RelativeLayout mRlPrice;
    @BindView(R.id.bt_price)
    Button mBtPrice;
    @BindView(R.id.rl_refer)
    RelativeLayout mRlRefre;
    @BindView(R.id.tv_waring)
    TextView mTvWaring;
    @BindView(R.id.tv_name)
    TextView mName;
    /**
     * Built only in onActivityResult when the expected codes arrive; both of its button listeners
     * dismiss it and finish the hosting screen.
     */
    private MyDialog mSecondDialog;

    /**
     * Created in onOfferSuccess and kept as a field so its own button listeners and onDestroy can
     * dismiss it.
     */
    private DialogOkCancel mPricedDialog;
    /**
     * Stays null until a share tap finds share info; a later tap on a detail without share info
     * shows whichever dialog was built last.
     */
    private ShareDialog mShareDialog;
    /**
     * Last detail delivered to onSuccess, null until then; read by the share button, the avatar
     * click and onLoginToAttention.
     */
    private Quest mCarPeopleDetailBean;
    /**
     * Filled from the arguments in onPre, which runs before initView sends it to
     * presenter.getDetail.
     */
    private int questId;
    /**
     * Raw bid copied from the detail when takeStatus is 0, otherwise left at its earlier value;
     * shown unscaled in the modify panel.
     */
    private double myPrice = 0;

    /**
     * Stores the id under the same "questId" key that onPre reads, then hosts this fragment in
     * XFragmentContainerActivity by class name.
     */
    public static void open(ActivityHelper context, int questId) {
        Bundle b = new Bundle();
        b.putInt("questId", questId);
        XFragmentContainerActivity.open(context, PeopleSourceDetailFragment.class.getName(), b, 0);
    }

    @Override
    public PeopleSourceDetailPresenter getPresenter() {
        return new PeopleSourceDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_people_sourcedetail;
    }

    @Override
    public void initView(View v) {
        xab.setTitle("任务详情");
        xab.hasFinishBtn(getActivity());
        xab.setRightOne(R.drawable.btn_share_press, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "BH_PEOPLESOURCE_SHARE");
                // Sharing needs a loaded detail; before onSuccess has run, the tap only shows an
                // error toast.
                if (!Judge.isEmpty(mCarPeopleDetailBean)) {
                    Quest.ShareInfoBean shareInfo = mCarPeopleDetailBean.getShareInfo();
                    if (!Judge.isEmpty(shareInfo)) {
                        ShareBean bean = ShareBean.getShareBean(shareInfo.getTitle(),
                                shareInfo.getContent(), shareInfo.getLinkUrl(),
                                shareInfo.getIcon());
                        bean.setPlatform("10");
                        mShareDialog = new ShareDialog(getContext(), bean);
                    }
                    if (mShareDialog != null) {
                        mShareDialog.show();
                    }
                } else {
                    XToast.error("网络请求失败");
                }

            }
        });
        // count > 0 means characters were inserted. The bid button is enabled only when the
        // extracted value is at least 1, so typing "0" shows the warning and disables it, while
        // "5" hides the warning.
        mEtPrice.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    double value = NumberUtils.extractDigitsFromString(s.toString());
                    if (value < 1) {
                        mTvWaring.setVisibility(View.VISIBLE);
                        mBtPrice.setEnabled(false);
                    } else {
                        mTvWaring.setVisibility(View.GONE);
                        mBtPrice.setEnabled(true);
                    }

                } else {
                    // On deletion the state changes only once the field is empty; deleting the 5
                    // from "15" leaves "1" and keeps whatever state the button already had.
                    if (Judge.isEmpty(mEtPrice.getText().toString())) {
                        mTvWaring.setVisibility(View.VISIBLE);
                        mBtPrice.setEnabled(false);
                    }
                }
            }
        });
        // Runs after the listeners above are attached, so the views are ready when onSuccess
        // fires.
        presenter.getDetail(questId);

    }


    @Override
    protected void onPre() {
        // onLoginToAttention is an EventBus subscriber, so this flag is set here, before the views
        // are built.
        isRegisterEventBus = true;
        // getArguments() returns null if the fragment was created without the Bundle that open
        // supplies.
        questId = getArguments().getInt("questId");
    }

    @Override
    public void onSuccess(Quest carPeopleDetailBean) {
        // Stored first so click handlers and onLoginToAttention see the newest detail, including
        // the one refetched by onOfferSuccess.
        mCarPeopleDetailBean = carPeopleDetailBean;
        // Bid and follow controls can appear only when status is 2; any other status hides the
        // bottom bar.
        if (carPeopleDetailBean.getStatus() == 2) {
            if (LoginUtil.getInstance().checkLogin()) {
                // A signed-in publisher viewing their own task gets neither the bid bar nor the
                // follow button.
                if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo())&& carPeopleDetailBean.getUserInfo().getUserId() == LoginUtil.getInstance().getUserId()) {
                    mRlBottom.setVisibility(View.GONE);
                    mIvAttention.setVisibility(View.GONE);
                } else {
                    // With takeStatus 0 the button reads 修改出价 and the existing bid is shown in
                    // units of 10,000. For example, getMyPrice 125000 gives 125000 * 1.0 / 10000 =
                    // 12.5, which FormatUtils then formats.
                    if (carPeopleDetailBean.getTakeStatus() == 0) {
                        mRlBottom.setVisibility(View.VISIBLE);
                        tv_accept.setText("修改出价");
                        String text = "您的出价：<font color='#ff3131'>" + FormatUtils.formatDouble(carPeopleDetailBean.getMyPrice() * 1.0 / 10000) + " 万";
                        mTvMyPrice.setText(Html.fromHtml(text));
                        mTvMyPrice.setVisibility(View.VISIBLE);
                        // Kept unscaled for the modify panel opened in onLoginToAttention.
                        myPrice = carPeopleDetailBean.getMyPrice();
                        mRlMyPrice.setVisibility(View.VISIBLE);
                    } else {
                        mRlBottom.setVisibility(View.VISIBLE);
                        // onLoginToAttention compares this exact label to open an empty panel for
                        // a first bid.
                        tv_accept.setText("我要出价");
                        mTvMyPrice.setVisibility(View.GONE);
                        mRlMyPrice.setVisibility(View.GONE);
                    }
                    mIvAttention.setVisibility(View.VISIBLE);
                    // The follow state is fetched only when a token and publisher info are
                    // present; onCheckFollow then sets the icon.
                    if (LoginUtil.getInstance().checkLogin()
                            && !Judge.isEmpty(LoginUtil.getInstance().getToken())
                            && !Judge.isEmpty(carPeopleDetailBean.getUserInfo())) {
                        presenter.checkFollowed(carPeopleDetailBean.getUserInfo().getUserId());
                    }
                }

            } else {
                // Signed-out users still see both controls, and tapping them goes through
                // proceedOrLogin.
                mRlBottom.setVisibility(View.VISIBLE);
                mIvAttention.setVisibility(View.VISIBLE);
            }
        } else {
            mRlBottom.setVisibility(View.GONE);
        }

        if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo())) {
            XImage.getInstance().load(mIvPublishHead, carPeopleDetailBean.getUserInfo().getUserAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
            mIvV.setVisibility(carPeopleDetailBean.getUserInfo().getIsDaV() == 1 ? View.VISIBLE : View.GONE);
            mIvPublishHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看他人主页
                    if (!Judge.isEmpty(carPeopleDetailBean) && carPeopleDetailBean.getUserId() != getUid()) {
                        TAHomeFragment.open(PeopleSourceDetailFragment.this, carPeopleDetailBean.getUserId());
                    }
                }
            });
        }
        // A missing publisher, or both auth statuses at 0, hides the label. Otherwise any nonzero
        // business status wins and shows 企业认证, and only a nonzero personal status alone shows
        // 个人认证.
        if (Judge.isEmpty(carPeopleDetailBean.getUserInfo()) || (carPeopleDetailBean.getUserInfo().getUserAuthStatus() == 0 && carPeopleDetailBean.getUserInfo().getBusinessAuthStatus() == 0)) {
            mTvAuthentication.setVisibility(View.GONE);
        } else {
            if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo()) && carPeopleDetailBean.getUserInfo().getBusinessAuthStatus() != 0) {
                mTvAuthentication.setVisibility(View.VISIBLE);
                mTvAuthentication.setText("企业认证");
                mTvAuthentication.setTextColor(Color.parseColor("#ffa21f"));
                mIvAuthentication.setBackgroundResource(R.drawable.img_certification_1_nor);
            } else {
                mTvAuthentication.setVisibility(View.VISIBLE);
                mTvAuthentication.setText("个人认证");
                mTvAuthentication.setTextColor(Color.parseColor("#30ab50"));
                mIvAuthentication.setBackgroundResource(R.drawable.img_certification_2_nor);
            }

        }
        if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo())) {
            mTvStarCount.setText("" + FormatUtils.formatDouble(carPeopleDetailBean.getUserInfo().getUserAvgEvaluation()));
            mName.setText(carPeopleDetailBean.getUserInfo().getUserName());
        }

        mTvCarBrand.setText(carPeopleDetailBean.getFullName());
        mTvReferPrice.setText("指导价：" + FormatUtils.formatDouble(carPeopleDetailBean.getReferPrice()));
        mTvBountyPrice.setText(FormatUtils.formatDouble(carPeopleDetailBean.getBountyPrice()));
        // Empty colours are replaced on the bean itself, so an exterior "A" with no interior shows
        // "A/无", and the stored detail keeps the placeholder.
        if (Judge.isEmpty(carPeopleDetailBean.getAppearanceColor())) {
            carPeopleDetailBean.setAppearanceColor("无");
        }
        if (Judge.isEmpty(carPeopleDetailBean.getInnerColor())) {
            carPeopleDetailBean.setInnerColor("无");
        }
        mTvColor.setText(carPeopleDetailBean.getAppearanceColor() + "/" + carPeopleDetailBean.getInnerColor());
        mTvRemark.setText("其他信息：" + carPeopleDetailBean.getRemark());
        mTvInvoiceType.setText(carPeopleDetailBean.getInvoiceTypeName());
        mTvLimit.setText(carPeopleDetailBean.getCityName());
        XImage.getInstance().load(mIvBanner, carPeopleDetailBean.getBottomurl(), R.drawable.zhanwei_full);

    }

    @Override
    public void fail(String error) {
        XToast.error(error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed and its reference cleared after super.onDestroy(), so no dialog
        // is left showing for a fragment that is gone.
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (mPricedDialog != null) {
            mPricedDialog.dismiss();
            mPricedDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 5000 with result code 5001. The left button also opens
        // TaskFragment with 1 before both buttons close this screen.
        if (requestCode == 5000 && resultCode == 5001) {
            mSecondDialog = new MyDialog(getContext());
            mSecondDialog.setContent("赏金任务领取成功！");
            mSecondDialog.setLeft("我的任务", Color.parseColor("#6194ff"), false);
            mSecondDialog.setRight("继续领任务", Color.parseColor("#ffffff"), true);
            mSecondDialog.show();
            mSecondDialog.setOnLeftListener(new MyDialog.OnLeftListener() {
                @Override
                public void onLeftClick() {
                    TaskFragment.open(PeopleSourceDetailFragment.this, 1);
                    mSecondDialog.dismiss();
                    finish();
                }
            });
            mSecondDialog.setOnRightListener(new MyDialog.OnRightListener() {
                @Override
                public void onRightClick() {
                    mSecondDialog.dismiss();
                    finish();

                }
            });
        }
    }

    @Override
    public void onServiceNumSuccess(final String num) {

        // num is final because the nested listeners read it after the CALL_PHONE result arrives;
        // 100 is the request code passed to XPermission.
        XPermission.requestPermissions(getContext(), 100,
                new String[]{Manifest.permission.CALL_PHONE},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showDialog("确认电话联系任务发布者？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL opens the dialer with the "tel:" number filled in,
                                // so the user still places the call there.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                mDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
    }

    @Override
    public void onServiceNumFailure(String s) {
        XToast.error(s);
    }

    @Override
    public void onInfoFail(String s) {
        XToast.error(s);
    }

    /**
     * Publisher follow state, written by onCheckFollow, onDoSuccess and onCancelSuccess, each of
     * which then redraws through changeAttentionIcon. onLoginToAttention reads it to choose
     * between follow and unfollow.
     */
    private boolean isAttention = false;

    @Override
    public void onCheckFollow(boolean b) {
        this.isAttention = b;
        changeAttentionIcon();
    }

    @Override
    public void onDoSuccess() {
        isAttention = true;
        XToast.success("关注成功！");
        changeAttentionIcon();
    }

    @Override
    public void onCancelSuccess() {
        isAttention = false;
        XToast.success("取消关注成功！");
        changeAttentionIcon();
    }

    @Override
    public void onOfferSuccess() {
        // Hides the bid panel, then offers a phone consult whose positive button fetches the
        // service number and so leads to onServiceNumSuccess.
        mRlPrice.setVisibility(View.GONE);
        mPricedDialog = new DialogOkCancel.Builder(getContext())
                .setMessage("请耐心等待发布任务方的回复")
                .setTitle("已成功出价")
                .setPositiveButton("电话咨询", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPricedDialog.dismiss();
                        presenter.getServceNum(questId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPricedDialog.dismiss();
                    }
                }).create();
        mPricedDialog.show();
        //刷新数据
        presenter.getDetail(questId);
    }

    @Override
    public void onOfferFail(String s) {
        XToast.error(s);
    }

    /**
     * ll, iv_attention and tv_accept pass request codes LOGIN_FOR_PEOPLE_RESOURCE_DETAIL_CONSULT,
     * LOGIN_FOR_PEOPLE_DETAIL_ATTENTION and LOGIN_FOR_PEOPLE_RESOURCE_DETAIL to proceedOrLogin, and
     * onLoginToAttention branches on those same codes, so the values must stay in step.
     */
    @OnClick({R.id.ll, R.id.tv_cancel, R.id.bt_price, R.id.iv_attention, R.id.tv_accept})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll:
                LoginUtil.getInstance().proceedOrLogin(getContext(), "咨询", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_PEOPLE_RESOURCE_DETAIL_CONSULT));
                break;
            case R.id.tv_cancel:
                // Closes the panel but leaves the typed price in et_price.
                mRlPrice.setVisibility(View.GONE);
                break;
            case R.id.bt_price:
                // The label that onLoginToAttention set on the button decides between offerPrice
                // and modifyPrice; any other label sends nothing.
                if (mBtPrice.getText().toString().equals("确认出价")) {
                    presenter.offerPrice(questId, mEtPrice.getText().toString());
                } else if (mBtPrice.getText().toString().equals("修改出价")) {
                    presenter.modifyPrice(questId, mEtPrice.getText().toString());
                }

                break;
            case R.id.iv_attention:
                LoginUtil.getInstance().proceedOrLogin(getContext(), "是否关注?", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_PEOPLE_DETAIL_ATTENTION));
                break;
            case R.id.tv_accept:
                LoginUtil.getInstance().proceedOrLogin(getContext(), "客源详情", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_PEOPLE_RESOURCE_DETAIL));
                break;
        }
    }

    /**
     * The only place that maps isAttention onto the button's background and text.
     */
    private void changeAttentionIcon() {
        if (isAttention) {
            mIvAttention.setBackgroundResource(R.drawable.bg_focus_nor);
            mIvAttention.setText("已关注");
        } else {
            mIvAttention.setBackgroundResource(R.drawable.bg_focus_dl);
            mIvAttention.setText("关注");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginToAttention(LoginEvent event) {
        // Each case matches the request code that onClick passed to proceedOrLogin.
        switch (event.getReqCode()) {
            case LoginEvent.LOGIN_FOR_PEOPLE_DETAIL_ATTENTION:
                // Without publisher info there is no user id to follow, so the event is dropped.
                if (Judge.isEmpty(mCarPeopleDetailBean.getUserInfo())) {
                    break;
                }
                if (isAttention) {
                    presenter.cancelFollowed(mCarPeopleDetailBean.getUserInfo().getUserId());
                } else {
                    presenter.doFollowed(mCarPeopleDetailBean.getUserInfo().getUserId());
                }
                break;
            case LoginEvent.LOGIN_FOR_PEOPLE_RESOURCE_DETAIL:
                // Compares the task's user id with the current user, as the avatar click does,
                // before allowing a bid.
                if (mCarPeopleDetailBean.getUserId() == getUid()) {
                    XToast.warning("不能给自己的任务出价！");
                } else {

                    // The panel opens only when AuthManager grants AUTH_ACCEPT_CUSTOMER_RESOURCE;
                    // otherwise this case does nothing.
                    if (AuthManager.getInstance(getContext()).check(AuthManager.AUTH_ACCEPT_CUSTOMER_RESOURCE)) {
                        // Branches on the label set in onSuccess. A first bid hides ll_price,
                        // while a modify bid shows it with myPrice joined to a string, so 125000
                        // appears as "125000.0".
                        if (tv_accept.getText().toString().equals("我要出价")) {
                            mRlPrice.setVisibility(View.VISIBLE);
                            mBtPrice.setText("确认出价");
                            mLlPrice.setVisibility(View.GONE);
                        } else if (tv_accept.getText().toString().equals("修改出价")) {
                            mRlPrice.setVisibility(View.VISIBLE);
                            mBtPrice.setText("修改出价");
                            mLlPrice.setVisibility(View.VISIBLE);
                            mTvPricePop.setText("" + myPrice);
                        }
                    }

                }
                break;
            case LoginEvent.LOGIN_FOR_PEOPLE_RESOURCE_DETAIL_CONSULT:
                // Logs the consult event, then fetches the service number, which continues in
                // onServiceNumSuccess with the permission check and dialer.
                XEvent.onEvent(getContext(), "BH_PEOPLESOURCE_DETAIL");
                presenter.getServceNum(questId);
                break;
        }
    }

}

/*
 * Shows one car-source bounty task and lets the viewer share, follow the publisher, call them or
 * accept the task. The task id arrives in the arguments built by open, is read in onPre, and
 * initView asks the presenter for the detail, which comes back through onSuccess to fill the
 * views, the banner and the visibility of the bottom bar and follow button. Follow, consult and
 * accept taps go through LoginUtil.proceedOrLogin with a LoginEvent request code, and
 * onLoginToAttention switches on that code to call the presenter. The presenter's replies come
 * back through the Inter callbacks, which show toasts and dialogs and update isAttention, the
 * follow state mirrored by changeAttentionIcon.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.bean.OtherBean;
import com.melviria.hunter.bean.param.ShareBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.CarSourceDetailPresenter;
import com.melviria.hunter.statistics.XEvent;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.manager.AuthManager;
import com.melviria.hunter.widget.Banner;
import com.melviria.hunter.widget.ImagePagerActivity;
import com.melviria.hunter.widget.MyDialog;
import com.melviria.hunter.widget.ShareDialog;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.photoviewer.PictureConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车源详情
 */
public class CarSourceDetailFragment extends BaseFragment<CarSourceDetailPresenter> implements CarSourceDetailPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    @BindView(R.id.tv_car_brand)
    TextView mTvCarBrand;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_accept)
    TextView mTvAccept;
    @BindView(R.id.rl_bottom)
    LinearLayout mRlBottom;
    @BindView(R.id.iv_publish_head)
    ImageView mIvPublishHead;
    @BindView(R.id.iv_attention)
    TextView mIvAttention;
    @BindView(R.id.iv_authentication)
    ImageView mIvAuthentication;
    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_refer_price)
    TextView mTvReferPrice;
    @BindView(R.id.tv_bounty_price)
    TextView mTvBountyPrice;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_sale_place)
    TextView mTvSalePlace;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.tv_standard)
    TextView mTvStandard;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_car_address)
    TextView tv_car_address;
    @BindView(R.id.iv_v)
    ImageView mIvV;
    @BindView(R.id.tv_star_count)
    TextView mTvStarCount;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Task id taken from the arguments in onPre; the same id is sent with getDetail, getServceNum
     * and acceptTask.
     */
    private int quest_id;
    /*是否关注*/
    private boolean isAttention = false;
    /**
     * Null until onSuccess stores the loaded detail; the share button and the follow toggle both
     * read it.
     */
    private CarPeopleDetailBean mCarPeopleDetailBean;
    private MyDialog myDialog;
    /**
     * Built anew on each share tap that finds share info, and dismissed and cleared in onDestroy.
     */
    private ShareDialog mShareDialog;
    /**
     * Result dialog shown once accepting the task has succeeded; both of its buttons close this
     * screen.
     */
    private MyDialog mSecondDialog;


    /**
     * Stores the id under the key "quest_id", the same key onPre reads, and opens the container
     * activity that hosts this fragment by class name.
     */
    public static void open(ActivityHelper helper, int quest_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        XFragmentContainerActivity.open(helper, CarSourceDetailFragment.class.getName(), bundle, 0);
    }

    /**
     * Each call builds a new presenter with this fragment as its Inter, so presenter results land
     * in the callback methods below.
     */
    @Override
    public CarSourceDetailPresenter getPresenter() {
        return new CarSourceDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_source_detail;
    }


    @Override
    public void initView(View v) {
        xab.setTitle("任务详情");
        xab.hasFinishBtn(getActivity());
        xab.setRightOne(R.drawable.btn_share_press, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share event is recorded before any checks, so it is counted even when the
                // detail has not loaded and only the error toast appears.
                XEvent.onEvent(getContext(), "BH_CARSOURCE_SHARE");
                if (!Judge.isEmpty(mCarPeopleDetailBean)) {
                    CarPeopleDetailBean.ShareInfoBean shareInfo = mCarPeopleDetailBean.getShareInfo();
                    // Without share info no new dialog is built, so the dialog from an earlier tap
                    // (if any) is shown again, or nothing is shown at all.
                    if (!Judge.isEmpty(shareInfo)) {
                        ShareBean shareBean = ShareBean.getShareBean(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getLinkUrl(), shareInfo.getIcon());
                        shareBean.setPlatform("10");
                        mShareDialog = new ShareDialog(getContext(),shareBean);
                    }
                    // The null check matters on the first tap when share info is empty, because
                    // mShareDialog has never been assigned.
                    if(mShareDialog != null) mShareDialog.show();
                } else {
                    XToast.error("网络请求失败");
                }
            }
        });
        // Loads the task detail for the id from the arguments; the views stay at their layout
        // defaults until the result is applied in onSuccess.
        presenter.getDetail(quest_id);
    }


    /**
     * Needs the arguments that open builds; a bundle without the key gives an id of 0. The flag is
     * set here because onLoginToAttention is an EventBus subscriber.
     */
    @Override
    protected void onPre() {
        isRegisterEventBus = true;
        quest_id = getArguments().getInt("quest_id");
    }

    /**
     * Only status 2 can show the bottom action bar. For example, with status 2, a logged-in user
     * whose id equals the publisher's id gets both the bar and the follow button hidden, so nobody
     * accepts or follows their own task; any other status hides just the bar and leaves the follow
     * button as the layout set it.
     */
    @Override
    public void onSuccess(final CarPeopleDetailBean carPeopleDetailBean) {
        mCarPeopleDetailBean = carPeopleDetailBean;
        if (carPeopleDetailBean.getStatus() == 2) {
            if (LoginUtil.getInstance().checkLogin()) {
                if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo()) && carPeopleDetailBean.getUserInfo().getUserId() == LoginUtil.getInstance().getUserId()) {
                    mRlBottom.setVisibility(View.GONE);
                    mIvAttention.setVisibility(View.GONE);
                } else {
                    mIvAttention.setVisibility(View.VISIBLE);
                    mRlBottom.setVisibility(View.VISIBLE);
                    if (!Judge.isEmpty(LoginUtil.getInstance().getToken())) {
                        // The follow state is queried only with a non-empty token; otherwise
                        // isAttention stays false and the button keeps its default look.
                        presenter.checkFollowed(carPeopleDetailBean.getUserId());
                    }
                }
            } else {
                // Logged-out viewers see both controls; tapping them goes through the login step
                // in onClick first.
                mRlBottom.setVisibility(View.VISIBLE);
                mIvAttention.setVisibility(View.VISIBLE);
            }
        } else {
            mRlBottom.setVisibility(View.GONE);
        }
        //判断发布者头像是否存在
        if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo())) {
            XImage.getInstance().load(mIvPublishHead, carPeopleDetailBean.getUserInfo().getUserAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
            mIvV.setVisibility(carPeopleDetailBean.getUserInfo().getIsDaV() == 1 ? View.VISIBLE : View.GONE);
            mIvPublishHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the publisher's home page only when the publisher is not the current
                    // user; tapping your own avatar does nothing.
                    if (!Judge.isEmpty(carPeopleDetailBean)&&carPeopleDetailBean.getUserId()!=getUid()) {
                        TAHomeFragment.open(CarSourceDetailFragment.this, carPeopleDetailBean.getUserId());
                    }
                }
            });
        }
        //判断认证情况
        if (Judge.isEmpty(carPeopleDetailBean.getUserInfo()) || (carPeopleDetailBean.getUserInfo().getUserAuthStatus() == 0 && carPeopleDetailBean.getUserInfo().getBusinessAuthStatus() == 0)) {
            // The badge is hidden when there is no user info or when both the personal and
            // business status are 0.
            mTvAuthentication.setVisibility(View.GONE);
        } else if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo()) && carPeopleDetailBean.getUserInfo().getBusinessAuthStatus() != 0) {
            // Business certification wins: any non-zero business status shows the enterprise label
            // even if the personal status is also set; the personal label appears only when the
            // business status is 0.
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
        //判断发布者姓名和星级是否存在
        if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo())) {
            // formatDouble's result is joined with "" so setText receives a string, not a number
            // that could be taken as a resource id.
            mTvStarCount.setText(FormatUtils.formatDouble(carPeopleDetailBean.getUserInfo().getUserAvgEvaluation()) + "");
            mName.setText(carPeopleDetailBean.getUserInfo().getUserName());
        }

        /*车品牌型号*/
        mTvCarBrand.setText(carPeopleDetailBean.getFullName());
        /*零售价*/
        mTvPrice.setText(FormatUtils.formatDouble(carPeopleDetailBean.getCarPrice()));
        /*参考价*/
        mTvReferPrice.setText(FormatUtils.formatDouble(carPeopleDetailBean.getReferPrice()));
        /*任务价*/
        mTvBountyPrice.setText(FormatUtils.formatDouble(carPeopleDetailBean.getBountyPrice()));
        /*车颜色*/
        mTvColor.setText(carPeopleDetailBean.getAppearanceColor() + "/" + carPeopleDetailBean.getInnerColor());
        /*备注*/
        mTvRemark.setText("其他信息：" + carPeopleDetailBean.getRemark());
        /*城市*/
        tv_car_address.setText(carPeopleDetailBean.getCityName());
        /*出厂日期*/
        if (!Judge.isEmpty(carPeopleDetailBean.getProductedTime())) {
            // The production date row is shown only when the value is non-empty, so a missing date
            // leaves no blank row.
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(carPeopleDetailBean.getProductedTime());
        } else {
            mTvTime.setVisibility(View.GONE);
        }
        /*销售区域*/
        if (carPeopleDetailBean.getSaleArea() == 1) {
            // Sale area codes 1, 2 and 3 map to this province, this city and nationwide; any other
            // code clears the text.
            mTvSalePlace.setText("本省");
        } else if (carPeopleDetailBean.getSaleArea() == 2) {
            mTvSalePlace.setText("本市");
        } else if (carPeopleDetailBean.getSaleArea() == 3) {
            mTvSalePlace.setText("全国");
        } else {
            mTvSalePlace.setText("");
        }
        /*其他信息*/
        OtherBean otherBean = JSONObject.parseObject(carPeopleDetailBean.getOthers(), OtherBean.class);

        // The others field is a JSON string read into OtherBean with fastjson; when nothing is
        // parsed the insurance, certificate and ornament rows are all hidden. Each flag reads 否
        // (no) when it is 0 and 是 (yes) for any other value, so 2 also shows yes.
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
        /*开票类型*/
        mTvCard.setText(carPeopleDetailBean.getInvoiceTypeName());
        /*用于展示图片*/
        if (!Judge.isEmpty(carPeopleDetailBean.getQuestPicture())) {

            // Images are set only for a non-empty list; the items are QuestPictureBean objects,
            // which the loader below casts back.
            mBanner.setImages(carPeopleDetailBean.getQuestPicture());
        }

        //设置图片加载器
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because the only images handed to the banner are the
                // QuestPictureBean list set above.
                CarPeopleDetailBean.QuestPictureBean questPictureBean = (CarPeopleDetailBean.QuestPictureBean) path;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                XImage.getInstance().load(imageView, questPictureBean.getUrl(), R.drawable.zhanwei_full);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The full-screen viewer shows getPics, a list separate from the banner items,
                // starting at the tapped position.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(carPeopleDetailBean.getPics())//图片地址
                        .setPosition(position)//图片下标（从第position张图片开始浏览）
                        .setDownloadPath("pictureviewer")//图片下载地址
                        .setIsShowNumber(true)//开启显示数字布局
                        .needDownload(true)//开启图片下载
                        .setPlacrHolder(R.mipmap.ic_launcher)//占位图
                        .build();
                ImagePagerActivity.startActivity(getContext(), config);
            }
        });
        mBanner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //设置轮播时间
        mBanner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }


    @Override
    public void onFail(String error) {
        XToast.error(error);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a share dialog from staying open after the fragment is gone, and
        // clearing the field drops the reference.
        super.onDestroy();
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }

    @Override
    public void onSuccessFindPeople() {
        // Both buttons dismiss the dialog and finish this screen; the left one first opens
        // TaskFragment. The listeners are set right after show, before any tap can reach them.
        mSecondDialog = new MyDialog(getContext());
        mSecondDialog.setContent("赏金任务领取成功！");
        mSecondDialog.setLeft("我的任务", Color.parseColor("#ffffff"), true);
        mSecondDialog.setRight("继续领任务", Color.parseColor("#ffffff"), true);
        mSecondDialog.show();

        mSecondDialog.setOnLeftListener(new MyDialog.OnLeftListener() {
            @Override
            public void onLeftClick() {
                TaskFragment.open(CarSourceDetailFragment.this, 1);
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

    @Override
    public void onFailFindPeople(String error) {
        // Failure to accept uses a plain toast, unlike the error toasts the other failure
        // callbacks use.
        XToast.normal(error);

    }


    @Override
    public void onServiceNumSuccess(final String num) {
        // The dial confirmation appears only after CALL_PHONE is granted, and 100 is the request
        // code passed with that request.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                showDialog("确认电话联系任务发布者？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                        // NEW_TASK lets the dialer start as its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                // On denial no dial is offered; the tips dialog is shown instead.
                XPermission.showTipsDialog(getContext());
            }
        });

    }

    @Override
    public void onServiceNumFailure(String msg) {
        XToast.error(msg);

    }

    @Override
    public void onInfoFail(String msg) {
        XToast.error(msg);
    }


    @Override
    public void onCheckFollow(boolean isFollow) {
        // Takes the follow state from the presenter and shows it on the button right away.
        isAttention = isFollow;
        changeAttentionIcon();
    }

    @Override
    public void onDoSuccess() {
        // isAttention is changed only in this callback and the cancel one, so the flag follows the
        // last confirmed result and not the tap.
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

    /**
     * Each button passes its own request code and label to proceedOrLogin; the matching action
     * runs in onLoginToAttention, not here.
     */
    @OnClick({R.id.iv_attention, R.id.tv_consult, R.id.tv_accept})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_attention:
                LoginUtil.getInstance().proceedOrLogin(getContext(), "车源关注", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_CAR_DETAIL_ATTENTION));
                break;
            case R.id.tv_consult:
                LoginUtil.getInstance().proceedOrLogin(getContext(), "车源详情_咨询", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_CAR_RESOURCE_DETAIL_CONSULT));
                break;
            case R.id.tv_accept:
                LoginUtil.getInstance().proceedOrLogin(getContext(), "车源详情", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_CAR_RESOURCE_DETAIL));
                break;

        }
    }

    /**
     * 改变关注图标
     **/
    private void changeAttentionIcon() {
        // Within this class, the only place that turns isAttention into the button's background
        // and text.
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
        // The cases are the request codes set in onClick: LOGIN_FOR_CAR_RESOURCE_DETAIL_CONSULT
        // asks for the service number, LOGIN_FOR_CAR_DETAIL_ATTENTION toggles follow and
        // LOGIN_FOR_CAR_RESOURCE_DETAIL accepts the task.
        switch (event.getReqCode()) {
            case LoginEvent.LOGIN_FOR_CAR_RESOURCE_DETAIL_CONSULT:
                // The consult event is recorded before asking for the service number, whose result
                // leads to the permission request and dial dialog.
                XEvent.onEvent(getContext(), "BH_CARSOURCE_DETAIL");
                presenter.getServceNum(quest_id);
                break;
            case LoginEvent.LOGIN_FOR_CAR_DETAIL_ATTENTION:
                // Which request goes out depends on the current flag: a followed publisher is
                // unfollowed and the other way round. It reads the publisher id from
                // mCarPeopleDetailBean, which onSuccess fills.
                if (isAttention) {
                    presenter.cancelFollowed(mCarPeopleDetailBean.getUserId());
                } else {
                    presenter.doFollowed(mCarPeopleDetailBean.getUserId());
                }
                break;
            case LoginEvent.LOGIN_FOR_CAR_RESOURCE_DETAIL:
                // When check(AuthManager.AUTH_ACCEPT_CAR_RESOURCE) fails, no dialog is shown and no
                // accept request is sent from here.
                if (AuthManager.getInstance(getContext()).check(AuthManager.AUTH_ACCEPT_CAR_RESOURCE)) {
                    showDialog("确认接受任务？", "确认", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The accept request goes out only after the user confirms, and the
                            // dialog closes right after it is sent.
                            presenter.acceptTask(quest_id);
                            dialogInterface.dismiss();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


}

/*
 * Drives the personal tab: a header that shows either the logged-in user's name, avatar, badges
 * and counts or a login prompt, two menu grids, a row of shortcut views, and a title bar whose
 * avatar and message icon change with scrolling and unread state. Gated taps go through
 * LoginUtil.proceedOrLogin with a LoginEvent, and onLoginSuccess, run on the main thread, turns
 * the event's parameter into the page to open. TabFourPresenter fetches attention counts, the star
 * value and unread and other counts, then calls the Inter methods here, which only update views or
 * stored counts. checkUserLogin is the shared refresh step, run from initView, onResume,
 * visibility changes, login and logout. initView reads the menu lists that onPre builds, so onPre
 * must run first.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.AttentionCountBean;
import com.melviria.hunter.bean.MenuBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.TabFourPresenter;
import com.melviria.hunter.ui.activity.PersonalCenterActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.CustomScrollView;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.NoScrollGridView;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Personal tab. Each gated action posts a LoginEvent with request code LOGIN_FOR_MINE through
 * LoginUtil, and onLoginSuccess uses its parameter to pick the page. The parameter is a small
 * number (a grid position, a grid position plus 20, 25 for messages, or 99999) or a view id.
 */
public class PersonalFragment extends BaseFragment<TabFourPresenter> implements TabFourPresenter.Inter {

    @BindView(R.id.tv_customer_tip)
    TextView mTipCount;
    @BindView(R.id.ll_userinfo)
    View mUserInfo;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.bt_test1)
    Button mBtTest1;
    @BindView(R.id.bt_test2)
    Button mBtTest2;
    @BindView(R.id.bt_test3)
    Button mBtTest3;
    @BindView(R.id.ncv)
    CustomScrollView mNcv;
    @BindView(R.id.tv_tip3)
    TextView mTvTip3;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;
    @BindView(R.id.tv_tip1)
    TextView mTvTip1;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.tv_test)
    TextView mTvTest;
    @BindView(R.id.ll_test)
    RelativeLayout mLlTest;
    @BindView(R.id.gv_menu)
    NoScrollGridView mMenu;
    @BindView(R.id.gv_menu2)
    NoScrollGridView mMenu2;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Adapter for the first grid; a grid position becomes the LoginEvent parameter directly, so
     * positions 0 to 2 pick the page in onLoginSuccess.
     */
    private MenuAdapter mAdapter;
    /**
     * Adapter for the second grid; its positions are offset by 20, so item order in mMenuList2
     * must match cases 20 to 24 in onLoginSuccess.
     */
    private MenuAdapter mAdapter2;
    private List<MenuBean> mMenuList;
    private List<MenuBean> mMenuList2;
    @BindView(R.id.tv_star_count)
    TextView mTvStarCount;
    @BindView(R.id.ll_star)
    LinearLayout mLlStar;
    @BindView(R.id.iv_avatar)
    ImageView mIvUserImg;
    /**
     * Avatar URL last loaded into mIvUserImg, kept so checkUserLogin reloads the image only when
     * the stored avatar changes.
     */
    private String originAvatar;
    @BindView(R.id.iv_v)
    ImageView mIvV;
    @BindView(R.id.iv_organ_acc)
    ImageView mIvOrgan;

    /**
     * Shows this fragment on its own inside XFragmentContainerActivity, looked up by class name,
     * with no arguments.
     */
    public static void open(ActivityHelper from) {
        XFragmentContainerActivity.open(from, PersonalFragment.class.getName(), null, 0);
    }

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        return fragment;
    }

    @Override
    public TabFourPresenter getPresenter() {
        // The presenter gets this fragment as its Inter callback, so every request result comes
        // back through the on... methods below.
        return new TabFourPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Stays true until initView finishes, so setUserVisibleHint does no refresh work before the
     * views are bound.
     */
    private boolean isFirst = true;

    @Override
    public void initView(View view) {
        // Fills the header for the current login state before the title bar and grids are set up.
        checkUserLogin();
        mLlTest.setVisibility(View.GONE);
        mXab.setTitle(getString(R.string.mine_personal));
        // The settings button is not gated by login; it opens SettingFragment directly.
        mXab.setRightOne(R.drawable.btn_set_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingFragment.open(PersonalFragment.this);
            }
        });
        mXab.getTitle().getPaint().setFakeBoldText(true);
        // Tapping the title scrolls the content back to the top.
        mXab.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNcv.scrollTo(0, 0);
            }
        });
        // Parameter 25 is the message-list case in onLoginSuccess.
        mXab.setRightTwo(R.drawable.btn_global_message_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance().proceedOrLogin(getContext(), "我的",
                        new LoginEvent(LoginEvent.LOGIN_FOR_MINE, 25));
            }
        });
        mAdapter = new MenuAdapter(getContext());
        mAdapter2 = new MenuAdapter(getContext());
        mMenu.setAdapter(mAdapter);
        mMenu2.setAdapter(mAdapter2);
        // mMenuList and mMenuList2 are built in onPre; if that had not run they would still be
        // null here.
        mAdapter.addAll(mMenuList);
        mAdapter2.addAll(mMenuList2);
        //滑过头部后在标题栏显示头像和昵称
        mNcv.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                System.out.print("scrollY:" + scrollY);
                // The threshold is 100 dp in pixels, for example 300 px on a density-3 screen. The
                // compact avatar appears only when logged in, since it shows the user's own
                // picture.
                if (scrollY > XDensityUtils.dp2px(100f) && LoginUtil.getInstance().checkLogin()) {
                    // Checking GONE first means the title and image are set once when the
                    // threshold is crossed, not on every scroll event.
                    if (mXab.getLeftTwoIv().getVisibility() == View.GONE) {
                        mXab.getLeftTwoIv().setVisibility(View.VISIBLE);

                        mXab.setTitle(mTvName.getText().toString());

                        XImage.getInstance().load(mXab.getLeftTwoIv(), LoginUtil.getInstance().getAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getActivity()));

                        mXab.getLeftTwoIv().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the compact avatar opens the personal center directly,
                                // because this branch is reached only while logged in.
                                PersonalCenterActivity.open(getActivity());
                            }
                        });
                    }
                } else {
                    //恢复默认标题
                    if (mXab.getVisibility() == View.VISIBLE) {
                        // Hides the compact avatar and puts back the tab title when scrolled back
                        // above the threshold or logged out.
                        mXab.getLeftTwoIv().setVisibility(View.GONE);

                        mXab.setTitle(getString(R.string.mine_personal));
                    }
                }
            }
        });


        mMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw position is the parameter; for example the third item gives 2, which
                // opens TicketsFragment after login.
                LoginUtil.getInstance().proceedOrLogin(getContext(), "我的",
                        new LoginEvent(LoginEvent.LOGIN_FOR_MINE, position));
            }
        });

        mMenu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adding 20 keeps these positions apart from the first grid; for example the
                // fourth item gives 23 and opens MyWalletFragment.
                LoginUtil.getInstance().proceedOrLogin(getContext(), "我的",
                        new LoginEvent(LoginEvent.LOGIN_FOR_MINE, position + 20));
            }
        });
        // From here on visibility changes may refresh counts and the header.
        isFirst = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the counts that come back through onGetSuccess or onCountSuccess, then
        // refreshes the header, which requests the attention, star and unread counts when logged
        // in.
        presenter.getStatics();
        checkUserLogin();
    }

    @Override
    protected void onPre() {
        // Sets the base-class flag isRegisterEventBus; the two @Subscribe handlers here receive
        // events only while the fragment is registered on the bus.
        isRegisterEventBus = true;
        // The order of items in both lists fixes the grid positions that onLoginSuccess maps to
        // pages, so reordering them changes which page each item opens.
        mMenuList = new ArrayList<>();
        mMenuList.add(new MenuBean(R.drawable.btn_entrance_1_nor, getString(R.string.mine_activity)));
        mMenuList.add(new MenuBean(R.drawable.btn_entrance_2_nor, getString(R.string.mine_activity_reward)));
        mMenuList.add(new MenuBean(R.drawable.btn_entrance_3_nor, getString(R.string.mine_voucher)));

        mMenuList2 = new ArrayList<>();
        mMenuList2.add(new MenuBean(R.drawable.btn_entrance_7_nor, getString(R.string.mine_accepted_deal)));
        mMenuList2.add(new MenuBean(R.drawable.btn_entrance_8_nor, getString(R.string.mine_accepted)));
        mMenuList2.add(new MenuBean(R.drawable.btn_entrance_9_nor, getString(R.string.mine_published)));
        mMenuList2.add(new MenuBean(R.drawable.btn_entrance_10_nor, getString(R.string.mine_wallet)));
        mMenuList2.add(new MenuBean(R.drawable.btn_entrance_11_nor, getString(R.string.mine_coupon)));
    }

    @OnClick({R.id.tv_attention, R.id.fl_customer, R.id.fl_card, R.id.fl_share, R.id.rl_my_moment, R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.rl_invite, R.id.ll_userinfo, R.id.iv_organ_acc, R.id.rl_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            // The organization badge opens an explanation dialog whose single button only
            // dismisses it; no login check is needed.
            case R.id.iv_organ_acc:
                //显示机构用户说明
                showWorning("机构用户", "您当前账号已登记为机构账号内员工，如所在店铺加入厂商直供活动，则在您报名时将自动以机构身份参与。", "知道了", null, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_phone:
                // Asks for CALL_PHONE with request code 100; when granted a confirm dialog is
                // shown, and when denied the permission tips dialog is shown.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showDialog("4000123456", "呼叫", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call itself.
                                Intent in = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + "4000123456"));
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                                // mDialog is the base-class dialog that showDialog opened; it is
                                // closed after the dialer is started.
                                mDialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });

                break;
            case R.id.fl_customer:
            case R.id.fl_card:
            case R.id.fl_share:
            case R.id.rl_my_moment:
            case R.id.fl_1:
            case R.id.fl_2:
            case R.id.fl_3:
            case R.id.rl_invite:
            // These shortcuts pass their own view id as the parameter; resource ids are large
            // values, so they cannot clash with the small grid codes 0 to 25 or 99999.
            case R.id.tv_attention:
                //校验登录
                LoginUtil.getInstance().proceedOrLogin(getContext(), "我的",
                        new LoginEvent(LoginEvent.LOGIN_FOR_MINE, view.getId()));
                break;
            case R.id.ll_userinfo:
                //如果用户已登录 进入个人中心页面 未登录 登录
                if (LoginUtil.getInstance().checkLogin()) {
                    LoginUtil.getInstance().proceedOrLogin(getContext(), "我的",
                            new LoginEvent(LoginEvent.LOGIN_FOR_MINE, view.getId()));
                } else {
                    LoginUtil.getInstance().proceedOrLogin(getContext(), "",
                            new LoginEvent(LoginEvent.LOGIN_FOR_MINE, 99999));
                }
                break;
        }

    }

    /**
     * 检测用户登录状态
     */
    private void checkUserLogin() {
        //校验是否登录
        //未登录显示"登录/注册"  登录后展示用户昵称以及关注信息量
        if (LoginUtil.getInstance().checkLogin()) {
            // Name, avatar and badges come from LoginUtil's stored user, not from a presenter
            // request.
            mTvName.setText(LoginUtil.getInstance().getNickName());
            // Reloads only when nothing was loaded yet or the URL changed; on the first call
            // originAvatar is null, so the image always loads.
            if (Judge.isEmpty(originAvatar) || !originAvatar.equals(LoginUtil.getInstance().getAvatar())) {
                originAvatar = LoginUtil.getInstance().getAvatar();
                XImage.getInstance().load(mIvUserImg, originAvatar, R.drawable.img_default_dl, new GlideCircleTransform(getActivity()));
            }

            //判断用户是否为机构账号
            if (LoginUtil.getInstance().getUser().getOrgFlag() == 1 && !(boolean) SPUtils.get("isShowOrgan", false)) {
                mIvOrgan.setVisibility(View.VISIBLE);
            } else {
                mIvOrgan.setVisibility(View.GONE);
            }

            mLlStar.setVisibility(View.VISIBLE);
            //请求关注数、用户star数值和未读消息数
            presenter.getAttentionCount();
            presenter.getUserStar();
            presenter.getUnreadMessageCount();
            // Shows zero counts until onAttentionCountSuccess replaces the text with the fetched
            // numbers.
            mTvAttention.setText("关注:" + 0 + "   被关注:" + 0);
            mIvV.setVisibility((LoginUtil.getInstance().getUser().getIsDav() == 1 ? View.VISIBLE : View.GONE));
        } else {
            mXab.setTitle(getString(R.string.mine_personal));
            mXab.getLeftTwoIv().setVisibility(View.GONE);
            mTvName.setText("登录 / 注册");
            XImage.getInstance().load(mIvUserImg, R.drawable.img_default_dl, new GlideCircleTransform(getActivity()));
            // Passing zeros hides both tip labels and writes zero into the stored coin counts.
            onGetSuccess(0, 0);
            mTvAttention.setText("登录后更精彩");
            mLlStar.setVisibility(View.GONE);
            mIvV.setVisibility(View.GONE);
            mIvOrgan.setVisibility(View.GONE);
            // Resets the message button to the icon without a dot, since no unread count is
            // fetched while logged out.
            mXab.setRightTwo(R.drawable.btn_global_message_nor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.getInstance().proceedOrLogin(getContext(), "我的",
                            new LoginEvent(LoginEvent.LOGIN_FOR_MINE, 25));
                }
            });
        }
    }

    @Override
    public void onAttentionCountSuccess(AttentionCountBean attentionCountBean) {
        mTvAttention.setText("关注:" + attentionCountBean.getAtCount() + "   被关注:" + attentionCountBean.getAtFocusCount());
    }

    @Override
    public void onAttentionCountFailed(String msg) {
        // Shows the presenter's error text as a toast; the attention text keeps its previous
        // value.
        XToast.error(msg);
    }

    @Override
    public void onUserStarSuccess(String cwCoin) {
        // The star row is shown again on success because a failed request or a logout hides it.
        mLlStar.setVisibility(View.VISIBLE);
        mTvStarCount.setText(cwCoin);
    }

    @Override
    public void onUserStarFailed(String msg) {
        mLlStar.setVisibility(View.GONE);
    }

    @Override
    public void onGetSuccess(int noVeri, int veri) {
        // Both counts are saved under coin_noverified and coin_verified before the labels change.
        // A value of 3 for noVeri shows "3" in tv_tip1, while 0 or less hides it and clears its
        // text.
        SPUtils.save("coin_noverified", noVeri);
        SPUtils.save("coin_verified", veri);
        if (noVeri > 0) {
            mTvTip1.setVisibility(View.VISIBLE);
            mTvTip1.setText(noVeri + "");
        } else {
            mTvTip1.setVisibility(View.GONE);
            mTvTip1.setText("");
        }

        if (veri > 0) {
            mTvTip2.setVisibility(View.VISIBLE);
            mTvTip2.setText(veri + "");
        } else {
            mTvTip2.setVisibility(View.GONE);
            mTvTip2.setText("");
        }

    }

    @Override
    public void onCountSuccess(int count) {
        // The text is set even when the count is zero or less; the label is then hidden.
        mTipCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTipCount.setText(count + "");
    }

    @Override
    public void onGetFailure(String msg) {
    }

    @Override
    public void onMessageCount(int count) {
        if (count > 0) {
            // Both branches post parameter 25 and open the message list after login; only the icon
            // changes, with a dot when count is above zero.
            mXab.setRightTwo(R.drawable.btn_global_message_nor_dot, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.getInstance().proceedOrLogin(getContext(), "我的",
                            new LoginEvent(LoginEvent.LOGIN_FOR_MINE, 25));
                }
            });
        } else {
            mXab.setRightTwo(R.drawable.btn_global_message_nor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.getInstance().proceedOrLogin(getContext(), "我的",
                            new LoginEvent(LoginEvent.LOGIN_FOR_MINE, 25));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {
        // Every LoginEvent on the bus reaches this handler. Only request code LOGIN_FOR_MINE
        // belongs to this screen, and other codes are ignored.
        switch (event.getReqCode()) {
            case LoginEvent.LOGIN_FOR_MINE:
                //登录成功后 跳转对应页面
                checkUserLogin();
                // The parameter is cast to int, so each sender here must post an Integer. Small
                // values come from grid positions or fixed codes, large ones from view ids.
                int tag = (int) event.getParam();
                // Grid codes map as follows: 0 my activities, 1 reward record, 2 vouchers, 20 to
                // 22 TaskFragment tabs 0 to 2, 23 wallet, 24 coupons, 25 messages.
                switch (tag) {
                    //我的任务
                    case R.id.fl_3:
                        // fl_1, fl_2 and fl_3 open MyTaskFragment on tabs 1, 2 and 0.
                        MyTaskFragment.open(this, 0);
                        break;
                    //领奖记录
                    case 1:
                        MyRewardFragment.open(this);
                        break;
                    //代金券
                    case 2:
                        TicketsFragment.open(this);
                        break;
                    //我的活动
                    case 0:
                        MyActivitiesFragment.open(this);
                        break;
                    case 20:
                        TaskFragment.open(this, 0);
                        break;
                    case 21:
                        TaskFragment.open(this, 1);
                        break;
                    case 22:
                        TaskFragment.open(this, 2);
                        break;
                    //我的钱包
                    case 23:
                        MyWalletFragment.open(this);
                        break;
                    //我的优惠券
                    case 24:
                        CouponFragment.open(this);
                        break;
                    //消息
                    case 25:
                        MessageListFragment.open(this);
                        break;
                    //查看个人资料
                    case R.id.ll_userinfo:
                        PersonalCenterActivity.open(getActivity());
                        break;
                    //联系人
                    case R.id.tv_attention:
                        AddressBookFragment.open(this);
                        break;
                    //联系人
                    case R.id.ll_contract:
                        AddressBookFragment.open(this);
                        break;
                    //浏览足迹
                    case R.id.fl_customer:
                        CustomerFootprintFragment.open(this);
                        break;
                    //名片
                    case R.id.fl_card:
                        // The business-card page is a web page built from the logged-in user's H5
                        // URL and opened through RouteManager.
                        RouteManager.getInstance(this).route(WebBean.getWebPage(getUser().getH5Url()));
                        break;
                    //分享记录
                    case R.id.fl_share:
                        // Shares the footprint screen, opened with argument 4 instead of the
                        // default.
                        CustomerFootprintFragment.open(this, 4);
                        break;
                    //我的朋友圈
                    case R.id.rl_my_moment:
                        PersonalMomentFragment.open(this);
                        break;
                    //我的任务
                    case R.id.fl_1:
                        MyTaskFragment.open(this, 1);
                        break;
                    //我的任务
                    case R.id.fl_2:
                        MyTaskFragment.open(this, 2);
                        break;
                    //邀请
                    case R.id.rl_invite:
                        InviteFragment.open(this);
                        break;
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fires when the tab becomes visible or hidden, and both cases refresh here once initView
        // has run.
        super.setUserVisibleHint(isVisibleToUser);
        //切换可见时 已登录则刷新关注量和未读数
        if (!isFirst) {
            // The attention count and unread count are requested only for a logged-in user;
            // checkUserLogin then updates the header for either state.
            if (LoginUtil.getInstance().checkLogin()) {
                presenter.getAttentionCount();
                presenter.getUnreadCount();
            }
            checkUserLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginOut(LoginUtil.LoginOutEvent event) {
        // On logout the header falls back to the login prompt, with counts, star row and badges
        // hidden.
        checkUserLogin();
    }

    /**
     * Grid adapter that uses the item_personal_bt layout for each cell; MenuHelper adds nothing to
     * BaseAdapterHelper beyond its constructor.
     */
    public class MenuAdapter extends BaseQuickAdapter<MenuBean, MenuAdapter.MenuHelper> {

        public MenuAdapter(Context context) {
            super(context, R.layout.item_personal_bt);
        }

        @Override
        protected void convert(MenuHelper helper, MenuBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // Icon choice goes in order: a drawable resource id above zero, then a non-empty icon
            // URL, then the default icon.
            if (item.getIconRes() > 0) {
                helper.setImageResource(R.id.iv_bg, item.getIconRes());
            } else if (!Judge.isEmpty(item.getIconUrl())) {
                helper.setImageUrl(R.id.iv_bg, item.getIconUrl());
            } else {
                helper.setImageResource(R.id.iv_bg, R.drawable.icon);
            }

            // The tip badge shows only for a positive tip count; zero or less hides it.
            if (item.getTip() > 0) {
                helper.setVisible(R.id.tv_tip, true);
                helper.setText(R.id.tv_tip, item.getTip() + "");
            } else {
                helper.setVisible(R.id.tv_tip, false);
            }
        }

        @Override
        protected MenuHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
            // Builds each cell helper with the fragment's context and the adapter's layout id for
            // the given position.
            return new MenuHelper(PersonalFragment.this.getContext(), parent, layoutResId, position);
        }

        public class MenuHelper extends BaseAdapterHelper {

            protected MenuHelper(Context context, ViewGroup parent, int layoutId, int position) {
                super(context, parent, layoutId, position);
            }
        }
    }

}

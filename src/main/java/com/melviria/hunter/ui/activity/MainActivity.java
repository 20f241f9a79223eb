/*
 * Hosts the app's main screen: a five-page pager with a bottom tab bar, a floating publish menu,
 * and EventBus subscribers for page jumps, toasts, IM connection and user-info caching. initView
 * wires the tabs, adapter and buttons. It starts the RongYun connection when the user is logged
 * in, then runs four presenter requests on a background thread. Tab clicks and page changes both
 * go through updateBottom, so the selected button, label colour and publish-menu visibility follow
 * the current page. The presenter answers through the MainPresenter.Inter callbacks, which connect
 * to RongYun or store user info with LitePal.
 */
package com.melviria.hunter.ui.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.event.JpushEvent;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.event.RefreshListEvent;
import com.melviria.hunter.event.RongYunEvent;
import com.melviria.hunter.im.IMUserInfo;
import com.melviria.hunter.im.RefreshChatListEvent;
import com.melviria.hunter.im.RongYunUtil;
import com.melviria.hunter.im.ToastEvent;
import com.melviria.hunter.im.UpdateUserInfoEvent;
import com.melviria.hunter.presenter.MainPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.ui.fragment.CompanyDirectFragment;
import com.melviria.hunter.ui.fragment.HomePageFragment;
import com.melviria.hunter.ui.fragment.PersonalFragment;
import com.melviria.hunter.ui.fragment.ResourceFragment;
import com.melviria.hunter.ui.fragment.TabThreeFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.utils.manager.AuthManager;
import com.melviria.hunter.utils.update.UpdateUtils;
import com.melviria.hunter.widget.NoSwipeViewPager;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XKeyboardUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.utils.statusbar.XStatusBar;
import com.youth.xframe.widget.XToast;

import io.rong.imlib.RongIMClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.lzh.framework.updatepluginlib.util.Utils;

public class MainActivity extends BaseActivity<MainPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener, MainPresenter.Inter {

    /**
     * The three arrays are parallel: index i in each names the button, label and row of tab i,
     * which is also pager page i. getCount returns BUTTONS.length, so all three must keep the same
     * length and order.
     */
    private static int[] BUTTONS = {R.id.tab_bt_one, R.id.tab_bt_two,
            R.id.tab_bt_three, R.id.tab_bt_four, R.id.tab_bt_five};

    private static int[] TEXTVIEWS = {R.id.tab_tv_one, R.id.tab_tv_two,
            R.id.tab_tv_three, R.id.tab_tv_four, R.id.tab_tv_five};

    private static int[] TABS = { R.id.rl_one, R.id.rl_two,
            R.id.rl_three, R.id.rl_four, R.id.rl_five};
    @BindView(R.id.container)
    NoSwipeViewPager mContainer;

    @BindView(R.id.bt_send)
    Button mBtSend;

    @BindView(R.id.fl_send)
    View mVsend;

    @BindView(R.id.bt_send1)
    Button mBtSend1;

    @BindView(R.id.bt_send2)
    Button mBtSend2;
    private MainPagerAdapter mainPagerAdapter;
    /**
     * True during the two-second window after a first back press; quitRunnable clears it when the
     * window ends.
     */
    private boolean wantoQuit;
    private Runnable quitRunnable = new Runnable() {
        @Override
        public void run() {
            wantoQuit = false;
        }
    };
    /**
     * Created with the activity, so it posts to the main looper; here it only delays quitRunnable.
     */
    private Handler apiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Set in onPre to the newest instance, so getMain returns the activity created most recently.
     */
    public static MainActivity mActivity;

    public static MainActivity getMain() {
        return mActivity;
    }

    @Override
    protected void onPre() {
        // Turns on the base activity's EventBus registration flag, which the @Subscribe methods
        // below need in order to receive events.
        isRegisterEventBus = true;
        mActivity = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView() {
        XStatusBar.setColor(this, Color.parseColor("#262833"));
        initTabs();

        mContainer.setOnPageChangeListener(this);
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mContainer.setAdapter(mainPagerAdapter);
        // A limit of 4 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild fragments.
        mContainer.setOffscreenPageLimit(4);
        // The button's tag is the menu state: "0" closed, "1" open, "2" animating. A click while
        // the tag is "2" does nothing. Opening moves mBtSend1 left and mBtSend2 up by 65dp over
        // 500 ms, and the tag becomes "1" only after that same 500 ms.
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBtSend.getTag().equals("1")) {
                    closeMenu();
                } else if (mBtSend.getTag().equals("0")) {
                    mBtSend.setTag("2");
                    mBtSend1.animate().translationXBy(-XDensityUtils.dp2px(65)).setDuration(500).start();
                    mBtSend2.animate().translationYBy(-XDensityUtils.dp2px(65)).setDuration(500).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBtSend.setTag("1");
                        }
                    }, 500);
                }
            }
        });


        // Request code 100. A grant needs no action here; a denial shows the permission tips
        // dialog.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.READ_PHONE_STATE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
        // Each publish button passes its own request code, and onUserLogin switches on that code
        // after login. This one asks to publish a customer source, the one below a car source.
        mBtSend1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LoginUtil.getInstance().proceedOrLogin(getContext(), "发布客源", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_PUBLISH_FIND_CAR));
            }
        });


        mBtSend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LoginUtil.getInstance().proceedOrLogin(getContext(), "发布车源", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_PUBLISH_CAR));

            }
        });


        UpdateUtils.check(this);

        // Type 1 asks connectToRongYun to fetch a token and connect, but only if the client is not
        // already connected.
        if (LoginUtil.getInstance().checkLogin()) {
            connectToRongYun(new RongYunEvent(1));
        }
        // These four requests run in this order on one plain thread, so initView returns without
        // waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                presenter.refreshJpush();
                presenter.getStatics();
                presenter.getOpenAd();
                presenter.getInvitationBgImg();
            }
        }).start();
    }

    /**
     * Acts only in the open state "1". translationXBy and translationYBy are relative, so the
     * +65dp here exactly undoes the -65dp of opening. The tag guard keeps open and close strictly
     * alternating, so the offsets cannot drift.
     */
    private void closeMenu() {
        if (mBtSend.getTag().equals("1")) {
            mBtSend.setTag("2");
            mBtSend1.animate().translationXBy(XDensityUtils.dp2px(65)).setDuration(500).start();
            mBtSend2.animate().translationYBy(XDensityUtils.dp2px(65)).setDuration(500).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtSend.setTag("0");
                }
            }, 500);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateBottom(position);
        XKeyboardUtils.closeKeyboard(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * updateBottom(0) marks the first tab before any click. Each tab's row, label and button all
     * route to onClick.
     */
    private void initTabs() {
        updateBottom(0);
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setOnClickListener(this);
            findViewById(TEXTVIEWS[i]).setOnClickListener(this);
            findViewById(BUTTONS[i]).setOnClickListener(this);
        }
    }

    /**
     * Example: with position 1, button 1 is selected and label 1 turns blue, the others are
     * deselected and gray, and mVsend is shown. On every other page the publish menu is hidden.
     * The status bar colour is set to white each time.
     */
    private void updateBottom(int position) {
        for (int i = 0; i < BUTTONS.length; i++) {
            if (i == position) {
                findViewById(BUTTONS[i]).setSelected(true);
                ((TextView) findViewById(TEXTVIEWS[i])).setTextColor(getColorRes(R.color.color_blue));
            } else {
                findViewById(BUTTONS[i]).setSelected(false);
                ((TextView) findViewById(TEXTVIEWS[i])).setTextColor(getColorRes(R.color.colorDeepGray));
            }
            mVsend.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            XStatusBar.setColor(this, Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onClick(View v) {
        // A click on any of a tab's three views selects that tab. Clicking the current tab changes
        // nothing; otherwise updateBottom runs at once and again through onPageSelected.
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId() || BUTTONS[i] == v.getId() || TEXTVIEWS[i] == v.getId()) {
                if (mContainer.getCurrentItem() != i) {
                    updateBottom(i);
                    mContainer.setCurrentItem(i);
                }
            }
        }
    }


    /**
     * Only the first event of a back press counts; held-key repeats fall through to super. The
     * first press shows "press again to exit" and opens a 2000 ms window. A second press inside
     * the window clears Utils' activity reference, finishes and kills the process. Both branches
     * return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!wantoQuit) {
                wantoQuit = true;
                XToast.info("再按一次退出");
                apiHandler.postDelayed(quitRunnable, 2000);
                return false;
            }

            Utils.setActivity(null);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListEvent event) {

        // Type 0 shows page 0 and type 1 shows page 1; any other type is ignored.
        if (event.getType() == 0) {
            mContainer.setCurrentItem(0);
        } else if (event.getType() == 1) {
            mContainer.setCurrentItem(1);

        }

    }

    /**
     * 登录后按请求码打开对应的发布页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent loginEvent) {
        // LOGIN_FOR_PUBLISH_CAR and LOGIN_FOR_PUBLISH_FIND_CAR match the request codes sent by the
        // two publish buttons. A page opens only if the AuthManager check passes for that kind.
        switch (loginEvent.getReqCode()) {
            case LoginEvent.LOGIN_FOR_PUBLISH_CAR:
                if (AuthManager.getInstance(getContext()).check(AuthManager.AUTH_SEND_CAR_RESOURCE)) {
                    PublishCarSourceActivity.open(getContext());
                    // Folds the publish menu back after the publish page opens; closeMenu does
                    // nothing if the menu is not open.
                    closeMenu();
                }
                break;
            case LoginEvent.LOGIN_FOR_PUBLISH_FIND_CAR:
                if (AuthManager.getInstance(getContext()).check(AuthManager.AUTH_SEND_CUSTOMER_RESOURCE)) {
                    PublishPeopleSourceActivity.open(getContext());
                    closeMenu();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(JumpEvent event) {
        // Lets any code switch tabs through JumpEvent.post, with onPageSelected updating the tab
        // bar.
        mContainer.setCurrentItem(event.getPage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectToRongYun(RongYunEvent event) {
        // Type 1 connects if needed, saving 0 under "IMConnect" and asking the presenter for a
        // token. Type 2 disconnects. Any other type refreshes the token, at most five times.
        // Example: six such events before a new token arrives trigger five refreshes; the sixth is
        // dropped.
        if (event.getType() == 1) {
            if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                SPUtils.save("IMConnect", 0);
                presenter.getRongYunToken();
            }
        } else if (event.getType() == 2) {
            RongYunUtil.getInstance().disconnect();
        } else {
            if (refreshCount < 5) {
                presenter.refreshRongYunToken();
                refreshCount++;
            }
        }
    }

    /**
     * Counts token refreshes since the last full token; only onTokenSuccess resets it.
     */
    private int refreshCount = 0;

    /**
     * Carries a target page index. Its static post sends it on the default EventBus, where jump
     * receives it on the main thread.
     */
    public static class JumpEvent {

        private int page;

        public JumpEvent(int page) {
            this.page = page;
        }

        public static void post(int page) {
            EventBus.getDefault().post(new JumpEvent(page));
        }


        public int getPage() {
            return page;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toast(ToastEvent event) {
        // Types 1, 2 and 3 show normal, success and error toasts; other types show nothing.
        if (event.getType() == 1) {
            XToast.normal(event.getStr());
        } else if (event.getType() == 2) {
            XToast.success(event.getStr());
        } else if (event.getType() == 3) {
            XToast.error(event.getStr());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userinfo(UpdateUserInfoEvent event) {
        // The presenter's answer comes back through onInfoSuccess.
        presenter.getInfo(event.getId());
    }

    @Override
    public void onInfoSuccess(UserInfo userInfo) {
        // Upserts by RongYun id stored in the token column. The first matching row gets the new
        // JSON, otherwise a new row is saved. Either way a chat-list refresh event follows.
        List<IMUserInfo> infos = LitePal.where("token=?", userInfo.getRongYunId()).find(IMUserInfo.class);
        if (!Judge.isEmpty(infos)) {
            IMUserInfo imUserInfo = infos.get(0);
            imUserInfo.setUser(JSONObject.toJSONString(userInfo));
            imUserInfo.save();
        } else {
            new IMUserInfo(userInfo.getRongYunId(), JSONObject.toJSONString(userInfo)).save();
        }
        RefreshChatListEvent.post();
    }

    @Override
    public void onTokenSuccess(String token) {
        // A full token resets the counter, so later refresh events may retry up to five more
        // times.
        refreshCount = 0;
        RongYunUtil instance = RongYunUtil.getInstance();
        instance.connect(token);
    }

    @Override
    public void onRefreshSuccess(String token) {
        // refreshCount is left unchanged here, so successful refreshes still count toward the
        // limit of five.
        RongYunUtil instance = RongYunUtil.getInstance();
        instance.connect(token);
    }


    /**
     * Keeps created fragments in a SparseArray by position, so getItem returns the same instance
     * for a page each time. Positions outside 0–4 return null and are not cached.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        SparseArray<Fragment> fragments = new SparseArray<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = HomePageFragment.newInstance();
                        break;
                    case 1:
                        fragment = ResourceFragment.newInstance();
                        break;
                    case 2:
                        fragment = CompanyDirectFragment.newInstance();
                        break;
                    case 3:
                        fragment = TabThreeFragment.newInstance();
                        break;
                    case 4:
                        fragment = PersonalFragment.newInstance();
                        break;
                    default:
                        return null;
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return BUTTONS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "首页";
                case 1:
                    return "客源";
                case 2:
                    return "厂商直供";
                case 3:
                    return "顾问圈";
                case 4:
                    return "我的";
            }
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshJpush(JpushEvent event){
        presenter.refreshJpush();
    }


}

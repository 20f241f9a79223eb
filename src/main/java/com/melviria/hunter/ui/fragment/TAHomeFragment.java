/*
 * Shows a user's homepage: a header with avatar, name, score, city, summary and up to three brand
 * logos, above a tabbed pager of scrollable fragments inside a sticky-header layout. open passes
 * the user id in the arguments, onPre reads it and builds the tab titles and fragments, and
 * initView wires the action bar, scroll-driven colouring and tabs before asking the presenter for
 * the profile. The presenter answers through onInfoSuccess or onInfoFail. The consult button goes
 * through login, a LoginEvent on the event bus and the presenter's service-number request before a
 * dial dialog appears.
 */
package com.melviria.hunter.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.AgentInfoHomepageBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.AgentHomepagePresenter;
import com.melviria.hunter.ui.base.ActivityAnim;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.ScrollAbleFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DeviceInfoUtil;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.ImagePagerActivity;
import com.melviria.hunter.widget.ShareDialog;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.stickheaderlayout.ScrollableLayout;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.utils.statusbar.XStatusBar;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's callback interface, so the presenter built in getPresenter reports
 * profile and service-number results back to this fragment.
 */
public class TAHomeFragment extends BaseFragment<AgentHomepagePresenter> implements AgentHomepagePresenter.Inter {
    //=======================================Field=========================================
    @BindView(R.id.stl)
    public SlidingTabLayout mStl;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.viewpager)
    ViewPager mVp;
    @BindView(R.id.sl_root)
    ScrollableLayout mScrollLayout;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.iv1)
    ImageView mBt1;
    @BindView(R.id.iv2)
    ImageView mBt2;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.iv_brand1)
    ImageView mIvBrand1;
    @BindView(R.id.iv_brand2)
    ImageView mIvBrand2;
    @BindView(R.id.iv_brand3)
    ImageView mIvBrand3;

    @BindView(R.id.rl_master)
    View mVmaster;

    /**
     * Tab titles, kept index-for-index with fragmentList; TabAdapter reads both at the same
     * position, so they must be added in pairs, as onPre does.
     */
    private List<String> titles;
    /**
     * User whose page is shown; above 0 means an agent page with a mission tab and consult button,
     * 0 or less an official page with only the feed tab.
     */
    private int uid;
    /**
     * 存放fragment list
     */
    final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();

    //=======================================Operation=========================================

    public static void open(ActivityHelper activityHelper, int userId) {
        // The key "uid" must match the one onPre reads; if it is absent there, onPre falls back to
        // 0 and the official page is shown.
        Bundle bundle = new Bundle();
        bundle.putInt("uid", userId);
        XFragmentContainerActivity.open(activityHelper, TAHomeFragment.class.getName(), bundle,ActivityAnim.HORIZONTAL);
    }

    @Override
    protected void onPre() {
        // onLoginToAttention only receives LoginEvents if this fragment is registered on the event
        // bus, which this flag asks of the base class.
        isRegisterEventBus = true;
        uid = getArguments().getInt("uid", 0);

        titles = new ArrayList<>();
        // Example: uid 0 leaves one title and only the feed fragment at index 0, while uid 12 puts
        // the mission fragment at 0 and the feed at 1.
        if (uid>0) {
            titles.add("赏金任务");
            fragmentList.add(HomepageMissionFragment.newInstance(uid));
        }
        titles.add("动态");
        fragmentList.add(HomepageQuanFragment.newInstance(uid));
    }

    @Override
    public boolean canSwipeClose() {
        return false;
    }

    @Override
    public AgentHomepagePresenter getPresenter() {
        return new AgentHomepagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tahome;
    }

    @Override
    public void initView(View view) {
        if (uid >0){
            mXab.setTitle("车顾问主页");
        }else {
            mXab.setTitle("官方主页");
        }
        XStatusBar.setColor(getActivity(), Color.parseColor("#2896fe"));
        mXab.setBg(R.drawable.ac_blue);
        mXab.setLeftOne(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mXab.setRightOne(R.drawable.btn_share_bai_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agentInfoHomepageBean stays null until onInfoSuccess runs, so a tap before the
                // profile loads, or on a profile without share data, does nothing.
                if (!Judge.isEmpty(agentInfoHomepageBean)){
                    if (!Judge.isEmpty(agentInfoHomepageBean.getShareBean())){
                        ShareDialog.showDialog(getContext(),agentInfoHomepageBean.getShareBean());
                    }
                }

            }
        });
        // Starts in the blue, white-text state that matches an unscrolled header.
        changeBar(true);
        // Relies on onPre having filled fragmentList; index 0 always exists because the feed
        // fragment is added in every case. The layout needs the visible page's scrollable
        // container to hand scrolling over between header and list.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Switches once the scroll passes a quarter of the screen height. Example: on a
                // 1920 px screen, currentY 481 gives 1924 > 1920, so the bar turns white, while
                // 480 gives exactly 1920 and the bar stays blue.
                if (currentY * 4 > DeviceInfoUtil.getScreenHeight(getContext())) {
                    changeBar(false);
                } else {
                    changeBar(true);
                }
            }
        });
        // The tabs are set up before the info request, so the pager exists even if the request
        // fails.
        initTabs();
        presenter.getInfo(uid);

    }

    /**
     * true gives the blue bar with white title and light icons, false the white bar with black
     * title and dark icons; the icons are swapped so they stay visible against the bar colour.
     */
    public void changeBar(boolean b){
        if (b){
            XStatusBar.setColor(getActivity(), Color.parseColor("#2896fe"));
            mXab.setTitleColor(Color.parseColor("#ffffff"));
            mXab.setBg(R.drawable.ac_blue);
            mXab.getLeftOne().setBackgroundResource(R.drawable.ic_arrow_back);
            mXab.getRightOne().setBackgroundResource(R.drawable.btn_share_bai_nor);
        }else {
            XStatusBar.setColor(getActivity(), Color.parseColor("#ffffff"));
            mXab.setTitleColor(Color.parseColor("#000000"));
            mXab.setBgColor(Color.parseColor("#ffffff"));
            mXab.getLeftOne().setBackgroundResource(R.drawable.btn_back_press);
            mXab.getRightOne().setBackgroundResource(R.drawable.btn_share_nor_black);

        }
    }

    /**
     * Built in initTabs over the child fragment manager, so the tab fragments are nested in this
     * fragment's lifecycle.
     */
    TabAdapter mAdapter;

    private void initTabs() {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the sticky layout's scroll target on the page now visible; otherwise
                // header collapsing would follow the previous tab's list.
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Latest profile from the presenter; read by the share button.
     */
    private AgentInfoHomepageBean agentInfoHomepageBean;
    @Override
    public void onInfoSuccess(final AgentInfoHomepageBean bean) {
        // Stored first so sharing works as soon as the header is filled.
        agentInfoHomepageBean = bean;
        if (!Judge.isEmpty(bean.getCityName())) {
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(bean.getCityName());
        } else {
            mTvLocation.setVisibility(View.GONE);
        }
        XImage.getInstance().load(mIvHead, bean.getAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the avatar URL in the full-screen image viewer.
                ImagePagerActivity.startActivityForOne(getContext(), bean.getAvatar());
            }
        });
        // Only the value 1 shows the badge; any other value hides it.
        if (bean.getIsDv() == 1) {
            mIvVip.setVisibility(View.VISIBLE);
        } else {
            mIvVip.setVisibility(View.GONE);
        }
        mTvName.setText(bean.getNickName());
        mTvScore.setText("" + FormatUtils.formatDouble(bean.getEvaluationScore()));
        mBt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The consult button exists only on agent pages, matching the mission tab condition in
        // onPre.
        if (uid <=0){
            mBt2.setVisibility(View.GONE);
        }else {
            mBt2.setVisibility(View.VISIBLE);
            mBt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code LOGIN_FOR_TAHOME_CALL must match the case in onLoginToAttention,
                    // which then fetches the service number for this bean's user id.
                    LoginUtil.getInstance().proceedOrLogin(getContext(),"咨询", LoginEvent.getLoginBeanWithParam(LoginEvent.LOGIN_FOR_TAHOME_CALL, bean.getUserId()));
                }
            });
        }

        mTvRemark.setText(bean.getSummary());


        // Shows the brand row only when Judge.isEmpty reports the list as non-empty, and fills
        // one, two or three logo slots to match its size.
        if (!Judge.isEmpty(bean.getMasterBrands())) {
            mVmaster.setVisibility(View.VISIBLE);
            if (bean.getMasterBrands().size() == 1) {
                XImage.getInstance().load(mIvBrand1, bean.getMasterBrands().get(0).getLogoUrl());
                mIvBrand1.setVisibility(View.VISIBLE);
                mIvBrand2.setVisibility(View.GONE);
                mIvBrand3.setVisibility(View.GONE);
            } else if (bean.getMasterBrands().size() == 2) {
                XImage.getInstance().load(mIvBrand1, bean.getMasterBrands().get(0).getLogoUrl());
                XImage.getInstance().load(mIvBrand2, bean.getMasterBrands().get(1).getLogoUrl());
                mIvBrand1.setVisibility(View.VISIBLE);
                mIvBrand2.setVisibility(View.VISIBLE);
                mIvBrand3.setVisibility(View.GONE);
            } else {
                XImage.getInstance().load(mIvBrand1, bean.getMasterBrands().get(0).getLogoUrl());
                XImage.getInstance().load(mIvBrand2, bean.getMasterBrands().get(1).getLogoUrl());
                XImage.getInstance().load(mIvBrand3, bean.getMasterBrands().get(2).getLogoUrl());
                mIvBrand1.setVisibility(View.VISIBLE);
                mIvBrand2.setVisibility(View.VISIBLE);
                mIvBrand3.setVisibility(View.VISIBLE);
            }
        } else {
            mVmaster.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInfoFail(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onServiceNumSuccess(final String num) {
        // The dial confirmation is shown only after the phone-call permission is granted,
        // requested with code 100.
        XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                showDialog("确认电话联系该顾问吗？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call directly.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                // On denial no dialog to dial is shown, only the permission tips dialog.
                XPermission.showTipsDialog(getContext());
            }
        });
    }

    @Override
    public void onServiceNumFailure(String msg) {
        XToast.error(msg);
    }

    //=======================================Event=========================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginToAttention(LoginEvent event) {
        // Every LoginEvent on the bus arrives here. Only code LOGIN_FOR_TAHOME_CALL, sent by the
        // consult button, is acted on, and all other codes are ignored.
        switch (event.getReqCode()) {
            case LoginEvent.LOGIN_FOR_TAHOME_CALL:
                // The param is the user id that the consult button attached to the event, so the
                // service number fetched belongs to the profile shown.
                presenter.getServceNum(event.getParam());
                break;
        }
    }


    //=======================================Inner Class=========================================
    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the instances built in onPre rather than creating new ones, so
         * fragmentList.get(position) in onPageSelected refers to the same page the pager shows.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment f = fragmentList.get(position);
            return f;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so a data-set change makes the pager drop and re-add
            // its pages instead of keeping the old ones.
            return POSITION_NONE;
        }
    }

}

/*
 * Builds the home screen: a bold title, a two-tab pager of ArticleListFragment pages, and a "top"
 * list cached as JSON in SPUtils under "topn". It also shows a quick-report banner, an
 * unread-customer badge, and two entries that need a login. The top list is drawn only from the
 * cache: when the cache is empty it is hidden and a fetch is sent, and onTopListSuccess only
 * writes the cache, so fetched items appear the next time prepareTop runs. Login-gated clicks go
 * through LoginUtil, and the screen opens once a matching LoginEvent arrives in onLoginSuccess.
 */
package com.melviria.hunter.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.QuickReport;
import com.melviria.hunter.bean.TitlePosition;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.presenter.HomePagePresenter;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.adapter.TabOneTopAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment<HomePagePresenter> implements HomePagePresenter.Inter {

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @BindView(R.id.tv_customer_tip)
    TextView mTipCount;

    @BindView(R.id.tv_title)
    TextView mTvQuickReportTitle;
    @BindView(R.id.tv_time)
    TextView mTvQuickReportTime;
    @BindView(R.id.tv_share_desc)
    TextView mTvQuickReportCount;

    @BindView(R.id.rl_quickreport) public RelativeLayout RlQuickReport;
    @BindView(R.id.stl) public SlidingTabLayout mStl;
    @BindView(R.id.xvp) public ViewPager mVp;
    @BindView(R.id.xab) public XActionBar mXab;
    @BindView(R.id.ll_one) public LinearLayout llTopOne;
    @BindView(R.id.nslv) public NoScrollListView mListView;
    private TabAdapter mAdapter;
    private ArrayList<TitlePosition> titles;
    /**
     * Starting page for the pager. Nothing in this class changes it after initialisation, so the
     * pager always opens on the first tab.
     */
    private int mPos = 0;
    TabOneTopAdapter adapter;
    /**
     * Stays true until initView has finished, so setUserVisibleHint does not ask for the unread
     * count before the presenter and views are ready.
     */
    private boolean isFirst = true;
    public HomePageFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_toprecommend;
    }

    @Override
    public void initView(View view) {
        mXab.getTitle().setText(Html.fromHtml("<b>车顾问</b>"));
        initTabs();
        prepareTop();
        presenter.getUnreadCount();
        presenter.getQuickReport();
        // From here on, visibility changes reported to setUserVisibleHint refresh the unread
        // badge.
        isFirst = false;
    }

    @Override
    public HomePagePresenter getPresenter() {
        return new HomePagePresenter(this);
    }

    public void prepareTop() {
        String topn = SPUtils.get("topn");
        // With no cache, the block is hidden and a fetch is sent. Its result is only stored, so
        // the list shows on a later prepareTop call.
        if (Judge.isEmpty(topn)) {
            llTopOne.setVisibility(View.GONE);
            presenter.getTopActivities(0);
        } else {
            List<ActivityBean> activityBeans = new ArrayList<>();
            if (!Judge.isEmpty(topn)) {
                activityBeans = JSON.parseArray(topn, ActivityBean.class);
                if (!Judge.isEmpty(activityBeans)) {
                    llTopOne.setVisibility(View.VISIBLE);
                    // Each call builds a new adapter and replaces the list's adapter and click
                    // listener, so repeated calls do not stack rows.
                    adapter = new TabOneTopAdapter(getContext());
                    List<ActivityBean> list = new ArrayList<>();
                    list.addAll(activityBeans);
                    mListView.setAdapter(adapter);
                    adapter.clear();
                    adapter.addAll(list);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The row index i matches the adapter position, and the item's id is
                            // passed to CompanyDetailFragment.
                            CompanyDetailFragment.open(HomePageFragment.this, adapter.getItem(i).getId());
                        }
                    });
                }
            }
        }
    }

    /**
     * The pager uses the child fragment manager because its pages are nested inside this fragment.
     * titles must already be filled, since getCount reads it.
     */
    private void initTabs() {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
        mVp.setCurrentItem(mPos);
    }

    @Override
    protected void onPre() {
        // Sets the inherited flag isRegisterEventBus. onLoginSuccess is the EventBus subscriber
        // that reacts to LoginEvent.
        isRegisterEventBus = true;
        titles = new ArrayList<>();
        prepareTitle();
    }

    private void prepareTitle() {
        // Clearing first keeps repeated calls from adding the two tabs twice.
        titles.clear();
        titles.add(new TitlePosition("推荐", 0));
        titles.add(new TitlePosition("新闻", 1));
    }

    /**
     * Page fragments are cached by position, so getItem returns the same instance for a position.
     * Returning POSITION_NONE makes ViewPager treat every page as changed whenever the adapter is
     * notified.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * Keyed by page position. Entries are never removed, so each position gets at most one
         * ArticleListFragment from this adapter.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                // The page position is passed to ArticleListFragment and matches the second value
                // given to TitlePosition in prepareTitle.
                fragment = ArticleListFragment.newInstance(position);
                mFragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @OnClick({R.id.tv_more, R.id.fl_customer, R.id.fl_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                // Hands navigation to MainActivity by posting a JumpEvent rather than opening a
                // screen from here.
                MainActivity.JumpEvent.post(2);
                break;
            case R.id.fl_customer:
                // The request codes LOGIN_FOR_FOOT_PRINT and LOGIN_FOR_CARD must match the cases in
                // onLoginSuccess, which opens the target screen once login succeeds.
                LoginUtil.getInstance().proceedOrLogin(getContext(), "", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_FOOT_PRINT));
                break;
            case R.id.fl_card:
                LoginUtil.getInstance().proceedOrLogin(getContext(), "", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_CARD));
                break;
        }
    }

    @Override
    public void onTopListSuccess(List<ActivityBean> activityBeen) {
        // Only the cache is updated; the visible list is not redrawn.
        SPUtils.save("topn", JSON.toJSONString(activityBeen));
    }

    @Override
    public void onTopListFail(String error) {
    }

    @Override
    public void onQuickReportSuccess(final List<QuickReport> quickReports) {
        // Only the first report is used, for the title, the time, the view count and the click
        // target. An empty or absent list hides the banner.
        if (!Judge.isEmpty(quickReports)) {
            RlQuickReport.setVisibility(View.VISIBLE);
            mTvQuickReportTitle.setText(quickReports.get(0).getTitle());
            mTvQuickReportTime.setText(quickReports.get(0).getPublishTimeShow());
            mTvQuickReportCount.setText("分享早报，今日已获客" + quickReports.get(0).getShowPv() + "人");
            RlQuickReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the final quickReports list captured here, so it opens the
                    // URL of the report shown at the time it was bound.
                    RouteManager.getInstance(HomePageFragment.this).route(WebBean.getWebPage(quickReports.get(0).getUrlMobile(), "早报详情"));
                }
            });
        } else {
            RlQuickReport.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCountSuccess(int result) {
        // Zero or a negative count hides the badge, but the text is still set, so the number is
        // correct if the badge becomes visible.
        mTipCount.setVisibility(result > 0 ? View.VISIBLE : View.GONE);
        mTipCount.setText(result + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {

        // Codes other than LOGIN_FOR_FOOT_PRINT and LOGIN_FOR_CARD are ignored here.
        switch (event.getReqCode()) {
            case LoginEvent.LOGIN_FOR_FOOT_PRINT:
                CustomerFootprintFragment.open(this);
                break;
            case LoginEvent.LOGIN_FOR_CARD:
                // Opens the user's H5 page through RouteManager, using getUser() from the base
                // class.
                RouteManager.getInstance(this).route(WebBean.getWebPage(getUser().getH5Url()));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The unread count is fetched only after initView has run and only when the user is logged
        // in.
        if (!isFirst && LoginUtil.getInstance().checkLogin()) {
            presenter.getUnreadCount();
        }
    }
}

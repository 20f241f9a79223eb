package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.presenter.CustomerFootprintPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomerFootprintFragment extends BaseFragment<CustomerFootprintPresenter> implements CustomerFootprintPresenter.Inter{

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    XViewPager mVp;

    private List<String> titles;

    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_footprint;
    }

    @Override
    public CustomerFootprintPresenter getPresenter() {
        return new CustomerFootprintPresenter(this);
    }

    public static void open(ActivityHelper mCon){
        XFragmentContainerActivity.open(mCon,CustomerFootprintFragment.class.getName(),null,0);
    }
    public static void open(ActivityHelper mCon, int index){
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        XFragmentContainerActivity.open(mCon,CustomerFootprintFragment.class.getName(),bundle,0);
    }

    @Override
    protected void onPre() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("潜客访问");
        titles.add("潜客转发");
        titles.add("潜客留资");
        titles.add("我的分享");
        index = getArguments().getInt("index", 0);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("潜客足迹");
        mXab.hasFinishBtn(getActivity());
        mVp.setAdapter(new TabAdapter(getChildFragmentManager()));
        mStl.setViewPager(mVp);
        mStl.setCurrentTab(index);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mStl.hideMsg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        presenter.getUnreadCount();
    }

    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FootprintListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public boolean canSwipeClose() {
        return false;
    }


    @Override
    public void onSuccess(int orderTime, int reShareCount, int viewCount, int allCount) {
        if (allCount > 0){
            mStl.showDot(0);
        }
        if (viewCount > 0){
            mStl.showDot(1);
        }
        if (reShareCount > 0){
            mStl.showDot(2);
        }
        if (orderTime > 0){
            mStl.showDot(3);
        }
    }
}

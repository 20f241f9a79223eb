/*
 * Hosts two tabs in a view pager with a sliding tab strip. onPre fills the title list, and
 * initView attaches a TabAdapter that takes its page count and titles from that list. getCount
 * reads titles, so onPre must have filled the list before initTabs attaches the adapter.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.TitlePosition;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.widget.XViewPager;

import java.util.ArrayList;

public class ResourceFragment extends BaseFragment {
    @BindView(R.id.stl)
    public SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    public XViewPager mVp;
    public TabAdapter mAdapter;
    /**
     * Titles in tab order; their number sets how many pages exist.
     */
    private ArrayList<TitlePosition> titles;
    /**
     * The tab selected when the pager is first set up.
     */
    private int mPos = 0;

    public static ResourceFragment newInstance() {
        return new ResourceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topresource;
    }

    @Override
    public void initView(View view) {
        initTabs();
    }

    private void initTabs() {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        // The tab strip is linked after the adapter is set, because setViewPager reads the pager's
        // adapter for the titles.
        mStl.setViewPager(mVp);
        mVp.setCurrentItem(mPos);
        int COLOR_333333 = Color.parseColor("#333333");
        int COLOR_999999 = Color.parseColor("#999999");
        mStl.setTextSelectColor(COLOR_333333);
        mStl.setTextUnselectColor(COLOR_999999);

        int COLOR_2896fe = Color.parseColor("#2896fe");
        mStl.setIndicatorColor(COLOR_2896fe);
    }

    @Override
    protected void onPre() {
        titles = new ArrayList<>();
        prepareTitle();
    }

    /**
     * 准备title
     */
    private void prepareTitle() {
        titles.clear();
        titles.add(new TitlePosition("车源", 1));
        titles.add(new TitlePosition("客源", 2));
    }

    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * Caches the page fragments by position, so each position builds its fragment once for the
         * lifetime of this adapter.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                // Position 0 gets TabOneFragment and every other position gets TabTwoFragment;
                // with the two titles, that gives one of each.
                if (position == 0) {
                    fragment = TabOneFragment.newInstance();
                } else {
                    fragment = TabTwoFragment.newInstance();
                }
                mFragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE reports every page as changed, so notifyDataSetChanged rebuilds all
            // pages instead of keeping the current ones.
            return POSITION_NONE;
        }
    }
}

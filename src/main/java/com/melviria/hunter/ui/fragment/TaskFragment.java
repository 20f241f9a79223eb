/*
 * Hosts two pages of task lists, one per task kind, under a title chosen by the type argument. A
 * bottom sheet filters the lists by trade status. onPre reads the type and start tab from the
 * arguments and builds the titles and five status options; initView then wires the pager and tabs
 * and, for types 0 and 1, sets up the filter button. Choosing an option relabels that button,
 * remembers the choice and posts an OptionsEvent carrying the option's index.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.TaskBean;
import com.melviria.hunter.bean.TitlePosition;
import com.melviria.hunter.event.OptionsEvent;
import com.melviria.hunter.presenter.TaskPresenter;
import com.melviria.hunter.ui.base.ActivityAnim;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.TextViewDrawableUtil;
import com.melviria.hunter.widget.BottomDialog;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment<TaskPresenter> implements TaskPresenter.Inter {

    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.stl)
    public SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    public XViewPager mVp;
    private TabAdapter mAdapter;
    /**
     * Filled by prepareTitle with two entries; their ids 1 and 2 and their titles go to each
     * page's TaskListFragment.
     */
    private ArrayList<TitlePosition> titles;

    /**
     * Start tab, taken from the "pos" argument; the two-argument open leaves it at 0.
     */
    private int mPos = 0;
    /**
     * Types 0, 1 and 2 each pick their own title; any other value, for example 5, gets the type-0
     * title.
     */
    private int mType = 0;
    private String mTitle = "已接任务";
    private BottomDialog mBottomDialog;
    /**
     * Five status labels; an option's index is the value changeOption posts.
     */
    private List<String> mOptions;

    /**
     * The tab position is omitted here, so onPre falls back to tab 0. Both overloads open with
     * animation ActivityAnim.HORIZONTAL.
     */
    public static void open(ActivityHelper helper, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        XFragmentContainerActivity.open(helper, TaskFragment.class.getName(), args, ActivityAnim.HORIZONTAL);
    }

    /**
     * pos selects the starting tab: 0 is the first title and 1 the second.
     */
    public static void open(ActivityHelper helper, int type, int pos) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("pos", pos);
        XFragmentContainerActivity.open(helper, TaskFragment.class.getName(), args, ActivityAnim.HORIZONTAL);
    }

    @Override
    public boolean canSwipeClose() {
        return false;
    }

    @Override
    public TaskPresenter getPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void initView(View view) {
        presenter.getStatics();
        mXab.setTitle(mTitle);
        mXab.hasFinishBtn(getActivity());
        TextViewDrawableUtil.setDrawableRight(mXab.getmRightOne(), R.drawable
                .btn_shaoxuan_nor, 5);
        // Only types 0 and 1 get the filter button, starting at option 0 and posting 0 at once;
        // mBottomDialog is not built yet, but the button reads it only on click, after initView
        // has finished.
        if (mType < 2) changeOption(0);
        initTabs();
        // Applied after initTabs has set the adapter, so the pager has pages to select.
        mVp.setCurrentItem(mPos);
        mStl.setTextSelectColor(Color.parseColor("#2896fe"));
        mStl.setTextUnselectColor(Color.parseColor("#666666"));
        mStl.setIndicatorColor(Color.parseColor("#2896fe"));
        // Uses the option list built in onPre; picking a row reapplies changeOption with that
        // row's index.
        mBottomDialog = new BottomDialog(getContext(), null, mOptions, new BottomDialog.OnActionItemClickListener() {
            @Override
            public void onItemClick(BottomDialog dialog, int position) {
                changeOption(position);
                dialog.dismiss();
            }
        });
    }

    private void changeOption(final int position) {
        // Replaces the button's label and listener on every change; position 2, for example, shows
        // the third label.
        mXab.setRightOne(mOptions.get(position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sheet with the previous choice passed in.
                mBottomDialog.show(lastOption);
            }
        });
        // Remembered so the next click reopens the sheet at this choice.
        lastOption = position;
        OptionsEvent.post(position);
    }

    private int lastOption = 0;

    @Override
    protected void onPre() {
        // The 0 defaults cover missing keys, but getArguments() itself must be non-null.
        mPos = getArguments().getInt("pos", 0);
        mType = getArguments().getInt("type", 0);
        titles = new ArrayList<>();
        mOptions = new ArrayList<>();
        switch (mType) {
            case 0:
                mTitle = "已发处理";
                break;
            case 1:
                mTitle = "已接处理";
                break;
            case 2:
                mTitle = "已发任务";
                break;
            default:
                mTitle = "已发处理";
                break;
        }
        // Titles and options must be complete before initView, since changeOption(0) reads
        // mOptions.get(0) and the pager reads titles.
        prepareTitle();
        mOptions.add("全部状态");
        mOptions.add("交易中");
        mOptions.add("驳回");
        mOptions.add("交易完成");
        mOptions.add("交易关闭");

    }

    private void prepareTitle() {
        titles.clear();
        titles.add(new TitlePosition("车源任务", 1));
        titles.add(new TitlePosition("客源任务", 2));
    }

    private void initTabs() {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);

    }

    @Override
    public void onTaskListSuccess(List<TaskBean> taskBeans) {

    }

    @Override
    public void onTaskListFailure(String msg) {

    }

    @Override
    public void onCancelSuccess() {

    }

    @Override
    public void onCancelFail(String error) {

    }

    /**
     * Builds one page per title; getCount follows titles.size(), which is two.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Caches each page by position, so repeated getItem calls return the same
            // TaskListFragment instead of building a new one.
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                fragment = TaskListFragment.newInstance(mType, titles.get(position).getId(), titles.get(position).getTitle());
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
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and rebuild its views.
            return POSITION_NONE;
        }
    }
}

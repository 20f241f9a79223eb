/*
 * Hosts a tabbed task list: five status tabs, each backed by a SubTaskListFragment in a view pager
 * linked to a sliding tab strip. onPre reads the starting tab and builds titles, and the pager
 * adapter uses that list for its count, labels and status ids. The header offers a "新建" action
 * that opens AddClientFragment, and the search row opens client search. Statistics are requested
 * from the presenter, while the list and cancel callbacks do nothing here.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.TaskBean;
import com.melviria.hunter.bean.TitlePosition;
import com.melviria.hunter.presenter.TaskPresenter;
import com.melviria.hunter.ui.base.ActivityAnim;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFragment extends BaseFragment<TaskPresenter> implements TaskPresenter.Inter {

	@BindView(R.id.xab)
	public XActionBar mXab;
	@BindView(R.id.stl)
	public SlidingTabLayout mStl;
	@BindView(R.id.xvp)
	public XViewPager mVp;

	private TabAdapter mAdapter;
	private ArrayList<TitlePosition> titles;
	/**
	 * Index of the tab shown first: 0 ("全部") unless open was given a pos.
	 */
	private int mPos = 0;

	private int verified = 0;
	private int noverified = 0;

	public static void open(ActivityHelper context) {
		Bundle args = new Bundle();
		XFragmentContainerActivity.open(context, MyTaskFragment.class.getName(), args, ActivityAnim.HORIZONTAL);
	}

	/**
	 * pos is an index into titles, so 0 to 4 matches an existing tab.
	 */
	public static void open(ActivityHelper context, int pos) {
		Bundle args = new Bundle();
		args.putInt("pos", pos);
		XFragmentContainerActivity.open(context, MyTaskFragment.class.getName(), args, ActivityAnim.HORIZONTAL);
	}

	@Override
	public TaskPresenter getPresenter() {
		return new TaskPresenter(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_task;
	}

	@Override
	public void initView(View view) {
		presenter.getStatics();
		mXab.setTitle("待办任务");
		mXab.hasFinishBtn(getActivity());
		mXab.setRightTwo("新建", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AddClientFragment.open(MyTaskFragment.this);
			}
		});
		initTabs();
		// This must follow initTabs, because the pager needs its adapter before a current item can
		// be chosen.
		mVp.setCurrentItem(mPos);
	}

	@Override
	protected void onPre() {
		mPos = getArguments().getInt("pos", 0);
		titles = new ArrayList<>();
		prepareTitle();
	}

	private void prepareTitle() {
		titles.clear();
		// Each entry pairs a tab label with the status id handed to SubTaskListFragment. "全部" uses
		// -1, and the ids do not follow tab order: the fourth tab, "已完成", carries 6, and the fifth
		// carries 5.
		titles.add(new TitlePosition("全部", -1));
		titles.add(new TitlePosition("待核销", 0));
		titles.add(new TitlePosition("审核中", 1));
		titles.add(new TitlePosition("已完成", 6));
		titles.add(new TitlePosition("已过期", 5));
	}

	/**
	 * The generated binding attaches this method to the rl_search view, using a debouncing
	 * listener.
	 */
	@OnClick(R.id.rl_search)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_search:
				ClientSearchFragment.open(this);
				break;
			default:
				break;
		}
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

	@Override
	public boolean canSwipeClose() {
		return false;
	}

	/**
	 * Caches one fragment per position in mFragments, so repeated getItem calls for a position
	 * return the same instance.
	 */
	private class TabAdapter extends FragmentPagerAdapter {
		private SparseArray<Fragment> mFragments = new SparseArray<>();

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = mFragments.get(position);
			if (fragment == null) {
				fragment = SubTaskListFragment.newInstance(titles.get(position).getId(),
						titles.get(position).getTitle());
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

		/**
		 * POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged and
		 * ask again. getItem then returns the cached instance for that position.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}

/*
 * Lists reward summaries with a running total above them, and needs no arguments. initView builds
 * the list and wires refresh and retry to clear the adapter, then fetch the total and the list
 * without a brand id. Tapping a row opens MyRewardDetailFragment with that row's RewardBean.
 * Results arrive through the Inter callbacks, which animate the total and fill the list or show
 * the empty state.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.RewardBean;
import com.melviria.hunter.presenter.MyRewardPresenter;
import com.melviria.hunter.ui.adapter.MyRewardAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.RiseNumberTextView;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class MyRewardFragment extends BaseFragment<MyRewardPresenter> implements MyRewardPresenter.Inter {

	@BindView(R.id.xab)
	XActionBar mXab;
	@BindView(R.id.refreshView)
	RefreshView mRefreshView;
	@BindView(R.id.recyclerView)
	RecyclerView mRecycleView;
	@BindView(R.id.tv_can_get_money)
	RiseNumberTextView mTvCanGetMoney;

	private MyRewardAdapter mAdapter;

	/**
	 * The bundle stays empty, matching onPre, which reads nothing.
	 */
	public static void open(ActivityHelper helper) {
		Bundle bundle = new Bundle();
		XFragmentContainerActivity.open(helper, MyRewardFragment.class.getName(), bundle, 0);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_reward;
	}

	@Override
	public MyRewardPresenter getPresenter() {
		return new MyRewardPresenter(this);
	}

	@Override
	public void initView(View view) {
		mXab.setTitle("活动奖励");
		mXab.hasFinishBtn(getActivity());
		mRefreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				mAdapter.clear();
				presenter.getTotal();
				presenter.getRewardList();
			}
		});

		mRecycleView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(1)));
		mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new MyRewardAdapter(mRecycleView);
		mRecycleView.setAdapter(mAdapter);
		mAdapter.isLoadMore(false);
		mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				mAdapter.clear();
				presenter.getTotal();
				presenter.getRewardList();
			}
		});
		// The tapped row's bean supplies the id, name and logo that the detail screen reads back
		// from its arguments.
		mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				MyRewardDetailFragment.open(MyRewardFragment.this, mAdapter.getItem(position));
			}
		});

		// Triggers the first load through the refresh listener. It runs after the adapter is set
		// because that listener uses mAdapter.
		mRefreshView.setAutoRefresh(true);
	}

	@Override
	protected void onPre() {

	}

	@Override
	public void onTotalRewardSuccess(RewardBean bean) {
		// A present bean makes the label count up from 0 to the amount; an amount of 50, for
		// example, animates 0 to 50. Otherwise the label shows "0".
		if (!Judge.isEmpty(bean)){
			mTvCanGetMoney.setInteger(0, bean.getAmount());
			mTvCanGetMoney.start();
		}else{
			mTvCanGetMoney.setText("0");
		}
	}

	@Override
	public void onTotalRewardFailure(String error) {

	}

	@Override
	public void onGetRewardListSuccess(List<RewardBean> rewardBeans) {
		mRefreshView.stopRefresh(true);
		if (!Judge.isEmpty(rewardBeans)) {
			mAdapter.addAll(rewardBeans);
		} else {
			mAdapter.showEmpty("暂无记录");
		}
	}

	@Override
	public void onGetRewardListFailure(String error) {
		// This path stops the refresh indicator and shows the error as a toast. It does not change
		// the adapter's state.
		mRefreshView.stopRefresh(true);
		XToast.error(error);
	}
}

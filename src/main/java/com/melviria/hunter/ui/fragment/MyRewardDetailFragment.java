/*
 * Shows reward records for one brand. open packs a RewardBean's id, name and logo into arguments,
 * onPre reads them back, and initView sets up the header, list and refresh handling, then starts
 * the first load. Each refresh or retry clears the adapter and asks the presenter for both the
 * total and the list for brandId. The presenter answers through the Inter callbacks, which fill
 * the money label, the rows, or the empty and error states.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.RewardBean;
import com.melviria.hunter.presenter.MyRewardPresenter;
import com.melviria.hunter.ui.adapter.MyRewardDetailAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class MyRewardDetailFragment extends BaseFragment<MyRewardPresenter> implements MyRewardPresenter.Inter {

	@BindView(R.id.xab)
	XActionBar mXab;
	@BindView(R.id.refreshView)
	RefreshView mRefreshView;
	@BindView(R.id.recyclerView)
	RecyclerView mRecycleView;
	@BindView(R.id.iv_master)
	ImageView mIvMaster;
	@BindView(R.id.tv_master_name)
	TextView mTvMasterName;
	@BindView(R.id.tv_money)
	TextView mTvMoney;

	private MyRewardDetailAdapter mAdapter;

	private int brandId;
	private String masterName;
	private String masterLogo;

	/**
	 * Only brandId, name and logo travel in the bundle; these keys must match the ones read back
	 * in onPre.
	 */
	public static void open(ActivityHelper helper, RewardBean bean) {
		Bundle bundle = new Bundle();
		bundle.putInt("brandId", bean.getCarId());
		bundle.putString("masterName", bean.getCarName());
		bundle.putString("masterLogo", bean.getCarLogo());
		XFragmentContainerActivity.open(helper, MyRewardDetailFragment.class.getName(), bundle, 0);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_reward_detail;
	}

	@Override
	public MyRewardPresenter getPresenter() {
		return new MyRewardPresenter(this);
	}

	@Override
	public void initView(View view) {
		mXab.setTitle("活动奖励");
		mXab.hasFinishBtn(getActivity());
		// Clearing before the two requests keeps rows from an earlier load from staying next to
		// the newly added ones.
		mRefreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				mAdapter.clear();
				presenter.getTotal(brandId);
				presenter.getRewardList(brandId);
			}
		});

		mRecycleView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(1)));
		mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new MyRewardDetailAdapter(mRecycleView);
		mRecycleView.setAdapter(mAdapter);
		mAdapter.isLoadMore(false);
		mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				mAdapter.clear();
				presenter.getTotal(brandId);
				presenter.getRewardList(brandId);
			}
		});

		// The empty checks leave the layout's own name and image in place when the arguments
		// carried empty strings, which onPre uses as defaults.
		if (!Judge.isEmpty(masterName)){
			mTvMasterName.setText(masterName);
		}
		if (!Judge.isEmpty(masterLogo)){
			XImage.getInstance().load(mIvMaster, masterLogo);
		}

		// Starts the first load through the refresh listener above. It comes last because that
		// listener uses mAdapter, which must already exist.
		mRefreshView.setAutoRefresh(true);
	}

	@Override
	protected void onPre() {
		// Missing arguments fall back to 0 for the id and empty strings for name and logo.
		brandId = getArguments().getInt("brandId", 0);
		masterLogo = getArguments().getString("masterLogo", "");
		masterName = getArguments().getString("masterName", "");
	}

	@Override
	public void onTotalRewardSuccess(RewardBean bean) {
		// Builds HTML so the amount shows in bold red. For example, an amount of 12 renders
		// "累计奖励：" followed by "12元". Html.fromHtml turns the tags into styled text.
		String totalText = "累计奖励：<b><font color='#FF0000' >" + bean.getAmount() + "元</font><b>";
		mTvMoney.setText(Html.fromHtml(totalText));
	}

	@Override
	public void onTotalRewardFailure(String error) {
		XToast.error(error);
	}

	@Override
	public void onGetRewardListSuccess(List<RewardBean> rewardBeans) {
		// The refresh indicator stops on either branch. A null or empty list shows the "暂无记录"
		// placeholder instead of rows.
		mRefreshView.stopRefresh(true);
		if (!Judge.isEmpty(rewardBeans)) {
			mAdapter.addAll(rewardBeans);
		} else {
			mAdapter.showEmpty("暂无记录");
		}
	}

	@Override
	public void onGetRewardListFailure(String error) {
		mRefreshView.stopRefresh(true);
		// The error view comes from the adapter, and its retry click handler reloads both the
		// total and the list.
		mAdapter.showError();
		XToast.error(error);
	}
}

/*
 * Lists all of the user's activities in a single request with no paging. Auto-refresh,
 * pull-to-refresh and the error retry button each clear the adapter and ask the presenter again,
 * and the presenter reports back through onActivitiesSuccess or onActivitiesFailed. A tap on a
 * row's rules view opens a rules web page for that activity. A tap on the row itself opens the
 * activity's own H5 link if it has one.
 */
package com.melviria.hunter.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.presenter.MyActivitiesPresenter;
import com.melviria.hunter.ui.adapter.MyActivityAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class MyActivitiesFragment extends BaseFragment<MyActivitiesPresenter> implements MyActivitiesPresenter.Inter, XRecyclerViewAdapter.OnItemChildClickListener, XRecyclerViewAdapter.OnItemClickListener {

    /**
     * Created in initView once the bound RecyclerView exists; every callback below assumes it is
     * set.
     */
    private MyActivityAdapter mAdapter;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyActivitiesFragment.class.getName(), null, 0);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_activities;
    }

    @Override
    public MyActivitiesPresenter getPresenter() {
        return new MyActivitiesPresenter(this);
    }

    @BindView(R.id.rv_coupon)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.xab_coupon)
    XActionBar mXab;

    @Override
    public void initView(View view) {
        mXab.setTitle("我的活动");
        mXab.hasFinishBtn(getActivity());

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mAdapter = new MyActivityAdapter(mRv);
        mRv.setAdapter(mAdapter);

        // Auto-refresh triggers the listener below, so the first load comes from here rather than
        // from an explicit presenter call.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before each reload because onActivitiesSuccess appends with
                // addAll; without the clear, each refresh would duplicate the list.
                mAdapter.clear();
                presenter.getAllActivites();
            }
        });

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mAdapter.clear();
                presenter.getAllActivites();
            }
        });
        // This fragment handles both child-view clicks and whole-row clicks through its own
        // interface methods.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void onActivitiesSuccess(List<ActivityBean> activityBeans) {
        mRefreshView.stopRefresh(true);
        mAdapter.addAll(activityBeans);
        // The count is checked after appending, so an empty reply on a cleared list shows the
        // empty message. Otherwise the footer is marked complete, since there is nothing more to
        // load.
        if (mAdapter.getDataCount() != 0) {
            mAdapter.showContent();
            mAdapter.showLoadComplete();
        } else {
            mAdapter.showEmpty("暂无活动");
        }
    }

    @Override
    public void onActivitiesFailed(String error) {
        mRefreshView.stopRefresh(true);
        XToast.error(error);
        // Any failure replaces the list with the error view, whose retry button reloads through
        // the listener above.
        mAdapter.showError();
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_rules:
                // The rules page URL is fixed, with the tapped item's id appended as the
                // activity_id query value.
                RouteManager.getInstance(this).route(WebBean.getWebPage("http://hd.activities.example/chedouNewB/activityRules.html?activity_id=" + mAdapter.getItem(position).getId()));
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Rows with no H5 link ignore the tap.
        String url = mAdapter.getItem(position).getH5Url();
        if (!Judge.isEmpty(url))
            RouteManager.getInstance(this).route(WebBean.getWebPage(url));

    }
}

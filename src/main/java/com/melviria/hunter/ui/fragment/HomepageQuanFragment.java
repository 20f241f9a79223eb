/*
 * Shows one user's circle posts as a paged list in a homepage tab, loaded by uid through the
 * presenter. It follows the same paging cycle as the quest tab: a refresh resets pageNum to 1,
 * load-more and retry request pageNum, and the adapter returns the next page on success. The
 * fragment itself is the item-child click listener. A tap on a post's detail area opens a web
 * page, either from the ad link or from the post's route URL. Here there is no server flag, so
 * whether more pages remain is judged from the size of the returned page.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Moment;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.presenter.AgentHomepageQuanPresenter;
import com.melviria.hunter.ui.adapter.TabThreeAdapter;
import com.melviria.hunter.ui.base.ScrollAbleFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页--圈子tab
 */

public class HomepageQuanFragment extends ScrollAbleFragment<AgentHomepageQuanPresenter> implements AgentHomepageQuanPresenter.Inter, XRecyclerViewAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    private LinearLayoutManager manager;
    private TabThreeAdapter mAdapter;

    /**
     * Target user id, read from the arguments in onPre, with a default of 0.
     */
    private int uid = 0;
    /**
     * Next page to request; it starts at 0 until the first refresh sets it to 1, then takes the
     * value returned by interfaceSuccess.
     */
    private int pageNum = 0;

    /**
     * Stores uid in the arguments; onPre depends on this bundle being present.
     */
    public static HomepageQuanFragment newInstance(int uid) {
        HomepageQuanFragment frag = new HomepageQuanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public AgentHomepageQuanPresenter getPresenter() {
        return new AgentHomepageQuanPresenter(this);
    }

    @Override
    protected void onPre() {
        uid = getArguments().getInt("uid", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agent_homepage;
    }

    @Override
    public void initView(View view) {
        manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        // Adds a divider between posts, sized from 20 dp and 5 dp values converted to pixels for
        // the screen's density.
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(XDensityUtils.dp2px(20), XDensityUtils.dp2px(5)));
        // The adapter starts with an empty list; rows arrive only through interfaceSuccess.
        mAdapter = new TabThreeAdapter(mRv, new ArrayList<Moment>());
        mAdapter.setHome(true);
        mRv.setAdapter(mAdapter);
        // Child clicks go to onItemChildClick on this fragment rather than to a whole-row
        // listener.
        mAdapter.setOnItemChildClickListener(this);

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts paging at page 1.
                pageNum = 1;
                presenter.getList(pageNum, uid);
            }
        });

        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry asks again for the page that failed, since a failure leaves pageNum where
                // it was.
                presenter.getList(pageNum, uid);
            }

            @Override
            public void onLoadMore() {
                presenter.getList(pageNum, uid);
            }
        });
        // Turned on only after all listeners are attached, so the first refresh has handlers
        // ready.
        mRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        Moment moment = mAdapter.getItem(position);
        // Only the detail area reacts; clicks on any other child view fall through and do nothing.
        switch (view.getId()) {
            case R.id.rl_to_detail:// 进入详情
                // Message type 5 is routed through its ad's link URL. If the ad object is empty,
                // nothing opens.
                if (moment.getMsgType() == 5) {// 广告
                    if (!Judge.isEmpty(moment.getMomentAds()))
                        RouteManager.getInstance(this).route(WebBean.getWebPage(moment.getMomentAds().getLinkUrl()));
                } else {
                    // Any other type opens its own route URL, and an empty URL makes the tap a
                    // no-op.
                    if (!Judge.isEmpty(moment.getRouteUrl()))
                        RouteManager.getInstance(this).route(WebBean.getWebPage(moment.getRouteUrl()));
                }
                break;
        }
    }

    @Override
    public void onListSuccess(List<Moment> dlist) {
        mRefreshView.stopRefresh(true);
        // More pages are assumed when a full page of 20 came back: 20 posts means load more, 7
        // means the end was reached.
        pageNum = mAdapter.interfaceSuccess(dlist, pageNum, dlist.size() >= 20);
    }

    @Override
    public void onListFail(String error) {
        // pageNum is kept on failure so that retry repeats the same page; past the first page the
        // footer shows its error state.
        mRefreshView.stopRefresh(true);
        if (pageNum > 1) {
            mAdapter.showLoadError();
        }
        XToast.error(error);
    }

    @Override
    public View getScrollableView() {
        // Exposes the list to the parent for scroll coordination.
        return mRv;
    }
}

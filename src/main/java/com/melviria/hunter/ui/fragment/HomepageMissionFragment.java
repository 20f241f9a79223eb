/*
 * Shows one user's quests as a paged list inside a scrollable homepage tab, keyed by the uid
 * passed to newInstance. A pull-to-refresh starts again at page 1, and load-more or retry asks the
 * presenter for the current pageNum. The presenter answers through onListSuccess or onListFail. On
 * success the adapter merges the rows and returns the page to request next, so pageNum is shared
 * state between the listeners and these callbacks. Tapping a row opens one of two detail screens,
 * chosen by the quest's mode.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.presenter.AgentHomepageMissionPresenter;
import com.melviria.hunter.ui.adapter.UserQuestAdapter;
import com.melviria.hunter.ui.base.ScrollAbleFragment;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * 个人主页---任务tab
 */

public class HomepageMissionFragment extends ScrollAbleFragment<AgentHomepageMissionPresenter> implements AgentHomepageMissionPresenter.Inter {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    private LinearLayoutManager manager;
    private UserQuestAdapter mAdapter;

    /**
     * The user whose quests are listed; it stays 0 if the "uid" argument is absent.
     */
    private int uid = 0;
    /**
     * The page the next load-more or retry asks for. It is 0 until the first refresh sets it to 1,
     * and after that the adapter's interfaceSuccess sets it.
     */
    private int pageNum = 0;

    /**
     * Puts uid into the arguments bundle so that onPre can read it back; creating the fragment any
     * other way leaves it without arguments.
     */
    public static HomepageMissionFragment newInstance(int uid) {
        HomepageMissionFragment frag = new HomepageMissionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public AgentHomepageMissionPresenter getPresenter() {
        return new AgentHomepageMissionPresenter(this);
    }

    @Override
    protected void onPre() {
        // Runs before initView, so uid is set before any listener can request a page.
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
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new UserQuestAdapter(mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                // Quest mode 1 opens the car-source detail for the quest's id, and any other mode
                // opens the people-source detail.
                if (mAdapter.getItem(position).getQuestMode() == 1) {
                    CarSourceDetailFragment.open(HomepageMissionFragment.this, mAdapter.getItem(position).getQuestId());
                } else {
                    PeopleSourceDetailFragment.open(HomepageMissionFragment.this, mAdapter.getItem(position).getQuestId());
                }
            }
        });

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, whatever pageNum reached by paging.
                pageNum = 1;
                presenter.getList(pageNum, uid);
            }
        });

        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // A retry reuses pageNum unchanged, because onListFail never advances it.
                presenter.getList(pageNum, uid);
            }

            @Override
            public void onLoadMore() {
                presenter.getList(pageNum, uid);
            }
        });
        // Set last, so the refresh and load-more listeners are already attached when a refresh
        // begins.
        mRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onListSuccess(List<Quest> list, boolean hasmore) {
        // Stops the refresh spinner whether this was a refresh or a load-more.
        mRefreshView.stopRefresh(true);
        // The server's hasmore flag goes straight to the adapter, and whatever page number it
        // returns becomes the next request.
        pageNum = mAdapter.interfaceSuccess(list, pageNum, hasmore);
    }

    @Override
    public void onListFail(String error) {
        // pageNum is left as it was, so the next retry repeats the same page; past the first page
        // the footer shows its error state.
        mRefreshView.stopRefresh(true);
        if (pageNum > 1) {
            mAdapter.showLoadError();
        }
        XToast.error(error);
    }

    @Override
    public View getScrollableView() {
        // The list is the view the scrollable parent tracks for this tab.
        return mRv;
    }
}

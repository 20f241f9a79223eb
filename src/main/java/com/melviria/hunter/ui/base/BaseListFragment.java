/*
 * Single-list fragment on top of BaseFragment, using fragment_baselist: an optional action bar, a
 * pull-to-refresh RefreshView around a RecyclerView, and a container for the background. initView
 * wires a vertical list, a divider, and an adapter over mData, and routes refresh, load-more,
 * retry and item clicks to subclass hooks. initOtherViews runs last, so subclasses get a ready
 * list to fill. A click either returns the item to the calling activity or opens it, depending on
 * ItemClickFinishCode.
 */
package com.melviria.hunter.ui.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.presenter.BasePresenter;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDividerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<P extends BasePresenter, T> extends BaseFragment<P> implements XRecyclerViewAdapter.OnItemClickListener {

    /**
     * These views are bound by ButterKnife in BaseFragment.onCreateView, before initView uses
     * them.
     */
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;
    @BindView(R.id.rl)
    public RelativeLayout mRl;

    private LinearLayoutManager mLayoutManager;

    public BaseListFragment<P, T>.BaseListAdapter mAdapter;
    /**
     * Created in initView and given to the adapter; it is null until initView has run.
     */
    public List<T> mData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baselist;
    }

    @Override
    public void initView(View view) {

        // actionbar
        if (!Judge.isEmpty(getActionBarTitle())) {
            mXab.setTitle(getActionBarTitle());
            mXab.hasFinishBtn(getActivity());
            mXab.setVisibility(View.VISIBLE);
        } else {
            mXab.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        // 默认分割线
        mRv.addItemDecoration(getItemDecoration());

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullToRefresh();
            }
        });

        // The list is created before the adapter that is built on it.
        mData = new ArrayList<>();
        // 支持多布局
        mAdapter = new BaseListAdapter(mRv, mData);
        mAdapter.isLoadMore(false);
        // 没有加载更多
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                BaseListFragment.this.onRetry();
            }

            @Override
            public void onLoadMore() {
                BaseListFragment.this.onLoadMore();
            }
        });

        // TODO: 头部这么加，尾部没处理
        if (!Judge.isEmpty(getHeader())) {
            // A header is only added when getHeader returns something non-empty. Nothing is done
            // for footers.
            mAdapter.addHeaderView(getHeader());
        }

        // Runs after the adapter and listeners are set, so subclasses can rely on them.
        initOtherViews();
    }

    public abstract void initOtherViews();

    public void onLoadMore() {

    }

    public void onRetry() {

    }

    @Override
    protected void onPre() {

    }

    public int getItemLayoutRes(T data, int position) {
        // Only used when getAdapterLayoutId returns 0 or less; override it to pick a layout per
        // item.
        return R.layout.item_null;
    }

    public void setBg(int color) {
        mRl.setBackgroundColor(color);
    }

    public abstract String getActionBarTitle();

    public abstract void adapterBindData(XViewHolder holder, T data, int position);

    /**
     * 0,直接跳转。
     * >0 setresult
     *
     * @return
     */
    public abstract int ItemClickFinishCode();

    public abstract void onItemClickOpen(T data, int position);

    public abstract View getHeader();

    public abstract void onPullToRefresh();

    // 获取默认分割线
    public DividerDecoration getItemDecoration() {
        // Default divider; subclasses override this to change or replace it.
        return XDividerUtils.getCommonDivider(15, 15);
    }

    // 获取列表布局ID
    public abstract int getAdapterLayoutId();

    @Override
    public void onItemClick(View v, int position) {
        // With a code of 3, for example, the item is put under "data" as a Serializable, the
        // host's result is set to 3, and the screen finishes, so T must be Serializable. A code of
        // 0 or less calls onItemClickOpen instead.
        if (ItemClickFinishCode() > 0) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) mData.get(position));
            getActivity().setResult(ItemClickFinishCode(), intent);
            finish();
        } else {
            onItemClickOpen(mData.get(position), position);
        }
    }

    public class BaseListAdapter extends XRecyclerViewAdapter<T> {

        public BaseListAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataLists) {
            super(mRecyclerView, dataLists);
        }

        @Override
        protected void bindData(XViewHolder holder, T data, int position) {
            adapterBindData(holder, data, position);
        }

        @Override
        public int getItemLayoutResId(T data, int position) {
            // A positive getAdapterLayoutId gives one layout for all rows. If it returns 0, each
            // row asks getItemLayoutRes, which defaults to item_null.
            return getAdapterLayoutId() > 0 ? getAdapterLayoutId() : getItemLayoutRes(data, position);
        }
    }
}

/*
 * Lazy-loading counterpart of the list fragment, built on BaseLazyFragment. mData is created in
 * onPre, and the list is wired in initViewLazy instead of initView. It uses a fixed divider with
 * no override hook, and a single row layout that is passed to the adapter's constructor. Refresh,
 * load-more, retry and item clicks go to the same kind of subclass hooks as in BaseListFragment.
 */
package com.melviria.hunter.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.youth.xframe.utils.XDensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListLazyFragment<P extends BasePresenter, T> extends BaseLazyFragment<P> implements XRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;

    private LinearLayoutManager mLayoutManager;

    public BaseListLazyFragment<P, T>.BaseListAdapter mAdapter;
    public List<T> mData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baselist;
    }

    @Override
    protected void onPre() {
        // The list exists from onPre onward, separately from the view setup in initViewLazy.
        mData = new ArrayList<>();
    }

    @Override
    public void initViewLazy(View view) {
        // actionbar
        if (!Judge.isEmpty(getActionBarTitle())) {
            mXab.setTitle(getActionBarTitle());
            mXab.hasFinishBtn(getActivity());
        } else {
            mXab.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        // 默认分割线
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullToRefresh();
            }
        });

        // The row layout is fixed for the adapter at construction; there is no per-item layout
        // choice.
        mAdapter = new BaseListAdapter(mRv, mData, getAdapterLayoutId());
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                BaseListLazyFragment.this.onRetry();
            }

            @Override
            public void onLoadMore() {
                BaseListLazyFragment.this.onLoadMore();
            }
        });
        // 没有加载更多
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // TODO: 头部这么加，尾部没处理
        if (!Judge.isEmpty(getHeader())) {
            // Same header handling as in BaseListFragment, added after setAdapter.
            mAdapter.addHeaderView(getHeader());
        }

        initOtherViews();
    }


    //加载更多
    public void onLoadMore() {

    }

    public void onRetry() {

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

    public abstract void initOtherViews();

    public abstract int getAdapterLayoutId();

    @Override
    public void onItemClick(View v, int position) {
        // Same rule as BaseListFragment: a positive code returns the Serializable item as the
        // result and finishes, otherwise onItemClickOpen runs.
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

        public BaseListAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataLists, int layoutId) {
            super(mRecyclerView, dataLists, layoutId);
        }

        @Override
        protected void bindData(XViewHolder holder, T data, int position) {
            adapterBindData(holder, data, position);
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of withdrawals that are still in progress, and opens
 * GetMoneyScheduleFragment for a tapped row. Paging uses a cursor: offset holds the
 * withdrawApplyId of the last row received, and 0 means "first page". Refresh and retry reset
 * offset to 0, which makes onSuccess clear the list. Load-more reuses the current cursor. The list
 * object is shared with the adapter, so onSuccess edits it in place and then notifies the adapter.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.GetMoneyScheduleListBean;
import com.melviria.hunter.presenter.GetMoneyScheduleListPresenter;
import com.melviria.hunter.ui.adapter.GetMoneyScheduleAdapter;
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
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class GetMoneyScheduleListFragment extends BaseFragment<GetMoneyScheduleListPresenter> implements GetMoneyScheduleListPresenter.Inter{
    /**
     * Cursor for the next request: either 0 or the withdrawApplyId of the last received item, not
     * a row count.
     */
    private long offset = 0;
    /**
     * Page size sent with every request. A response that fills a whole page is taken as a sign
     * that more rows may exist.
     */
    private int size = 20;
    private GetMoneyScheduleAdapter mAdapter;
    /**
     * Created in onPre and passed by reference to the adapter in initView, so it must exist before
     * initView runs. It is never replaced, only cleared and appended to.
     */
    private ArrayList<GetMoneyScheduleListBean> list;

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;

    public static void open(ActivityHelper helper){
        XFragmentContainerActivity.open(helper,GetMoneyScheduleListFragment.class.getName(),null,0);
    }
    @Override
    public GetMoneyScheduleListPresenter getPresenter() {
        return new GetMoneyScheduleListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_get_money_schedule_list;
    }

    @Override
    protected void onPre() {
        list = new ArrayList<>();
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("提现中金额");
        mXab.hasFinishBtn(getActivity());
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes onSuccess treat the response as a fresh first page
                // and clear the old rows.
                offset = 0;
                presenter.getList(size,offset);
            }
        });
        mRecycleView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(1f)));
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GetMoneyScheduleAdapter(mRecycleView, list);
        mRecycleView.setAdapter(mAdapter);
        // Load-more stays off until a response fills a whole page.
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // Continues from the stored cursor, so the next page starts after the last id
                // already shown.
                presenter.getList(size,offset);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                offset = 0;
                // Retry restarts from the first page rather than repeating the failed request.
                presenter.getList(size,offset);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes into the shared list, and the tapped row's withdrawApplyId
                // becomes the detail screen's argument.
                GetMoneyScheduleFragment.open(GetMoneyScheduleListFragment.this,list.get(position).getWithdrawApplyId());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls setAutoRefresh(true) on every resume, which includes coming back from the detail
        // screen.
        mRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onFail(String error) {
        // The refresh indicator is stopped and offset is left unchanged, so a later load-more asks
        // for the same cursor again.
        mRefreshView.stopRefresh(true);
        XToast.normal(error);

    }

    @Override
    public void onSuccess(List<GetMoneyScheduleListBean> getMoneyScheduleListBeans) {
        mRefreshView.stopRefresh(true);
        // A zero cursor marks this response as the first page, so old rows are dropped before
        // anything is added.
        if (offset ==0){
            list.clear();
        }
        if (Judge.isEmpty(getMoneyScheduleListBeans)){
            mAdapter.isLoadMore(false);
            // The empty state appears only when nothing has loaded at all. An empty later page
            // just turns load-more off and keeps the rows already shown.
            if (list.isEmpty()){
                mAdapter.showEmpty("暂无提现中金额");
            }
        }else {
            mAdapter.showContent();
            // The cursor moves to the last item's id. For example, a page of 20 rows ending with
            // id 57 makes the next request getList(20, 57).
            offset = getMoneyScheduleListBeans.get(getMoneyScheduleListBeans.size() - 1).getWithdrawApplyId();
            list.addAll(getMoneyScheduleListBeans);
            // A page of 20 with size 20 keeps load-more on. A page of 12 turns it off, because 12
            // >= 20 is false.
            mAdapter.isLoadMore(getMoneyScheduleListBeans.size() >= size);
            mAdapter.notifyDataSetChanged();
        }
    }
}

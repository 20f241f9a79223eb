/*
 * Shows a paged list of quests the user has issued, loaded through DealTaskPresenter, and lets
 * each row open a detail screen or act according to its business status. Pull-to-refresh resets to
 * page 1, clears the adapter and requests data. Load-more and retry request the current
 * curPageNum, and onTaskDealSuccess appends the rows and advances the page only while more remain.
 * The list reloads on every resume unless a refresh is already running, after any activity result,
 * and after a successful cancel. The token is read once in onPre and reused for every request.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.presenter.DealTaskPresenter;
import com.melviria.hunter.ui.activity.EvaluateActivity;
import com.melviria.hunter.ui.adapter.DealTaskAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * 已发处理
 */

public class DealTaskFragment extends BaseFragment<DealTaskPresenter> implements DealTaskPresenter.Inter{

    private static final String TAG = DealTaskFragment.class.getSimpleName().toString();
    @BindView(R.id.xab_deal_task)
    XActionBar mXab;
    @BindView(R.id.rv_deal_task)
    RecyclerView mRv;
    @BindView(R.id.refreshView_deal_task)
    RefreshView mRefreshView;
    /**
     * The next page to request, starting at 1. onRefresh sets it back to 1 and onTaskDealSuccess
     * moves it forward.
     */
    private int curPageNum = 1;
    private int pageSize = 40;
    /**
     * Empty until onPre stores the cached token.
     */
    private String token = "";

    /**
     * Opens this fragment inside the container activity with no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, DealTaskFragment.class.getName(), null, 0);
    }

    @Override
    protected void onPre() {
        token = getToken();
    }

    @Override
    public DealTaskPresenter getPresenter() {
        return new DealTaskPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_deal_task;
    }

    @Override
    public void initView(View view) {
        initActionBar();
        initRv();
    }

    private void initActionBar() {
        mXab.setTitle("已发处理");
        mXab.hasFinishBtn(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping autoRefresh while a refresh is in progress avoids starting a second overlapping
        // load on resume.
        if (!mRefreshView.isRefreshing){
            mRefreshView.autoRefresh();
        }
    }


    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Separates rows with a #F7F7F7 divider of height 6.
        mRv.addItemDecoration(XDividerUtils.getHeightDivider(Color.parseColor("#F7F7F7"), 6, 0, 0));
        mAdapter = new DealTaskAdapter(mRv);
        mRv.setAdapter(mAdapter);
        // 设置自动刷新
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and clearing the adapter first means page 1 replaces the old
                // rows instead of being appended to them.
                curPageNum = 1;
                mAdapter.clear();
                presenter.getDealTaskData(token,curPageNum,pageSize);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The retry click only turns auto-refresh on; it does not call the presenter
                // itself.
                mRefreshView.setAutoRefresh(true);
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more both request curPageNum, which already points at the next
                // unread page because onTaskDealSuccess increments it.
                presenter.getDealTaskData(token,curPageNum,pageSize);
            }

            @Override
            public void onLoadMore() {
                presenter.getDealTaskData(token,curPageNum,pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A questMode of 1 opens the car-task detail and 2 opens the people-task detail;
                // any other mode does nothing.
                switch (mAdapter.getItem(position).getQuestMode()) {
                    case 1://1车找人
                        CarTaskDetailFragment.open(DealTaskFragment.this, mAdapter.getItem(position).getQuestId(), 1,mAdapter.getItem(position).getBusinessStatus());
                        break;
                    case 2://2人找车
                        PeopleTaskDetailFragment.open(DealTaskFragment.this, mAdapter.getItem(position).getQuestId(), 1,mAdapter.getItem(position).getBusinessStatus());
                        break;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                Quest bean = mAdapter.getItem(position);
                switch (view.getId()) {
                    // On tv_task_state1 only statuses 12020 and 21010 lead to a cancel; other
                    // statuses are ignored.
                    case R.id.tv_task_state1: //取消掉任务
                        switch (bean.getBusinessStatus()) {
                            case 12020:
                            case 21010:
                                // The dialog shown here is hidden by either onCancelSuccess or
                                // onCancelFail.
                                showProgressDialog();
                                presenter.cancel(bean.getQuestId(), bean.getQuestMode());
                                break;

                        }
                        break;

                    case R.id.tv_task_state:
                        // Maps the status to an action, so for example 11010 opens delivery, 11050
                        // opens data check and 12060 opens upload for refuse. The same 12020/21010
                        // statuses that cancel on tv_task_state1 open an upload here. Unlisted
                        // statuses do nothing.
                        switch (bean.getBusinessStatus()) {
                            case 11010:
                                TaskDeliveryFragment.open(DealTaskFragment.this,bean.getQuestId());
                                break;
                            case 11020:
                            case 22010:
                                showProgressDialog();
                                presenter.cancel(bean.getQuestId(), bean.getQuestMode());
                                break;
                            case 11050:
                            case 22040:
                                DataCheckFragment.open(DealTaskFragment.this,bean.getQuestId(),1);
                                break;
                            case 11090:
                            case 12090:
                            case 21080:
                            case 22080:
                                // Opened for a result, so returning from it reaches
                                // onActivityResult, which reloads the list.
                                EvaluateActivity.openForResult(getActivity(),bean.getQuestId());
                                break;
                            case 12020:
                            case 21010:
                                DataUploadFragment.open(DealTaskFragment.this,bean.getQuestId(),2);
                                break;
                            case 12060:
                            case 21050:
                                DataUploadFragment.openForRefuse(DealTaskFragment.this,bean.getQuestId(),2);
                                break;
                            case 12080:
                            case 21070:
                                DataUploadFragment.openForRefuseByAuthority(DealTaskFragment.this,bean.getQuestId(),2);
                                break;
                        }
                        break;

                }
            }
        });
    }
    /**
     * Example traces: if page 1 comes back empty, the adapter shows empty. If page 1 has rows and
     * hasMore is false, it shows content plus load-complete. If page 2 arrives with hasMore true,
     * curPageNum goes from 2 to 3.
     */
    @Override
    public void onTaskDealSuccess(List<Quest> listBean, boolean hasMore) {
        mRefreshView.stopRefresh(true);
        mAdapter.addAll(listBean);
        if (1 == curPageNum) {
            if (Judge.isEmpty(listBean)) {
                mAdapter.showEmpty();
            } else {
                mAdapter.showContent();
                if (!hasMore) {
                    mAdapter.showLoadComplete();
                }
            }
        } else {
            if (!hasMore) {
                mAdapter.showLoadComplete();
            }
        }
        // The page only advances while more data exists, so a later load-more asks for the same
        // last page rather than one past the end.
        if (hasMore) {
            curPageNum++;
        }
        // Turns further load-more callbacks on or off to match hasMore.
        mAdapter.isLoadMore(hasMore);
    }
    @Override
    public void onTaskDealFailed(String error) {
        // curPageNum is unchanged on failure, so a retry asks for the same page again.
        mRefreshView.stopRefresh(true);
        XToast.error(error);
        mAdapter.showError();
    }
    /**
     * Assigned in initRv and used by every callback above.
     */
    private DealTaskAdapter mAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Refreshes for any request code and result code.
            mRefreshView.autoRefresh();
    }

    @Override
    public void onCancelSuccess() {
        hideProgressDialog();
        // Reloads the list so the cancelled quest's new status is shown.
        mRefreshView.autoRefresh();
        XToast.success("任务取消成功");
    }

    @Override
    public void onCancelFail(String error) {
        // On failure the list is left unchanged and only the error is shown.
        hideProgressDialog();
        XToast.error(error);

    }
}

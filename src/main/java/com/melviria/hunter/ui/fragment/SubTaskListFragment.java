/*
 * Shows a paged list of tasks for one status value and binds each task to a card whose reason
 * label, action button and warning strip depend on that task's own status. A refresh resets
 * pageNum to 1 and asks the presenter for that status and page. The presenter answers through
 * onTaskListSuccess or onTaskListFailure, which read pageNum to decide whether to replace or
 * append items and whether an error fills the screen. Card buttons open the verification screens
 * or ask the presenter to withdraw a task, which answers through onCancelSuccess or onCancelFail.
 * The list reloads on resume, on return from an opened screen, on retry and on any ClientEvent.
 */
package com.melviria.hunter.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.TaskBean;
import com.melviria.hunter.event.ClientEvent;
import com.melviria.hunter.presenter.TaskPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.TextViewDrawableUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TaskPresenter.Inter so that the presenter built in getPresenter reports list and
 * withdraw results to the callbacks below.
 */
public class SubTaskListFragment extends BaseListFragment<TaskPresenter, TaskBean> implements TaskPresenter.Inter {
    /**
     * Sent with every list request; it stays 0 until onPre reads it from the arguments.
     */
    private int status = 0;  //待办任务请求值
    /**
     * Next page to request, where 1 is the first page; the success and failure handlers branch on
     * it, so it must be reset before each fresh load.
     */
    private int pageNum = 1;
    /**
     * Read from the arguments, but here it is used only in the refresh log line.
     */
    private String name = "";   //状态名称
    /**
     * The bundle holds no status or name keys, so if it reaches onPre as the arguments, status
     * falls back to 0 and name to null.
     */
    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(helper, SubTaskListFragment.class.getName(), bundle, 0);
    }

    /**
     * Stores status and name under the same keys that onPre reads back.
     */
    public static SubTaskListFragment newInstance(int status, String name) {
        SubTaskListFragment products = new SubTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("name", name);
        products.setArguments(bundle);
        return products;
    }

    @Override
    public TaskPresenter getPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    protected void onPre() {
        isRegisterEventBus = true;
        // The arguments must already be set, as newInstance does; otherwise getArguments() returns
        // null and these reads throw.
        status = getArguments().getInt("status", 0);
        name = getArguments().getString("name");
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_task_list;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        // Adds a light grey 10-high gap between task cards.
        mRv.addItemDecoration(XDividerUtils.getHeightDivider(Color.parseColor("#F7F7F7"), 10, 0, 0));
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A retry from the error view runs a full refresh, so pageNum goes back to 1 and
                // the first page is requested again.
                mRefreshView.autoRefresh();
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, final TaskBean data, int position) {
        holder.setText(R.id.tv_name, data.getCustomerName());
        holder.setText(R.id.tv_phone, data.getMobile());
         holder.setText(R.id.tv_status, data.getTaskStatusName());
        holder.setText(R.id.tv_title, data.getActName());
        holder.setImageUrl(R.id.iv_avatar, data.getLogo(), R.drawable.zhanwei_full);
        // Appends the currency character to the raw amount, so an amount of 200 shows as "200元".
        holder.setText(R.id.tv_price,data.getAmount()+"元");
        holder.setText(R.id.tv_time,data.getDate());
        holder.setOnClickListener(R.id.tv_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the phone does nothing when the task has no mobile number.
                if (!Judge.isEmpty(data.getMobile())) {
                    // Uses request code 100; if permission is granted, a confirmation dialog opens
                    // first, and if it is denied, only the tips dialog appears.
                    XPermission.requestPermissions(getContext(), 100, new String[]{
                            "android.permission.CALL_PHONE"
                        }, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showDialog("确认电话联系客户？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_DIAL opens the dialer with "tel:" plus the task's
                                        // mobile filled in, so the user still places the call.
                                        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + data.getMobile()));
                                        // NEW_TASK lets the dial screen start as its own task from
                                        // this fragment.
                                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(dialIntent);
                                        mDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        }
                    );

                }
            }
        });
        // Status 0 and 7 offer verification, 1 may offer a withdraw, and 3 offers editing after
        // rejection. Statuses 2, 4, 5 and 6 show only a reason, and any other value hides all
        // three views.
        switch (data.getStatus()) {
            case 0: //待办(留资中)
                holder.setVisible(R.id.tv_reason, true);
                holder.setVisible(R.id.tv_button, true);
                holder.setVisible(R.id.ll_worning, false);
                holder.setText(R.id.tv_button, "核销");
                holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A broker role of 1 opens the first verification screen and any other
                        // role opens the second; this case passes false as the last argument,
                        // while cases 3 and 7 pass true.
                        if (data.getBrokerRole() == 1) {
                            FirstNetApprovedFragment.open(SubTaskListFragment.this, data.getActivityId(), data.getId(),false);
                        } else {
                            SecondNetApprovedFragment.open(SubTaskListFragment.this, data.getActivityId(), data.getId(),false);
                        }
                    }
                });
                holder.setText(R.id.tv_reason, "已留资");
                break;
            case 1: //待审核
                holder.setVisible(R.id.ll_worning, false);
                // hxType 1 shows a blue withdraw button. Any other value hides the button and
                // shows a blue notice in the warning strip instead.
                if (data.getHxType() == 1) {
                    holder.setVisible(R.id.tv_button, true);
                    holder.setBackgroundRes(R.id.tv_button, R.drawable.shape_bt_blue);
                    holder.setTextColor(R.id.tv_button, Color.parseColor("#ffffff"));
                    holder.setText(R.id.tv_button, "撤回");
                    holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The progress dialog stays up until onCancelSuccess or onCancelFail
                            // hides it.
                            showProgressDialog();
                            presenter.cancel(data.getId());
                        }
                    });
                } else {
                    holder.setVisible(R.id.ll_worning, true);
                    holder.setBackgroundRes(R.id.iv_tr, R.drawable.ic_tr_blue);
                    holder.setBackgroundRes(R.id.tv_worning, R.drawable.bg_worning_blue);
                    holder.setText(R.id.tv_worning, "已由合作车顾问提交审核，通过将给您银行打款");
                    holder.setTextColor(R.id.tv_worning, Color.parseColor("#2896fe"));
                    holder.setVisible(R.id.tv_button, false);
                }

                holder.setVisible(R.id.tv_reason, true);
                holder.setText(R.id.tv_reason, "等待审核");
                break;
            case 2:
                holder.setVisible(R.id.ll_worning, false);
                holder.setVisible(R.id.tv_reason, true);
                holder.setVisible(R.id.tv_button, false);
                holder.setText(R.id.tv_reason, "等待审核");
                break;
            case 3: //驳回(修改信息)
                holder.setVisible(R.id.tv_reason, true);
                holder.setVisible(R.id.tv_button, true);
                holder.setVisible(R.id.ll_worning, true);
                holder.setBackgroundRes(R.id.iv_tr, R.drawable.ic_tr_red);
                holder.setBackgroundRes(R.id.tv_worning, R.drawable.bg_worning_red);
                holder.setTextColor(R.id.tv_worning, Color.parseColor("#FF4F4C"));
                // Puts the warning icon left of the text with a padding of 5.
                TextViewDrawableUtil.setDrawableLeft((TextView) holder.getView(R.id.tv_worning), R.drawable.img_warning_nor, 5);
                // The rejection text is the task's own remark, shown in the red strip.
                holder.setText(R.id.tv_worning, data.getRemark());
                holder.setBackgroundRes(R.id.tv_button, R.drawable.shape_bt_blue_stroke);
                holder.setTextColor(R.id.tv_button, Color.parseColor("#2896fe"));
                holder.setText(R.id.tv_button, "修改信息");
                holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getBrokerRole() == 1) {
                            FirstNetApprovedFragment.open(SubTaskListFragment.this, data.getActivityId(), data.getId(),true);
                        } else {
                            SecondNetApprovedFragment.open(SubTaskListFragment.this, data.getActivityId(), data.getId(),true);
                        }
                    }
                });

                holder.setText(R.id.tv_reason, "核销被驳回");
                break;
            case 4:
                holder.setVisible(R.id.ll_worning, false);
                holder.setVisible(R.id.tv_reason, true);
                holder.setText(R.id.tv_reason, "已被其他车顾问核销");
                holder.setVisible(R.id.tv_button, false);
                break;
            case 5:
                holder.setVisible(R.id.ll_worning, false);
                holder.setVisible(R.id.tv_reason, true);
                holder.setText(R.id.tv_reason, "活动已结束无法核销");
                holder.setVisible(R.id.tv_button, false);
                break;
            case 6:
                holder.setVisible(R.id.ll_worning, false);
                holder.setVisible(R.id.tv_reason, true);
                holder.setText(R.id.tv_reason, "审核已通过，已打款");
                holder.setVisible(R.id.tv_button,false);
                break;
            case 7:
                holder.setVisible(R.id.tv_reason, true);
                holder.setVisible(R.id.tv_button, true);
                holder.setVisible(R.id.ll_worning, false);
                holder.setText(R.id.tv_button, "核销");
                holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getBrokerRole() == 1) {
                            FirstNetApprovedFragment.open(SubTaskListFragment.this, data.getActivityId(), data.getId(),true);
                        } else {
                            SecondNetApprovedFragment.open(SubTaskListFragment.this, data.getActivityId(), data.getId(),true);
                        }
                    }
                });
                holder.setText(R.id.tv_reason, "已留资");
                break;
            default:
                holder.setVisible(R.id.tv_reason,false);
                holder.setVisible(R.id.tv_button,false);
                holder.setVisible(R.id.ll_worning, false);
                break;
        }
    }

    @Override
    public void onPullToRefresh() {
        // Empties the list at once so stale cards are not shown while page 1 loads.
        mAdapter.clear();
        pageNum = 1;   //防止刷新情况，页码不在第一页
        System.out.println("待办任务请求接口："+name +"状态值："+status);
        presenter.getTaskList(status, pageNum);
    }

    @Override
    public void onItemClickOpen(TaskBean data, int position) {
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public void onTaskListSuccess(List<TaskBean> data) {
        // Stops the refresh spinner on every success, including an empty result.
        mRefreshView.stopRefresh(true);
        mAdapter.showContent();
        if (!Judge.isEmpty(data)) {
            // On the first page the new result replaces what the adapter holds rather than adding
            // to it.
            if (pageNum == 1) {
                mAdapter.clear();
            }
            mAdapter.addAll(data);
            // Exactly 40 items counts as a full page: pageNum advances and load-more stays on.
            // With 25 items the list is marked complete. If the last page holds exactly 40, the
            // next request returns empty with pageNum above 1, so it ends in showLoadComplete, not
            // the empty view.
            if (data.size() == 40) {
                pageNum++;
                mAdapter.isLoadMore(true);
            } else {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }
        } else {
            // An empty first page shows the empty view, while an empty later page only ends
            // loading.
            if (pageNum == 1) {
                mAdapter.showEmpty("暂无数据");
            } else {
                mAdapter.showLoadComplete();
            }
        }

    }

    @Override
    public void onTaskListFailure(String error) {
        mRefreshView.stopRefresh(true);
        // A failed first page shows the error view, whose retry is wired in initOtherViews; a
        // failed later page keeps the loaded items and shows a toast.
        if (pageNum == 1) {
            mAdapter.showError();
        } else {
            XToast.error(error);
        }
    }

    @Override
    public void onCancelSuccess() {
        hideProgressDialog();
        // Reloads the list so the withdrawn task shows its new status, then posts ClientEvent 3
        // for other subscribers.
        mRefreshView.autoRefresh();
       XToast.success("撤销成功");
        mRefreshView.autoRefresh();
        ClientEvent.post(3);

    }

    @Override
    public void onCancelFail(String error) {
        // Hides the progress dialog opened by the withdraw click before showing the error.
        hideProgressDialog();
      XToast.error(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any request or result code, which covers returning from the verification
        // screens opened with this fragment as the caller.
        mRefreshView.autoRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips starting a second refresh while one is already running.
        if (!mRefreshView.isRefreshing) {
            mRefreshView.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClientEvent(ClientEvent event) {
        // Every ClientEvent triggers a refresh, whatever value it carries.
        mRefreshView.autoRefresh();
    }
}

/*
 * Shows the tasks the user has published as a paged list backed by QuestPresenter, which reports
 * results through the Inter callbacks implemented here. A pull-to-refresh resets pageNum to 1, and
 * load-more requests the current pageNum; onQuestSuccess replaces or appends rows and advances
 * pageNum only when a full page of 40 arrives. adapterBindData uses the deletion flag, the audit
 * status and the status name to choose each row's status text, reason and action buttons, and
 * wires those buttons to delete or up/down calls on the presenter. Those calls show a progress
 * dialog; their success callbacks hide it and refresh the list, and their failure callbacks hide
 * it and show the error.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.presenter.QuestPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * 已发布任务列表
 */

public class PublishedTaskListFragment extends BaseListFragment<QuestPresenter, Quest> implements QuestPresenter.Inter {
    /**
     * Page to request next; it is reset to 1 on pull-to-refresh and advanced in onQuestSuccess
     * only after a page of 40 arrives.
     */
    private int pageNum = 1;

    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        // The bundle carries no arguments for this list.
        XFragmentContainerActivity.open(helper, PublishedTaskListFragment.class.getName(), bundle, 0);
    }

    @Override
    public QuestPresenter getPresenter() {
        return new QuestPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_task_my;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        mXab.hasFinishBtn(getActivity());
        // Retry on the error layout starts a full refresh instead of reloading a single page.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
        mRv.addItemDecoration(XDividerUtils.getHeightDivider(Color.parseColor("#F7F7F7"), 6, 0, 0));
    }

    @Override
    public void adapterBindData(XViewHolder holder, Quest data, int position) {
        //任务模式	questMode	int	（1代表车源，2代表客源）
        String car = "";
        if (!Judge.isEmpty(data.getMasterName())) {
            car += data.getMasterName();
        }
        if (!Judge.isEmpty(data.getSerialName())) {
            if (Judge.isEmpty(car)) {
                car += data.getSerialName();
            } else {
                car += " " + data.getSerialName();
            }
        }
        if (!Judge.isEmpty(data.getCarparamName())) {
            if (Judge.isEmpty(car)) {
                car += data.getCarparamName();
            } else {
                car += " " + data.getCarparamName();
            }
        }
        holder.setText(R.id.tv_title, car);
        // Appending an empty string turns the bounty number into text.
        holder.setText(R.id.tv_price, data.getBountyPrice() + "");
        // 卖价
        holder.setText(R.id.tv_price1, FormatUtils.formatDouble("售价" + data.getCarPrice() + "万"));
        TextView mTv2 = ((TextView) holder.getView(R.id.tv_price2));
        // setFlags replaces all paint flags instead of adding one, which is why anti-aliasing has
        // to be switched on again on the next line.
        mTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTv2.getPaint().setAntiAlias(true);
        // 参考价
        mTv2.setText(FormatUtils.formatDouble(data.getReferPrice() + "万"));
        // Mode 2 gets the people icon, the commission label and the bottom url image; any other
        // mode, including 1, gets the car icon, the bounty label and the custom picture.
        if (data.getQuestMode() == 2) {// 找客
            holder.setImageResource(R.id.iv_type, R.drawable.ic_mission_people);
            holder.setText(R.id.tv_money, "索佣:");
            holder.setImageUrl(R.id.iv_avatar, data.getBottomurl(), R.drawable.zhanwei_full);
        } else {
            holder.setImageResource(R.id.iv_type, R.drawable.ic_mission_car);
            holder.setText(R.id.tv_money, "悬赏:");
            holder.setImageUrl(R.id.iv_avatar, data.getCustomPicUrl(), R.drawable.zhanwei_full);
        }
        // isDeleted为1 表示已删除
        if (data.getIsDeleted() == 1) {
            // A deleted task shows only its status; the reason and every action are hidden.
            holder.setText(R.id.tv_status, "状态：" + data.getQuestStatusName());
            holder.setVisible(R.id.tv_reason, false);
            holder.setVisible(R.id.tv_button2, false);
            holder.setVisible(R.id.tv_button3, false);
            holder.setVisible(R.id.iv_delete, false);
        } else {
            // 任务审核状态 auditStatus 为 3 表示管理员下架
            if (data.getAuditStatus() == 3) {
                holder.setText(R.id.tv_status, "状态：管理员下架");
                // The reason row is hidden when the remark is empty, although its text is still
                // set.
                holder.setVisible(R.id.tv_reason, !Judge.isEmpty(data.getAuditRemark()));
                holder.setText(R.id.tv_reason, "下架原因：" + data.getAuditRemark());
                holder.setVisible(R.id.tv_button2, false);
                holder.setVisible(R.id.tv_button3, false);
                holder.setVisible(R.id.iv_delete, true);
                // Listeners are set on every bind because rows are recycled; replacing the
                // listener ties the click to this row's quest id and not to an earlier one.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        presenter.delete(data.getQuestId());
                    }
                });
            } else {
                holder.setText(R.id.tv_status, "状态：" + data.getQuestStatusName());
                // The match uses the trimmed status name; a name outside these cases changes no
                // visibility, so the row keeps what it showed when last bound.
                switch (data.getQuestStatusName().trim()) { // 已下架、已删除、上架、已领取、已完成
                    case "已上架":
                        // 备注
                        holder.setVisible(R.id.tv_reason, false);
                        // 下架
                        if (data.getCanOutAway() == 0) {
                            // When canOutAway is 0, car tasks (mode 1) hide the take-down button
                            // while other modes still show it; any other canOutAway value shows it
                            // for every mode.
                            if (data.getQuestMode() == 1) {//车任务不显示下架
                                holder.setVisible(R.id.tv_button3, false);
                            } else {
                                holder.setVisible(R.id.tv_button3, true);
                                holder.setText(R.id.tv_button3, "下架");
                                holder.getView(R.id.tv_button3).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog();
                                        // Status argument 2 is sent to take a task down, and 1 is
                                        // sent to put it back up.
                                        presenter.upOrDown(data.getQuestId(), 2);
                                    }
                                });
                            }
                        } else {
                            holder.setVisible(R.id.tv_button3, true);
                            holder.setText(R.id.tv_button3, "下架");
                            holder.getView(R.id.tv_button3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgressDialog();
                                    presenter.upOrDown(data.getQuestId(), 2);
                                }
                            });
                        }
                        // 删除
                        if (data.getCanDelete() == 0) {
                            // When canDelete is 0, the delete icon is hidden only for car tasks
                            // and shown for other modes; tv_button2 is hidden on both paths.
                            holder.setVisible(R.id.tv_button2, false);
                            if (data.getQuestMode() == 1) { // 车任务不显示删除
                                holder.setVisible(R.id.iv_delete, false);
                            } else {
                                holder.setVisible(R.id.iv_delete, true);
                                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog();
                                        presenter.delete(data.getQuestId());
                                    }
                                });
                            }

                        } else {
                            holder.setVisible(R.id.iv_delete, true);
                            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgressDialog();
                                    presenter.delete(data.getQuestId());
                                }
                            });
                            holder.setVisible(R.id.tv_button2, false);
                        }
                        break;
                    case "已下架":
                        holder.setVisible(R.id.tv_reason, false);
                        holder.setVisible(R.id.tv_button2, false);
                        holder.setVisible(R.id.iv_delete, true);
                        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                presenter.delete(data.getQuestId());
                            }
                        });
                        // 上架
                        holder.setVisible(R.id.tv_button3, true);
                        // A taken-down task can be deleted or put back up with status 1.
                        holder.setText(R.id.tv_button3, "上架");
                        holder.getView(R.id.tv_button3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                presenter.upOrDown(data.getQuestId(), 1);
                            }
                        });
                        break;
                    case "已领取":
                    case "已完成":
                    case "已删除":
                        // Claimed, completed and deleted tasks offer no actions.
                        holder.setVisible(R.id.tv_reason, false);
                        holder.setVisible(R.id.tv_button2, false);
                        holder.setVisible(R.id.tv_button3, false);
                        holder.setVisible(R.id.iv_delete, false);
                        break;
                }
            }
        }
    }

    @Override
    public void onPullToRefresh() {
        // Restarting at page 1 makes onQuestSuccess replace the rows instead of appending to them.
        pageNum = 1;
        presenter.getPublishedList(pageNum);
    }

    @Override
    public void onLoadMore() {
        // The base handling runs first; then the page stored by the last full response is fetched.
        super.onLoadMore();
        presenter.getPublishedList(pageNum);
    }

    @Override
    public void onItemClickOpen(Quest quest, int position) {
        if (quest.getQuestMode() == 1) {// 车
            // Car tasks open the car detail page and other tasks the people detail page; both
            // receive the quest id and 3.
            CarTaskDetailFragment.open(this, quest.getQuestId(), 3);
        } else {
            PeopleTaskDetailFragment.open(this, quest.getQuestId(), 3);
        }
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return "已发任务";
    }

    @Override
    public void onQuestSuccess(List<Quest> quests) {
        // 清除错误布局
        if (pageNum == 1) {
            // This runs even when the first page comes back empty, so old rows are gone before
            // showEmpty is called.
            mAdapter.clear();
        }
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(quests)) {
            if (pageNum == 1) {
                mAdapter.clear();
            }
            mAdapter.addAll(quests);
            // A page of exactly 40 counts as full, so pageNum moves on and load-more stays
            // enabled. For example, 40 rows on page 1 set pageNum to 2; if the next request
            // returns 12 rows, they are appended and load-more is switched off.
            if (quests.size() == 40) {
                pageNum++;
                mAdapter.isLoadMore(true);
            } else {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }
        } else {
            // When nothing is returned, an empty first page shows the empty state, while an empty
            // later page just ends loading.
            if (pageNum == 1) {
                mAdapter.showEmpty("暂未发布");
            } else {
                mAdapter.showLoadComplete();
            }
        }
    }

    @Override
    public void onQuestFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // A failed first page replaces the list with the error layout, whose retry refreshes; a
        // failed later page keeps the loaded rows and only shows a toast.
        if (pageNum == 1) {
            mAdapter.showError();
        } else {
            XToast.error(msg);
        }
    }

    @Override
    public void deleteSuccess() {
        hideProgressDialog();
        // Refreshing after a delete or status change reloads the list so the affected row shows
        // its new state.
        mRefreshView.autoRefresh();
        XToast.success("删除成功");
    }

    @Override
    public void deleteFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void upOrDownSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
        XToast.success("成功");
    }

    @Override
    public void upOrDownFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onCancelSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
        XToast.success("任务取消成功");
    }

    @Override
    public void onCancelFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * Left empty; only the onCancel pair above reacts to a cancellation.
     */
    @Override
    public void onCancelQuestSuccess() {

    }

    @Override
    public void onCancelQuestFail(String error) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes whenever the page comes back into view, for example after returning from a
        // detail page, unless a refresh is already running.
        if (!mRefreshView.isRefreshing) {
            mRefreshView.autoRefresh();
        }
    }
}

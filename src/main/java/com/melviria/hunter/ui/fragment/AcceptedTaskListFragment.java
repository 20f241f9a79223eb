/*
 * Lists the quests the user has accepted, 40 per page, and offers per-row actions chosen by
 * business status. onPullToRefresh resets pageNum to 1 and asks QuestPresenter for that page. The
 * presenter answers through the QuestPresenter.Inter callbacks, where onQuestSuccess replaces or
 * extends the adapter contents and advances pageNum. Row buttons either call the presenter or open
 * other screens. Every success callback, any activity result and each onResume (unless a refresh
 * is already running) calls autoRefresh on the inherited refresh view.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.presenter.QuestPresenter;
import com.melviria.hunter.ui.activity.EvaluateActivity;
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

public class AcceptedTaskListFragment extends BaseListFragment<QuestPresenter, Quest>
        implements QuestPresenter.Inter {

    /**
     * The list takes no arguments, so the bundle passed to the container activity stays empty.
     */
    public static void open(ActivityHelper activityHelper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(activityHelper, AcceptedTaskListFragment.class.getName(), bundle, 0);
    }

    /**
     * Page number of the next request. A pull-to-refresh resets it to 1, and it rises by one only
     * when a page comes back full (40 items). The success and failure handlers read it to tell a
     * first-page load from a later one.
     */
    private int pageNum = 1;

    @Override
    public QuestPresenter getPresenter() {
        // Each call builds a new presenter that reports back to this fragment through
        // QuestPresenter.Inter.
        return new QuestPresenter(this);
    }

    @Override
    protected void onPre() {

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
        mRv.addItemDecoration(XDividerUtils.getHeightDivider(Color.parseColor("#F7F7F7"), 6, 0, 0));
        // The retry view that onQuestFailure shows for page 1 restarts loading through a refresh.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
    }

    /**
     * Fills one accepted-quest row and rewires its action buttons. The title joins the non-empty
     * master, serial and carparam names with single spaces and skips empty ones. For example, "A",
     * "" and "C" give "A C", with no leading or doubled space.
     */
    @Override
    public void adapterBindData(XViewHolder holder, Quest data, int position) {
        String car = "";
        if (!Judge.isEmpty(data.getMasterName())) {
            car += data.getMasterName();
        }
        if (!Judge.isEmpty(data.getSerialName())) {
            if (Judge.isEmpty(car)) {
                car += data.getSerialName();
            } else {
                car += (" " + data.getSerialName());
            }
        }
        if (!Judge.isEmpty(data.getCarparamName())) {
            if (Judge.isEmpty(car)) {
                car += data.getCarparamName();
            } else {
                car += (" " + data.getCarparamName());
            }
        }
        holder.setText(R.id.tv_title, car);
        holder.setImageUrl(R.id.iv_avatar, data.getCustomPicUrl(), R.drawable.zhanwei_full);
        holder.setText(R.id.tv_price, data.getBountyPrice() + "");
        holder.setText(R.id.tv_price1, FormatUtils.formatDouble("售价" + data.getCarPrice() + "万"));
        TextView mTv2 = (TextView) holder.getView(R.id.tv_price2);
        // setFlags replaces the paint's whole flag set, which clears anti-aliasing, so
        // anti-aliasing is switched back on right after. The strike-through is set on every bind,
        // so each row draws the reference price crossed out.
        mTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTv2.getPaint().setAntiAlias(true);
        mTv2.setText(FormatUtils.formatDouble(data.getReferPrice() + "万"));
        // Mode 2 gets the people icon and the commission label; every other mode, including 1,
        // gets the car icon and the bounty label.
        if (data.getQuestMode() == 2) {// 2 == 寻人
            holder.setImageResource(R.id.iv_type, R.drawable.ic_mission_people);
            holder.setText(R.id.tv_money, "索佣:");
        } else {
            holder.setImageResource(R.id.iv_type, R.drawable.ic_mission_car);
            holder.setText(R.id.tv_money, "悬赏:");
        }
        holder.setText(R.id.tv_status, "状态：" + data.getBusinessStatusName());

        // Each listed status sets the visibility of the reason text and both buttons and attaches
        // fresh click listeners. Row views are reused by the list and would otherwise keep an
        // earlier quest's buttons and handlers. The listeners capture this row's data, so a click
        // acts on the quest currently bound. Unlisted statuses hide all three views.
        switch (data.getBusinessStatus()) {
            case 12010:
                holder.setVisible(R.id.tv_reason, false);
                holder.setVisible(R.id.tv_button2, true);
                holder.setVisible(R.id.tv_button3, false);
                holder.setText(R.id.tv_button2, "取消竞标");
                holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Withdraws the bid through presenter.cancelTask, a different call from
                        // the cancel used by the task-cancel buttons below.
                        presenter.cancelTask(data.getQuestId());
                    }
                });
                break;
            case 12020:
                holder.setVisible(R.id.tv_reason, false);
                holder.setVisible(R.id.tv_button3, true);
                holder.setText(R.id.tv_button3, "上传资料");
                holder.getView(R.id.tv_button3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataUploadFragment.open(AcceptedTaskListFragment.this, data.getQuestId(), data.getQuestMode());
                    }
                });
                holder.setVisible(R.id.tv_button2, true);
                holder.setText(R.id.tv_button2, "取消任务");
                holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog is shown before the request; the presenter callbacks
                        // below each hide it.
                        showProgressDialog();
                        presenter.cancel(data.getQuestId(), data.getQuestMode());
                    }
                });
                break;
            // Both statuses share the resubmit layout: the reason line shows the material remark,
            // and the button reopens the upload screen in its refused-by-authority form.
            case 12060:
            case 12080:
                holder.setVisible(R.id.tv_reason, true);
                holder.setVisible(R.id.tv_button2, false);
                holder.setVisible(R.id.tv_button3, true);
                holder.setText(R.id.tv_button3, "重新提交");
                holder.getView(R.id.tv_button3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataUploadFragment.openForRefuseByAuthority(AcceptedTaskListFragment.this, data.getQuestId()
                                , data.getQuestMode());
                    }
                });
                holder.setText(R.id.tv_reason, "驳回原因：" + data.getMaterialRemark());
                break;
            // Both statuses offer only the evaluate button, which starts EvaluateActivity for this
            // quest.
            case 12090:
            case 22080:
                holder.setVisible(R.id.tv_reason, false);
                holder.setVisible(R.id.tv_button2, false);
                holder.setVisible(R.id.tv_button3, true);
                holder.setText(R.id.tv_button3, "评价");
                holder.getView(R.id.tv_button3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluateActivity.openForResult(getActivity(), data.getQuestId());
                    }
                });
                break;
            case 22010:
                holder.setVisible(R.id.tv_reason, false);
                holder.setVisible(R.id.tv_button3, false);
                holder.setVisible(R.id.tv_button2, true);
                holder.setText(R.id.tv_button2, "取消任务");
                holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        presenter.cancel(data.getQuestId(), data.getQuestMode());
                    }
                });
                break;
            case 22040:
                holder.setVisible(R.id.tv_reason, false);
                holder.setVisible(R.id.tv_button2, false);
                holder.setVisible(R.id.tv_button3, true);
                holder.setText(R.id.tv_button3, "审核");
                holder.getView(R.id.tv_button3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataCheckFragment.open(AcceptedTaskListFragment.this, data.getQuestId(), data.getQuestMode());
                    }
                });
                break;
            // These statuses show the rejection remark with no action, so no listener is attached.
            case 22050:
            case 22070:
                holder.setVisible(R.id.tv_reason, true);
                holder.setVisible(R.id.tv_button2, false);
                holder.setVisible(R.id.tv_button3, false);
                holder.setText(R.id.tv_reason, "驳回原因：" + data.getMaterialRemark());
                break;
            default:
                holder.setVisible(R.id.tv_reason, false);
                holder.setVisible(R.id.tv_button2, false);
                holder.setVisible(R.id.tv_button3, false);
                break;
        }
    }

    /**
     * Resets paging before asking for page 1, so onQuestSuccess clears the adapter instead of
     * appending.
     */
    @Override
    public void onPullToRefresh() {
        pageNum = 1;
        presenter.getAcceptedList(pageNum);
    }

    @Override
    public void onItemClickOpen(Quest quest, int pos) {
        // Picks the car or people detail screen by quest mode and passes 2 and the current status.
        // Any other mode opens nothing on click.
        switch (quest.getQuestMode()) {
            case 1://车源
                CarTaskDetailFragment.open(this, quest.getQuestId(), 2, quest.getBusinessStatus());
                break;
            case 2://寻人
                PeopleTaskDetailFragment.open(this, quest.getQuestId(), 2, quest.getBusinessStatus());
                break;
        }
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return "已接处理";
    }

    /**
     * Stops the refresh spinner, then either replaces (page 1) or extends the list. A full page of
     * 40 is taken to mean more may follow: pageNum goes from 1 to 2 and load-more stays on. A
     * shorter page, say 25 items, turns load-more off and shows the end marker. An empty result
     * shows the empty view on page 1 and only the end marker on later pages.
     */
    @Override
    public void onQuestSuccess(List<Quest> quests) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(quests)) {
            if (pageNum == 1) {
                mAdapter.clear();
            }
            mAdapter.addAll(quests);
            if (quests.size() == 40) {
                pageNum++;
                mAdapter.isLoadMore(true);
            } else {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }
        } else {
            if (pageNum == 1) {
                mAdapter.showEmpty("暂未接受");
            } else {
                mAdapter.showLoadComplete();
            }
        }
    }

    /**
     * A first-page failure replaces the list with the error view, whose retry triggers a refresh.
     * Later pages keep the loaded items and only toast the message. pageNum is left unchanged, so
     * the same page is asked for next time.
     */
    @Override
    public void onQuestFailure(String msg) {
        mRefreshView.stopRefresh(true);
        if (pageNum == 1) {
            mAdapter.showError();
        } else {
            XToast.error(msg);
        }
    }

    /**
     * Each success callback below hides the dialog, refreshes the list so the changed status
     * shows, then toasts. Each failure callback only hides the dialog and toasts the error text.
     */
    @Override
    public void deleteSuccess() {
        hideProgressDialog();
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

    @Override
    public void onCancelQuestSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
        XToast.success("取消竞标成功");
    }

    @Override
    public void onCancelQuestFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * Refreshes on every returned result, whatever the request and result codes are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRefreshView.autoRefresh();
    }

    /**
     * Reloads whenever the screen comes back into view. It is skipped only while a refresh is
     * already running, so two requests do not overlap.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mRefreshView.isRefreshing) {
            mRefreshView.autoRefresh();
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of quests. Each row's text and action buttons depend on the
 * fragment's type and on the quest's business status, audit status or quest status name.
 * onPullToRefresh and onLoadMore send type, mode, queryType and pageNum to the presenter. The
 * presenter answers through onQuestSuccess or onQuestFailure, which fill the adapter, and the
 * adapter calls adapterBindData for each row. Row actions either open another screen, whose result
 * triggers a reload in onActivityResult, or call a presenter operation whose success callback
 * hides the progress dialog and reloads. onResume and an EventBus OptionsEvent also reload, and
 * the event first replaces queryType.
 */
package com.melviria.hunter.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.event.OptionsEvent;
import com.melviria.hunter.presenter.TaskListPresenter;
import com.melviria.hunter.ui.activity.AddBountyActivity;
import com.melviria.hunter.ui.activity.EvaluateActivity;
import com.melviria.hunter.ui.activity.QuoteActivity;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List screen built on BaseListFragment, with TaskListPresenter as its presenter and Quest as its
 * row type. It implements TaskListPresenter.Inter so that the presenter it creates in getPresenter
 * reports list, cancel, delete and shelf results back to these override methods.
 */
public class TaskListFragment extends BaseListFragment<TaskListPresenter, Quest> implements TaskListPresenter.Inter {
    /**
     * Page number for the next list request. It starts at 1 and is reset to 1 on pull-to-refresh.
     * After each successful load it is replaced by the value mAdapter.interfaceSuccess returns.
     * onQuestFailure also reads it to decide whether an error replaces the whole list (page 1) or
     * only shows a toast.
     */
    private int pageNum = 1;
    /**
     * Read from the arguments in onPre and sent with every list request. It picks one of three
     * binding branches in adapterBindData: 0, 1, or any other value. It is also passed on, plus
     * one, to the detail screens.
     */
    private int type = 0;
    /**
     * Read from the arguments in onPre. In this class it is only forwarded to
     * presenter.getTaskList.
     */
    private int mode = 0;
    /**
     * Filter value that starts at 0 and is replaced by each OptionsEvent. It is forwarded to
     * presenter.getTaskList on every load.
     */
    private int queryType = 0;

    /**
     * Packs the three values into the fragment's arguments bundle, where onPre reads "type" and
     * "mode" back. Because they are stored as arguments and not as fields, the values are restored
     * when Android recreates the fragment.
     */
    public static TaskListFragment newInstance(int type, int mode, String name) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("mode", mode);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new presenter with this fragment as its callback target, so every presenter result
     * arrives at the Inter methods below.
     */
    @Override
    public TaskListPresenter getPresenter() {
        return new TaskListPresenter(this);
    }

    /**
     * Runs setup that needs the arguments, before the list is used: type and mode must be set
     * before the first getTaskList call or adapterBindData pass.
     */
    @Override
    protected void onPre() {
        // Sets the base-class flag for EventBus registration. onOptionsEvent at the end of this
        // class is this class's subscriber method.
        isRegisterEventBus = true;
        // Requires an arguments bundle, as newInstance supplies. With none, getArguments returns
        // null and this call throws NullPointerException. A missing key falls back to 0.
        type = getArguments().getInt("type", 0);
        mode = getArguments().getInt("mode", 0);
    }

    @Override
    public int getAdapterLayoutId() {
        // Row layout inflated for every Quest. Each view id used in adapterBindData must exist in
        // it.
        return R.layout.item_task;
    }

    @Override
    public View getHeader() {
        // No header view is placed above the rows.
        return null;
    }

    @Override
    public void initOtherViews() {
        // Adds the action bar's finish button, tied to the hosting activity.
        mXab.hasFinishBtn(getActivity());
        // Separates rows with a light grey gap. Its 3 dp height is converted to pixels, so it has
        // the same physical height on every screen density.
        mRv.addItemDecoration(XDividerUtils.getHeightDivider(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(3.0F), 0, 0));
        // When the adapter's error view, shown by onQuestFailure for page 1, offers a retry,
        // tapping it starts a fresh refresh of the list.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
    }

    /**
     * Fills one recycled row. Each branch below sets the visibility of every optional view
     * (tv_status1, tv_button1, tv_button2, tv_button_change), and the price, reason and
     * guide-price views are also set on every path. This is needed so a reused holder does not
     * keep buttons or text from the quest it showed before. Adding a status case means setting all
     * four views again.
     */
    @Override
    public void adapterBindData(XViewHolder holder, final Quest data, int position) {
        // Builds the title from the master, serial and carparam names. Parts that Judge.isEmpty
        // reports as empty are skipped, and a space is inserted only when something already
        // precedes a part. With master "M", an empty serial and carparam "P", the title becomes "M
        // P". With only carparam "P" set, it is "P" with no leading space.
        String car = "";
        if (!Judge.isEmpty(data.getMasterName()))
            car += data.getMasterName();
        // The inner if/else is the whole body of this brace-less if, so the serial name is only
        // appended when it is non-empty.
        if (!Judge.isEmpty(data.getSerialName()))
            if (Judge.isEmpty(car))
                car += data.getSerialName();
            else
                car += " " + data.getSerialName();
        if (!Judge.isEmpty(data.getCarparamName()))
            if (Judge.isEmpty(car))
                car += data.getCarparamName();
            else
                car += " " + data.getCarparamName();
        holder.setText(R.id.tv_title, car);
        // Loads the custom picture URL into the avatar, with the given drawable used as the
        // placeholder.
        holder.setImageUrl(R.id.iv_avatar, data.getCustomPicUrl(), R.drawable.zhanwei_full);
        // Picks the second price line from the first branch that matches. Type 0 with status 21001
        // shows the lowest bid. Type 1 with any status above 20000 shows this user's own bid.
        // Otherwise quest mode 1 shows the sale price, and anything else hides the line. Because
        // of this order, a type-0 quest in mode 1 with status 21001 shows the lowest bid, not the
        // sale price.
        if (type == 0 && data.getBusinessStatus() == 21001) {
            holder.setVisible(R.id.tv_price2, true);
            TextView view = holder.getView(R.id.tv_price2);
            // Html.fromHtml turns the font tag into a colour span, so only the formatted amount is
            // drawn in red, between the Chinese label and the yuan suffix.
            view.setText(Html.fromHtml("最低出价:" + "<font color=#FF4F4C>" + FormatUtils.formatDouble(data.getMinCarPrice()) + "</font>" + "元"));
        } else if (type == 1 && data.getBusinessStatus() > 20000) {
            holder.setVisible(R.id.tv_price2, true);
            TextView view = holder.getView(R.id.tv_price2);
            view.setText(Html.fromHtml("我的出价:" + "<font color=#FF4F4C>" + FormatUtils.formatDouble(data.getMyCarPrice()) + "</font>" + "元"));
        } else if (data.getQuestMode() == 1) {
            holder.setVisible(R.id.tv_price2, true);
            TextView view = holder.getView(R.id.tv_price2);
            // Multiplies carPrice by 10000 before formatting. A stored 12.5 becomes 125000.0,
            // which is then formatted and shown with the yuan suffix. This is consistent with the
            // guide price below being shown with the ten-thousand unit 万.
            view.setText(Html.fromHtml("售价:" + "<font color=#FF4F4C>" + FormatUtils.formatDouble(data.getCarPrice() * 10000.0) + "</font>" + "元"));
        } else
            holder.setVisible(R.id.tv_price2, false);

        // The reason row and its divider line are shown only together. This requires a non-empty
        // adjust remark and one of the three listed business statuses. In every other case both
        // views are hidden.
        if (!Judge.isEmpty(data.getBountyAjustRemark()) && (data.getBusinessStatus() == 22001 || data.getBusinessStatus() == 22003 || data.getBusinessStatus() == 11020)) {
            holder.setText(R.id.tv_reason, "原因：" + data.getBountyAjustRemark());
            holder.setVisible(R.id.tv_reason, true);
            holder.setVisible(R.id.line, true);
            holder.setText(R.id.tv_reason, "原因：" + data.getBountyAjustRemark());
        } else {
            holder.setVisible(R.id.line, false);
            holder.setVisible(R.id.tv_reason, false);
        }

        // Quest mode 2 labels the bounty as a commission ask (索佣) and shows the guide price in 万.
        // Every other mode labels it as a reward (悬赏) and hides the guide price.
        String price = "";
        if (data.getQuestMode() == 2) {
            price = "索佣:" + data.getBountyPrice() + "元";
            holder.setVisible(R.id.tv_price_refer, true);
            holder.setText(R.id.tv_price_refer, "指导价：" + FormatUtils.formatDouble(data.getReferPrice()) + "万");
        } else {
            holder.setVisible(R.id.tv_price_refer, false);
            price = "悬赏:" + data.getBountyPrice() + "元";
        }
        TextView view = holder.getView(R.id.tv_price1);
        view.setText(Html.fromHtml(price));
        // Default status text. Several of the cases below replace it with a rejection message plus
        // the material remark, or with a fixed text.
        holder.setText(R.id.tv_status, "状态：" + data.getBusinessStatusName());
        // Type 0 chooses buttons by the quest's business status. Each case sets tv_status1 (used
        // as a text link), tv_button1, tv_button2 and tv_button_change, and attaches click
        // handlers to the views it shows.
        if (type == 0) {
            switch (data.getBusinessStatus()) {
                // Both statuses show a single review button. It opens DataCheckFragment with a
                // fixed 1 as the last argument, while the type-1 case for 22040 passes the quest
                // mode.
                case 11050:
                case 22040:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setText(R.id.tv_button2, "审核");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setOnClickListener(R.id.tv_button2, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataCheckFragment.open(TaskListFragment.this, data.getQuestId(), 1);
                        }
                    });
                    break;
                // Shows the bidder count as a link. Both the link and the deliver button open
                // PeopleDeliveryFragment for this quest. The change button opens AddBountyActivity
                // for a result, and returning from it reloads the list through onActivityResult.
                case 21001:
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setText(R.id.tv_status1, "当前竞标人数：" + data.getUserCount() + "人");
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setText(R.id.tv_button2, "交付");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button_change, true);
                    holder.setOnClickListener(R.id.tv_button_change, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddBountyActivity.openForResult(getActivity(), data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PeopleDeliveryFragment.open(TaskListFragment.this, data.getQuestId());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_button2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PeopleDeliveryFragment.open(TaskListFragment.this, data.getQuestId());
                        }
                    });
                    break;
                // Four statuses share one evaluate button. It opens EvaluateActivity for a result,
                // which leads to a reload when the user returns.
                case 22080:
                case 21080:
                case 11090:
                case 12090:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setText(R.id.tv_button2, "评价");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setOnClickListener(R.id.tv_button2, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EvaluateActivity.openForResult(getActivity(), data.getQuestId());
                        }
                    });
                    break;
                // tv_status1 is used as a cancel link. The progress dialog is shown before
                // presenter.cancel, and both onCancelSuccess and onCancelFail hide it again.
                case 21002:
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setText(R.id.tv_status1, "取消任务");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    holder.setVisible(R.id.tv_button_change, true);
                    holder.setOnClickListener(R.id.tv_button_change, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddBountyActivity.openForResult(getActivity(), data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            presenter.cancel(data.getQuestId(), data.getQuestMode());
                        }
                    });
                    break;
                // Resubmission after the official rejection path. The status line is replaced with
                // the material remark, and the button opens
                // DataUploadFragment.openForRefuseByAuthority with a fixed 2 as the last argument.
                case 21070:
                case 12080:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setText(R.id.tv_button2, "重新提交");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_status, "状态：官方已驳回 " + data.getMaterialRemark());
                    holder.setOnClickListener(R.id.tv_button2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataUploadFragment.openForRefuseByAuthority(TaskListFragment.this, data.getQuestId(), 2);
                        }
                    });
                    break;
                // No actions, only the rejection text with the material remark in place of the
                // status name.
                case 11060:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_status, "状态：已驳回 " + data.getMaterialRemark());
                    break;
                case 11080:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_status, "状态：官方已驳回 " + data.getMaterialRemark());
                    break;
                // Resubmission through the plain DataUploadFragment.open. The type-1 branch uses
                // openForRefuse for 12060 instead.
                case 12060:
                case 21050:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setText(R.id.tv_button2, "重新提交");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_status, "状态：已驳回 " + data.getMaterialRemark());
                    holder.setOnClickListener(R.id.tv_button2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataUploadFragment.open(TaskListFragment.this, data.getQuestId(), 2);
                        }
                    });
                    break;
                // Same layout as status 21001, but the count link and the deliver button open
                // TaskDeliveryFragment instead of PeopleDeliveryFragment.
                case 11010:
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setText(R.id.tv_status1, "当前竞标人数：" + data.getUserCount() + "人");
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setText(R.id.tv_button2, "交付");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button_change, true);
                    holder.setOnClickListener(R.id.tv_button_change, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddBountyActivity.openForResult(getActivity(), data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TaskDeliveryFragment.open(TaskListFragment.this, data.getQuestId());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_button2, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TaskDeliveryFragment.open(TaskListFragment.this, data.getQuestId());
                        }
                    });
                    break;
                // A positive bountyAjustId switches tv_button2 from raising the reward
                // (AddBountyActivity) to viewing the existing adjustment (AddCommissionFragment).
                // The button is visible either way, and tv_status1 is the cancel link.
                case 11020:
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setText(R.id.tv_status1, "取消任务");
                    holder.setVisible(R.id.tv_button1, false);
                    if (data.getBountyAjustId() > 0) {
                        holder.setVisible(R.id.tv_button2, true);
                        holder.setText(R.id.tv_button2, "查看详情");
                        holder.setOnClickListener(R.id.tv_button2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddCommissionFragment.open(TaskListFragment.this, data.getQuestId(), data.getQuestMode());
                            }
                        });
                    } else {
                        holder.setVisible(R.id.tv_button2, true);
                        holder.setText(R.id.tv_button2, "增加悬赏金额");
                        holder.setOnClickListener(R.id.tv_button2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddBountyActivity.openForResult(getActivity(), data.getQuestId(), data.getQuestMode());
                            }
                        });
                    }
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            presenter.cancel(data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setVisible(R.id.tv_button_change, false);
                    break;
                // Offers cancel through tv_status1 and a data upload button. The upload opens
                // DataUploadFragment with a fixed 2 as the last argument.
                case 21010:
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setText(R.id.tv_status1, "取消任务");
                    holder.setText(R.id.tv_button2, "上传资料");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            presenter.cancel(data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_button2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataUploadFragment.open(TaskListFragment.this, data.getQuestId(), 2);
                        }
                    });
                    break;
                // Only the cancel link is shown; all buttons are hidden.
                case 22010:
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setText(R.id.tv_status1, "取消任务");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            presenter.cancel(data.getQuestId(), data.getQuestMode());
                        }
                    });
                    break;

                // Any status not listed above hides every optional view, so unknown statuses show
                // only the title, prices and status text.
                default:
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    break;
            }
        } else if (type == 1) {
            switch (data.getBusinessStatus()) {
                // Cancelling a bid asks for confirmation first. presenter.cancelTask runs only
                // when the positive button is tapped, and the dialog is then dismissed. The result
                // arrives at onCancelQuestSuccess or onCancelQuestFail.
                case 12010:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_button2, "取消竞标");
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog("确认要取消竞标吗？", "确认", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.cancelTask(data.getQuestId());
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    break;
                // Both buttons are shown. tv_button1 cancels the bid after the same confirmation
                // dialog, and tv_button2 opens QuoteActivity for a result to change the bid.
                case 22001:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, true);
                    holder.setText(R.id.tv_button1, "取消竞标");
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setText(R.id.tv_button2, "修改出价");
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //修改出价
                            QuoteActivity.openForResult(getActivity(), data.getQuestId());
                        }
                    });
                    holder.getView(R.id.tv_button1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog("确认要取消竞标吗？", "确认", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.cancelTask(data.getQuestId());
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    break;
                // Resubmission after rejection through DataUploadFragment.openForRefuse, with the
                // remark appended to the status text.
                case 12060:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_button2, "重新提交");
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DataUploadFragment.openForRefuse(TaskListFragment.this, data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setText(R.id.tv_status, "状态：" + "已驳回 " + data.getMaterialRemark());
                    break;
                // Like 12060, but through openForRefuseByAuthority and with the official-rejection
                // status text.
                case 12080:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_button2, "重新提交");
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DataUploadFragment.openForRefuseByAuthority(TaskListFragment.this, data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setText(R.id.tv_status, "状态：" + "官方已驳回 " + data.getMaterialRemark());
                    break;
                // Evaluate button only, opening EvaluateActivity for a result.
                case 12090:
                case 22080:
                    //评价
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_button2, "评价");
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EvaluateActivity.openForResult(getActivity(), data.getQuestId());
                        }
                    });
                    break;
                // The only type-1 case with three actions. tv_status1 cancels the task, tv_button2
                // uploads data, and tv_button1 requests more commission through AddBountyActivity.
                case 12020:
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setText(R.id.tv_status1, "取消任务");
                    holder.setText(R.id.tv_button2, "上传资料");
                    holder.setText(R.id.tv_button1, "申请增加佣金");
                    holder.setVisible(R.id.tv_button1, true);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            presenter.cancel(data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_button2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataUploadFragment.open(TaskListFragment.this, data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_button1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AddBountyActivity.openForResult(getActivity(), data.getQuestId(), data.getQuestMode());
                        }
                    });
                    break;

                // The status line is replaced without the 状态 prefix. A positive bountyAjustId
                // shows that the other side raised the commission and payment is pending;
                // otherwise it shows the winning-bid text. tv_button2 opens the commission
                // details.
                case 22003:
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setText(R.id.tv_status1, "取消任务");
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setText(R.id.tv_button2, "查看详情");
                    holder.setVisible(R.id.tv_button_change, false);
                    if (data.getBountyAjustId() > 0) {
                        holder.setText(R.id.tv_status, "对方已增加索佣 待支付");
                    } else {
                        holder.setText(R.id.tv_status, "中标");
                    }
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddCommissionFragment.open(TaskListFragment.this, data.getQuestId(), data.getQuestMode());
                        }
                    });
                    holder.setOnClickListener(R.id.tv_status1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            presenter.cancel(data.getQuestId(), data.getQuestMode());
                        }
                    });
                    break;
                // tv_status1 is first hidden and then shown again, and the later call wins, so the
                // cancel link is visible.
                case 22010:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    holder.setVisible(R.id.tv_status1, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_status1, "取消任务");
                    holder.getView(R.id.tv_status1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            presenter.cancel(data.getQuestId(), data.getQuestMode());
                        }
                    });
                    break;
                // The review button passes the quest mode to DataCheckFragment, where type 0
                // passes a fixed 1.
                case 22040:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, true);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_button2, "审核");
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DataCheckFragment.open(TaskListFragment.this, data.getQuestId(), data.getQuestMode());
                        }
                    });

                    break;
                // No actions, only the rejection text with the material remark.
                case 22050:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_status, "状态：" + "已驳回 " + data.getMaterialRemark());
                    break;
                // No actions, only the official-rejection text with the material remark.
                case 22070:
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setText(R.id.tv_status, "状态：" + "官方已驳回 " + data.getMaterialRemark());
                    break;
                default:
                    holder.setVisible(R.id.tv_button_change, false);
                    holder.setVisible(R.id.tv_status1, false);
                    holder.setVisible(R.id.tv_button1, false);
                    holder.setVisible(R.id.tv_button2, false);
                    break;
            }
        } else {
            // For any other type, rows are driven by the deleted flag, then the audit status, then
            // the quest status name, and not by the business status. A deleted quest shows only
            // its status name, with every action hidden and the link text cleared.
            if (data.getIsDeleted() == 1) {
                holder.setText(R.id.tv_status, "状态：" + data.getQuestStatusName());
                holder.setVisible(R.id.tv_button1, false);
                holder.setVisible(R.id.tv_button2, false);
                holder.setVisible(R.id.tv_button_change, false);
                holder.setVisible(R.id.tv_status1, false);
                holder.setText(R.id.tv_status1, "");
            } else if (data.getAuditStatus() == 3) {
                holder.setText(R.id.tv_status, "状态：" + "管理员下架 " + data.getAuditRemark());
                holder.setVisible(R.id.tv_status1, false);
                holder.setVisible(R.id.tv_button1, false);
                holder.setVisible(R.id.tv_button2, true);
                holder.setVisible(R.id.tv_button_change, false);
                holder.setText(R.id.tv_button2, "删除");
                holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        presenter.delete(data.getQuestId());
                    }
                });
            } else {
                // The quest status name must be non-null here, because trim is called on it for
                // the switch. Matching is on the exact listed strings after surrounding whitespace
                // is removed.
                holder.setText(R.id.tv_status, "状态：" + data.getQuestStatusName());
                switch (data.getQuestStatusName().trim()) {
                    // For a listed quest, a canOutAway of 0 hides the take-down button and a
                    // canDelete of 0 hides the delete link. Any other value shows them. Take-down
                    // calls upOrDown with 2.
                    case "已上架":
                        holder.setVisible(R.id.tv_button_change, false);
                        holder.setVisible(R.id.tv_button1, false);
                        if (data.getCanOutAway() == 0) {
                            holder.setVisible(R.id.tv_button2, false);
                        } else {
                            holder.setVisible(R.id.tv_button2, true);
                            holder.setText(R.id.tv_button2, "下架");
                            holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgressDialog();
                                    presenter.upOrDown(data.getQuestId(), 2);
                                }
                            });
                        }

                        if (data.getCanDelete() == 0) {
                            holder.setVisible(R.id.tv_status1, false);
                        } else {
                            holder.setVisible(R.id.tv_status1, true);
                            holder.setText(R.id.tv_status1, "删除");
                            holder.getView(R.id.tv_status1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgressDialog();
                                    presenter.delete(data.getQuestId());
                                }
                            });
                        }
                        break;
                    // A delisted quest always offers delete through tv_status1 and relisting
                    // through tv_button2, which calls upOrDown with 1.
                    case "已下架":
                        holder.setVisible(R.id.tv_button_change, false);
                        holder.setVisible(R.id.tv_status1, true);
                        holder.setText(R.id.tv_status1, "删除");
                        holder.getView(R.id.tv_status1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                presenter.delete(data.getQuestId());
                            }
                        });
                        holder.setVisible(R.id.tv_button1, false);
                        holder.setVisible(R.id.tv_button2, true);
                        holder.setText(R.id.tv_button2, "上架");
                        holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                presenter.upOrDown(data.getQuestId(), 1);
                            }
                        });
                        break;
                    // Any other status name hides every action and also clears their texts.
                    default:
                        holder.setVisible(R.id.tv_button_change, false);
                        holder.setVisible(R.id.tv_button1, false);
                        holder.setText(R.id.tv_button1, "");
                        holder.setVisible(R.id.tv_button2, false);
                        holder.setText(R.id.tv_button2, "");
                        holder.setVisible(R.id.tv_status1, false);
                        holder.setText(R.id.tv_status1, "");
                        break;
                }
            }
        }
    }

    /**
     * Inner listener whose onClick body is empty, so a view given this listener does nothing when
     * tapped.
     */
    public class onDealClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }

    }

    /**
     * Starts again from page 1 with the current type, mode and queryType. The success or failure
     * callback then stops the refresh indicator.
     */
    @Override
    public void onPullToRefresh() {
        pageNum = 1;
        presenter.getTaskList(type, mode, queryType, pageNum);
    }

    /**
     * Requests the page number left by the last successful load. This method does not advance
     * pageNum; mAdapter.interfaceSuccess does that in onQuestSuccess.
     */
    @Override
    public void onLoadMore() {
        presenter.getTaskList(type, mode, queryType, pageNum);
    }

    /**
     * Opens the detail screen that matches the quest mode: 1 opens the car detail, 2 opens the
     * people detail, and any other mode does nothing. The role passed is type plus one, so type 0
     * becomes 1 and type 1 becomes 2. The current business status is passed along as well.
     */
    @Override
    public void onItemClickOpen(Quest quest, int position) {
        int t = type + 1;
        switch (mAdapter.getItem(position).getQuestMode()) {
            case 1:
                CarTaskDetailFragment.open(this, quest.getQuestId(), t, quest.getBusinessStatus());
                break;
            case 2:
                PeopleTaskDetailFragment.open(this, quest.getQuestId(), t, quest.getBusinessStatus());
                break;
            default:
                break;
        }
    }


    @Override
    public int ItemClickFinishCode() {
        // Returns 0 to the base class as this screen's item-click finish code.
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        // Supplies no action bar title text.
        return null;
    }

    /**
     * Stops the refresh indicator and hands the page to the adapter. More pages are assumed when
     * at least 40 quests arrived: 40 on page 1 allows loading more, 12 does not. The adapter's
     * return value becomes the next pageNum. quests must be non-null, since size is read.
     */
    @Override
    public void onQuestSuccess(List<Quest> quests) {
        mRefreshView.stopRefresh(true);
        pageNum = mAdapter.interfaceSuccess(quests, pageNum, quests.size() >= 40);
    }

    /**
     * On page 1 the list is cleared and the error view is shown, and its retry is wired in
     * initOtherViews. On later pages the rows already loaded stay, the content view is restored
     * and the message appears as a toast.
     */
    @Override
    public void onQuestFailure(String msg) {
        mRefreshView.stopRefresh(true);
        if (pageNum == 1) {
            mAdapter.clear();
            mAdapter.showError();
        } else {
            mAdapter.showContent();
            XToast.error(msg);
        }

    }

    /**
     * Closes the dialog opened before presenter.delete, then reloads the whole list so the deleted
     * quest disappears.
     */
    @Override
    public void deleteSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
        XToast.success("删除成功");
    }

    /**
     * Closes the dialog and shows the error; the list is left as it is.
     */
    @Override
    public void deleteFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * Closes the dialog opened before upOrDown, then reloads so the row shows its new status name
     * and buttons.
     */
    @Override
    public void upOrDownSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
        XToast.success("成功");
    }

    /**
     * Closes the dialog and shows the error without reloading.
     */
    @Override
    public void upOrDownFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * Closes the dialog opened before presenter.cancel, then reloads so the row shows its new
     * status.
     */
    @Override
    public void onCancelSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
        XToast.success("任务取消成功");
    }

    /**
     * Closes the dialog and shows the error; rows keep their current state.
     */
    @Override
    public void onCancelFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * Reached after presenter.cancelTask. It closes any progress dialog and reloads the list.
     */
    @Override
    public void onCancelQuestSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
        XToast.success("取消竞标成功");
    }

    /**
     * Closes any progress dialog and shows the error without reloading.
     */
    @Override
    public void onCancelQuestFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    /**
     * Any returned result triggers a reload, whatever the request code, the result code or a
     * cancelled screen, because several row actions start screens for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRefreshView.autoRefresh();
    }

    /**
     * Reloads each time the fragment becomes visible. Android delivers onActivityResult before
     * onResume, and the isRefreshing check keeps the second trigger from starting another refresh
     * while one is running.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mRefreshView.isRefreshing)
            mRefreshView.autoRefresh();
    }

    /**
     * EventBus delivers the event on the Android main thread, so changing fields and starting the
     * list request here is done on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionsEvent(OptionsEvent event) {
        // Stores the new filter before onPullToRefresh so the page-1 request sends it, and later
        // load-more requests keep using it.
        queryType = event.getType();
        onPullToRefresh();
    }
}

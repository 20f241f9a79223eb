/*
 * Binds Quest rows for the task list. It loads the logo, picks a label and icon from the quest
 * mode, fills in the price and name text, and then uses the numeric business status to decide
 * which action buttons, bidder count and rejection reason are visible. Click listeners are
 * attached only to the action buttons that end up visible. This adapter does not handle the
 * clicks; that is left to whoever listens for child clicks on the base adapter.
 */
package com.melviria.hunter.ui.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class DealTaskAdapter extends XRecyclerViewAdapter<Quest> {

    public DealTaskAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<Quest>(), R.layout.item_deal_task);
    }

    @Override
    protected void bindData(XViewHolder holder, Quest data, int position) {

        // Shows the zhanwei_full drawable as a placeholder until the remote logo loads.
        XImage.getInstance().load(((ImageView) holder.getView(R.id.iv_car_logo)), data.getCustomPicUrl(), R.drawable.zhanwei_full);

        // Only mode 2 gets the 索佣 label and people icon. Every other mode value falls to the 悬赏
        // label and car icon.
        if (data.getQuestMode() == 2) {
            holder.setText(R.id.tv_money, "索佣");
            holder.setImageResource(R.id.iv_type, R.drawable.ic_mission_people);

        } else {
            holder.setText(R.id.tv_money, "悬赏");
            holder.setImageResource(R.id.iv_type, R.drawable.ic_mission_car);
        }
        holder.setText(R.id.tv_normal_price, "售价" + data.getCarPrice() + "万");
        TextView guideTv = holder.getView(R.id.tv_guide_price);
        //给价格加上中划线
        guideTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags on the line above replaced every paint flag with strike-through alone, so
        // anti-aliasing has to be switched back on afterwards.
        guideTv.getPaint().setAntiAlias(true);// 抗锯齿
        guideTv.setText(data.getReferPrice()+ "万");
        TextView tv_bounty_price = holder.getView(R.id.tv_bounty_price);
        // The bounty price is concatenated with "" so the TextView receives a String.
        tv_bounty_price.setText(data.getBountyPrice()+"");
        // Joins the master, serial and parameter names with single spaces. A null part shows as
        // the text "null".
        holder.setText(R.id.tv_car_name, data.getMasterName() + " " + data.getSerialName() + " " + data.getCarparamName());
        holder.setText(R.id.tv_car_state, "状态：" + data.getBusinessStatusName());
        // Every branch sets the visibility of all four views: both buttons, the bidder count and
        // the reason. A recycled holder therefore never keeps a view shown for the previous row's
        // status. Several status codes share a branch because they need the same layout.
        switch (data.getBusinessStatus()) {
            case 11010:
                holder.setVisible(R.id.tv_task_state, true);
                holder.setVisible(R.id.tv_task_state1, false);
                holder.setText(R.id.tv_task_state, "任务交付");
                // The bidder count appears only for status 11010.
                holder.setText(R.id.tv_person_num, "当前竞标人数：" + data.getUserCount());
                holder.setVisible(R.id.tv_person_num, true);
                holder.setVisible(R.id.tv_reason, false);
                break;
            case 11020:
            case 22010:
                holder.setVisible(R.id.tv_task_state, true);
                holder.setVisible(R.id.tv_task_state1, false);
                holder.setText(R.id.tv_task_state, "取消任务");
                holder.setVisible(R.id.tv_person_num, false);
                holder.setVisible(R.id.tv_reason, false);
                break;
            case 11050:
            case 22040:
                holder.setVisible(R.id.tv_task_state, true);
                holder.setVisible(R.id.tv_task_state1, false);
                holder.setText(R.id.tv_task_state, "审核");
                holder.setVisible(R.id.tv_person_num, false);
                holder.setVisible(R.id.tv_reason, false);
                break;
            case 12020:
            case 21010:
                holder.setVisible(R.id.tv_task_state, true);
                holder.setVisible(R.id.tv_task_state1, true);
                // Only statuses 12020 and 21010 show two buttons: tv_task_state1 for cancelling
                // and tv_task_state for uploading.
                holder.setText(R.id.tv_task_state1, "取消任务");
                holder.setText(R.id.tv_task_state, "上传资料");
                holder.setVisible(R.id.tv_person_num, false);
                holder.setVisible(R.id.tv_reason, false);
                break;
            case 12060:
            case 12080:
            case 21050:
            case 21070:
                holder.setVisible(R.id.tv_task_state, true);
                holder.setVisible(R.id.tv_task_state1, false);
                holder.setText(R.id.tv_task_state, "重新提交");
                holder.setVisible(R.id.tv_person_num, false);
                holder.setVisible(R.id.tv_reason, true);
                holder.setText(R.id.tv_reason, "驳回原因：" + data.getMaterialRemark());
                break;
            case 11060:
            case 11080:
                // Statuses 11060 and 11080 show the rejection reason with no action button, unlike
                // 12060 and its group, which also offer resubmission.
                holder.setVisible(R.id.tv_reason, true);
                holder.setVisible(R.id.tv_task_state1, false);
                holder.setVisible(R.id.tv_task_state, false);
                holder.setVisible(R.id.tv_person_num, false);
                holder.setText(R.id.tv_reason, "驳回原因：" + data.getMaterialRemark());
                break;
            case 11090:
            case 12090:
            case 21080:
            case 22080:
                holder.setVisible(R.id.tv_task_state, true);
                holder.setVisible(R.id.tv_task_state1, false);
                holder.setText(R.id.tv_task_state, "评价");
                holder.setVisible(R.id.tv_person_num, false);
                holder.setVisible(R.id.tv_reason, false);
                break;
            // Any unlisted status hides all four views, so the row shows only its basic
            // information.
            default:
                holder.setVisible(R.id.tv_reason, false);
                holder.setVisible(R.id.tv_task_state1, false);
                holder.setVisible(R.id.tv_task_state, false);
                holder.setVisible(R.id.tv_person_num, false);
                break;
        }
        // Reading visibility after the switch means clicks are bound only on buttons that status
        // exposes. For example, 11060 hides both buttons, so neither gets a binding here.
        View tvTaskState = holder.getView(R.id.tv_task_state);
        if (tvTaskState.getVisibility() == View.VISIBLE) {
            holder.bindChildClick(R.id.tv_task_state);
        }
        View tvTaskState1 = holder.getView(R.id.tv_task_state1);
        if (tvTaskState1.getVisibility() == View.VISIBLE) {
            holder.bindChildClick(R.id.tv_task_state1);
        }
    }
}

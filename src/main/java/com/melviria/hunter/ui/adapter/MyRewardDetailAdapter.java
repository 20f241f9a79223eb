/*
 * Lists reward detail entries: the car name, the amount shown as "+N元", and the reward date
 * formatted to the minute by DateUtils. It starts from an empty list.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.RewardBean;
import com.melviria.hunter.utils.DateUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class MyRewardDetailAdapter extends XRecyclerViewAdapter<RewardBean> {

    public MyRewardDetailAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<RewardBean>(), R.layout.item_reward_detail);
    }

    @Override
    protected void bindData(XViewHolder holder, RewardBean data, int position) {

        holder.setText(R.id.tv_name, data.getCarName());
        // The plus sign is fixed, so every entry reads as income whatever the sign of the amount.
        holder.setText(R.id.tv_money, "+" + data.getAmount() + "元");
        holder.setText(R.id.tv_time, DateUtils.formatDateTimeMinute(data.getDate()));
    }
}

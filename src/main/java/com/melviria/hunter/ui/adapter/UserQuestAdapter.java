/*
 * Binds Quest items into item_tab_one rows, starting from an empty list. The image comes from the
 * custom picture URL, and the row shows name, city, guide price, bounty and a relative launch
 * time. The tag and money label depend on quest mode.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FormatUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class UserQuestAdapter extends XRecyclerViewAdapter<Quest> {

    public UserQuestAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList(), R.layout.item_tab_one);
    }

    @Override
    protected void bindData(XViewHolder holder, Quest data, int position) {
        holder.setImageUrl(R.id.iv, data.getCustomPicUrl());
        holder.setText(R.id.tv_car, data.getFullName());
        holder.setText(R.id.tv_city, data.getCityName());
        holder.setText(R.id.tv_price1, "指导价 " + FormatUtils.formatDouble(data.getReferPrice()));
        holder.setText(R.id.tv_price3, data.getBountyPrice() + "");
        holder.setText(R.id.tv_time, DateUtils.fromTodaySimple(data.getLaunchTime()));

        // Mode 1 gets one tag style and reward label. Every other mode value, including 0 or
        // unknown values, gets the other pair, so the tag is always visible.
        if (data.getQuestMode() == 1) {
            holder.setVisible(R.id.tv_tag, true);
            holder.setBackgroundRes(R.id.tv_tag, R.drawable.shape_new);
            holder.setText(R.id.tv_tag, "车源");
            holder.setText(R.id.tv_money, "悬赏: ");
        } else {
            holder.setVisible(R.id.tv_tag, true);
            holder.setBackgroundRes(R.id.tv_tag, R.drawable.shape_top);
            holder.setText(R.id.tv_tag, "客源");
            holder.setText(R.id.tv_money, "索佣: ");
        }
    }
}

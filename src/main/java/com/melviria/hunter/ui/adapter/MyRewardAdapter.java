/*
 * Lists rewards with the car name, the amount in yuan and the car logo loaded from a URL. It
 * starts from an empty list.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.RewardBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class MyRewardAdapter extends XRecyclerViewAdapter<RewardBean> {

    public MyRewardAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<RewardBean>(), R.layout.item_reward);
    }

    @Override
    protected void bindData(XViewHolder holder, RewardBean data, int position) {
        holder.setText(R.id.tv_name, data.getCarName());
        holder.setText(R.id.tv_money, data.getAmount() + "元");
        // setImageUrl receives the logo URL from the bean, so the image loads each time the row is
        // bound.
        holder.setImageUrl(R.id.iv_master, data.getCarLogo());
    }
}

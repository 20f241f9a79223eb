/*
 * Binds delivery rows for people on a task: a circular avatar, nickname, price and a formatted
 * update time. It also makes the avatar, phone and delivery views clickable. Those clicks go to
 * the base adapter's child-click handling and are not handled here.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.TaskDeliveryBean;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.utils.DateUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class PeopleDeliveryAdapter extends XRecyclerViewAdapter<TaskDeliveryBean.ListBean> {

    public PeopleDeliveryAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<TaskDeliveryBean.ListBean>(), R.layout.item_people_delivery);
    }

    @Override
    protected void bindData(XViewHolder holder, TaskDeliveryBean.ListBean data, int position) {

        // GlideCircleTransform crops the avatar into a circle. img_default_dl is the placeholder
        // passed to the loader.
        XImage.getInstance().load(((ImageView) holder.getView(R.id.iv_hunter_img)), data.getAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
        holder.bindChildClick(R.id.iv_hunter_img);
        // Concatenating with "" turns a null nickname into the text "null" instead of throwing.
        holder.setText(R.id.tv_nikename, "" + data.getNickName());
        // The view with id tv_name shows the car price, not a name.
        holder.setText(R.id.tv_name, "" + data.getCarPrice());
        holder.setText(R.id.tv_time, DateUtils.formatTime(data.getUpdateTime()));
        holder.bindChildClick(R.id.tv_phone);
        holder.bindChildClick(R.id.tv_task_delivery);

    }
}

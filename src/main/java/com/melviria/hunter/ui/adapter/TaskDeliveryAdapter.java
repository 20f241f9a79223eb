/*
 * Binds each delivery list entry to a row: it loads a circular avatar with a placeholder, fills in
 * the name and the formatted update time, and marks the phone and delivery views as
 * child-clickable.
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

public class TaskDeliveryAdapter extends XRecyclerViewAdapter<TaskDeliveryBean.ListBean> {

    public TaskDeliveryAdapter(@NonNull RecyclerView mRecyclerView) {
        // Starts with an empty raw list, so no rows appear until data is handed to the base
        // adapter.
        super(mRecyclerView,new ArrayList(),R.layout.item_task_delivery);
    }

    /**
     * Runs for each bound row and reads the entry's fields without null checks.
     */
    @Override
    protected void bindData(XViewHolder holder, final TaskDeliveryBean.ListBean data, int position) {

        /*猎头头像*/
        XImage.getInstance().load(
                (ImageView) holder.getView(R.id.iv_hunter_img),
                data.getAvatar(),
                R.drawable.avatar_142,
                new GlideCircleTransform(getContext()));
        /*猎头名字*/
        holder.setText(R.id.tv_name,data.getNickName());
        /*交付时间*/
        holder.setText(R.id.tv_time, DateUtils.formatDateTime(data.getUpdateTime()));

        // 手机号点击
        holder.bindChildClick(R.id.tv_phone);

        // 任务交付
        holder.bindChildClick(R.id.tv_task_delivery);

    }


}

/*
 * Shows activity car series in a RecyclerView, with the series name and a logo loaded from the
 * bean's URL on each row. The data list starts empty and is filled later through the base adapter.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.SelectActivityCarSerialBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

/**
 * 选择活动车系的适配器
 */
public class SelectActivityCarAdapter extends XRecyclerViewAdapter<SelectActivityCarSerialBean> {

    public SelectActivityCarAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<SelectActivityCarSerialBean>(), R.layout.item_select_activity_serial);
    }

    @Override
    protected void bindData(XViewHolder holder, SelectActivityCarSerialBean bean, int position) {
        holder.setText(R.id.tv,bean.getSerialName());
        // Image loading goes through the holder's setImageUrl, which gets the logo string as it
        // is.
        holder.setImageUrl(R.id.iv,bean.getLogo());
    }
}

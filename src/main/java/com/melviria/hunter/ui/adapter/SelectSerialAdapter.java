/*
 * Shows car series names, each with a checkbox that is reset from the bean's check flag on every
 * bind. Checkbox taps are forwarded as child clicks through the base adapter, so updating the bean
 * is left to whoever listens for them.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.SelectSerialBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

/**
 * 选择车系适配器
 */
public class SelectSerialAdapter extends XRecyclerViewAdapter<SelectSerialBean> {

    public SelectSerialAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<SelectSerialBean>(), R.layout.item_select_serial);
    }

    @Override
    protected void bindData(XViewHolder holder, SelectSerialBean data, int position) {
        holder.setText(R.id.tv_brand_name, data.getName());
        CheckBox cb=holder.getView(R.id.cb_brand_select);
        cb.setChecked(data.isCheck());
        // The child click is registered again on each bind, so recycled rows keep forwarding taps
        // for their current position.
        holder.bindChildClick(R.id.cb_brand_select);
    }
}

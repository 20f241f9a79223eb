/*
 * Lists SecondChooseFirstBean entries, showing the broker name, the mobile number and a checkbox
 * that mirrors each bean's choose flag. The list starts empty and is filled later through the base
 * adapter.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.SecondChooseFirstBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class SecondChooseFirstAdapter extends XRecyclerViewAdapter<SecondChooseFirstBean> {

    public SecondChooseFirstAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<SecondChooseFirstBean>(), R.layout.item_second_choose_first);
    }

    @Override
    protected void bindData(XViewHolder holder, SecondChooseFirstBean data, int position) {
        holder.setText(R.id.tv_name,data.getBrokerName());
        holder.setText(R.id.tv_mobile,data.getMobile());
        // The checkbox is reset from the bean on every bind, so a recycled row never keeps a
        // previous item's checked state. Taps are not written back to the bean here.
        CheckBox cb=holder.getView(R.id.cb);
        cb.setChecked(data.isChoose());

    }

}

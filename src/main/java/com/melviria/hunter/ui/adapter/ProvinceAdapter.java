/*
 * Shows Province rows in a RecyclerView, inflating item_text for each one and writing only the
 * province name into its name view.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.city.Province;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * 省
 */
public class ProvinceAdapter extends XRecyclerViewAdapter<Province> {
    public ProvinceAdapter(@NonNull RecyclerView mRecyclerView, List<Province> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_text);
    }

    @Override
    protected void bindData(XViewHolder holder, final Province data, int position) {
        // Runs for every row that is bound, so recycled rows always get the current province's
        // name.
        holder.setText(R.id.name,data.getProvincename());
    }

}

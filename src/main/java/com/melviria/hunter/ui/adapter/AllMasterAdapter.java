/*
 * RecyclerView adapter that inflates item_master for each Master and fills in its name and logo.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.Master;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * Master brands with their logo; the list is shared with AllMasterStickyHeaderAdapter, which
 * groups it by initial.
 */
public class AllMasterAdapter extends XRecyclerViewAdapter<Master> {

    public AllMasterAdapter(@NonNull RecyclerView mRecyclerView, List<Master> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_master);
    }

    @Override
    protected void bindData(XViewHolder holder, Master data, int position) {
        // Each row shows the master's name and loads its img100 URL into iv_master; position is
        // not used, so a row depends only on its data.
        holder.setText(R.id.tv_name, data.getName());
        holder.setImageUrl(R.id.iv_master, data.getImg100());
    }
}

/*
 * Binds series rows: display name, dealer price description and a logo loaded from its URL. The
 * list is supplied by the caller, who can hand the same list to a sticky header adapter.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.Serial;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class AllSerialAdapter extends XRecyclerViewAdapter<Serial> {

    public AllSerialAdapter(@NonNull RecyclerView mRecyclerView, List<Serial> dataLists) {
        super(mRecyclerView,dataLists,R.layout.item_serial);
    }

    @Override
    protected void bindData(XViewHolder holder, Serial data, int position) {
        holder.setText(R.id.tv_name,data.getShowname());
        holder.setText(R.id.tv_price,data.getDealerPriceDesc());
        holder.setImageUrl(R.id.iv_serial,data.getLogo());
    }

}

/*
 * Binds each City in the given list to a single-text row, showing its city name through the
 * item_text layout.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.city.City;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CityAdapter extends XRecyclerViewAdapter<City> {

    public CityAdapter(@NonNull RecyclerView mRecyclerView, List<City> dataLists) {
        super(mRecyclerView,dataLists,R.layout.item_text);
    }

    @Override
    protected void bindData(XViewHolder holder, City data, int position) {
        holder.setText(R.id.name, data.getCityname());
    }

}

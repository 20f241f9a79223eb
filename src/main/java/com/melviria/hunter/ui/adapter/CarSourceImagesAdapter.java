/*
 * Shows a list of image URLs, each with a delete icon registered through bindChildClick so its
 * clicks can be handled by the adapter's owner. It starts with an empty list.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melviria.hunter.R;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class CarSourceImagesAdapter extends XRecyclerViewAdapter<String> {
    public CarSourceImagesAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView,new ArrayList(),R.layout.item_img);
    }

    @Override
    protected void bindData(XViewHolder holder, String data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_car_img), data,R.drawable.zhanwei_full);
        holder.bindChildClick(R.id.iv_delete);
    }
}

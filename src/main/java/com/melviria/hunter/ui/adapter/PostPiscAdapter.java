/*
 * Drives a grid of images picked for upload that mixes two row layouts. Items flagged as an action
 * use the type_1 layout with an add button; every other item uses the type_2 layout, showing a
 * local image with a delete control. getItemLayoutResId picks the layout, and bindData switches on
 * the same layout id returned as the view type. Both the image and the delete control report
 * clicks through child-click binding.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.UploadImage;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class PostPiscAdapter extends XRecyclerViewAdapter<UploadImage> {
    private static final String TAG = "PostAnswersAdapter";

    public PostPiscAdapter(@NonNull RecyclerView mRecyclerView, ArrayList<UploadImage> uploadImages) {
        // No fixed layout is passed in, so each row's layout comes from getItemLayoutResId. The
        // caller's list is used directly.
        super(mRecyclerView, uploadImages);
    }

    @Override
    protected void bindData(XViewHolder holder, UploadImage data, int position) {

        switch (getItemViewType(position)) {
            case R.layout.item_postanswers_type_1: {
                // The add button stays visible while the adapter holds 9 or fewer items; at 10 it
                // is hidden.
                holder.setVisible(R.id.add,getDataCount()<=9?true:false);
                holder.bindChildClick(R.id.add);
            }
                break;
            case R.layout.item_postanswers_type_2: {
                ImageView img = holder.getView(R.id.img);
                XImage.getInstance().load(img, data.getLocalUrl(), R.drawable.zhanwei_full);
                holder.bindChildClick(R.id.del);
                // This overload binds the click to the ImageView object itself rather than looking
                // it up by id.
                holder.bindChildClick(img);
            }
                break;

        }

    }

    @Override
    public int getItemLayoutResId(UploadImage data, int position) {
        // The isAction flag is the only thing that decides the layout.
        return !data.isAction() ? R.layout.item_postanswers_type_2 : R.layout.item_postanswers_type_1;
    }
}

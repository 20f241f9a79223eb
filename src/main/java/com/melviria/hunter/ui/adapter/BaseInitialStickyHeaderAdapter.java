/*
 * Generic sticky-header adapter for any list of Initialable items. Each item reports its own stick
 * id and display name, so items with equal ids share a header showing that name. Taking List<?
 * extends Initialable> lets one class serve several item types.
 */
package com.melviria.hunter.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.Initialable;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class BaseInitialStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<BaseInitialStickyHeaderAdapter.HeaderHolder> {

    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up on the
     * next header lookup.
     */
    private List<? extends Initialable> mInitialables;

    public BaseInitialStickyHeaderAdapter(Context context, List<? extends Initialable> models) {
        this.mInflater = LayoutInflater.from(context);
        this.mInitialables = models;
    }

    @Override
    public long getHeaderId(int position) {
        // An empty list yields -1. In a non-empty list the position is not range-checked, so it
        // must be below the size.
        if(mInitialables.size() > 0){
            return mInitialables.get(position).getStickId();
        }else {
            return -1;
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // An out-of-range position leaves the header text unchanged.
        if(position<mInitialables.size()){
            viewholder.header.setText(mInitialables.get(position).getStickName());
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.header = (TextView)itemView.findViewById(R.id.textView);
        }
    }
}

/*
 * Supplies sticky section headers for the master list: getHeaderId groups rows by the first
 * character of each master's initial, and onBindHeaderViewHolder writes that initial into a
 * HeaderHolder. Both read the shared mMasters list by position, so it must match the
 * RecyclerView's rows.
 */
package com.melviria.hunter.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.Master;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

/**
 * A–Z headers over the master list: masters with the same initial (adjacent in the list) share
 * one header showing that letter.
 */
public class AllMasterStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<AllMasterStickyHeaderAdapter.HeaderHolder> {
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so later changes the caller makes to this list show in the
     * headers.
     */
    private List<Master> mMasters;

    public AllMasterStickyHeaderAdapter(Context context, List<Master> masters) {
        this.mInflater = LayoutInflater.from(context);
        this.mMasters = masters;
    }

    /**
     * The initial's first character, so "A" and "B" groups differ; -1 (no header) outside the
     * list.
     */
    @Override
    public long getHeaderId(int position) {
        if (position < 0 || position >= mMasters.size()) {
            return -1;
        }
        // The char widens to long, so "B" gives 66; a null or empty initial becomes "#", putting
        // those masters in one group.
        return initialOf(mMasters.get(position)).charAt(0);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Same bounds as getHeaderId; an out-of-range position keeps the holder's earlier text.
        if (position >= 0 && position < mMasters.size()) {
            viewholder.header.setText(initialOf(mMasters.get(position)));
        }
    }

    private static String initialOf(Master master) {
        String initial = master.getInitial();
        return initial == null || initial.isEmpty() ? "#" : initial;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The cast requires the view with id textView in item_stick_master to be a TextView.
            this.header = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}

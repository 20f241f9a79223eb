/*
 * Supplies sticky brand headers for a series list. Items with the same stored stick id share a
 * header id, and the header shows the brand name of the item at the given position. Unlike the
 * car-year adapter, it reads the stick ids as already set on each Serial and computes nothing.
 */
package com.melviria.hunter.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.Serial;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class AllSerialStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<AllSerialStickyHeaderAdapter.HeaderHolder> {
    private LayoutInflater mInflater;
    private List<Serial> mSerials;

    public AllSerialStickyHeaderAdapter(Context context, List<Serial> serials) {
        this.mInflater = LayoutInflater.from(context);
        this.mSerials = serials;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions at or past the end, including every position of an empty list, get -1 instead
        // of an IndexOutOfBoundsException.
        if(mSerials.size() > 0 && position < mSerials.size()){
            return mSerials.get(position).getStickId();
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
        if(position<mSerials.size()){
            viewholder.header.setText(mSerials.get(position).getBrandName());
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header text view is found by id inside the inflated layout.
            this.header = (TextView)itemView.findViewById(R.id.textView);
        }
    }
}

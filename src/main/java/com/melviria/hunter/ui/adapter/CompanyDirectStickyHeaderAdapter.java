/*
 * Puts sticky status headers over the activity list. The status code itself serves as the header
 * id, so items with the same status share one. The header shows the status name of the item at the
 * given position.
 */
package com.melviria.hunter.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class CompanyDirectStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<CompanyDirectStickyHeaderAdapter.HeaderHolder> {
    private LayoutInflater mInflater;
    private List<ActivityBean> mData;

    public CompanyDirectStickyHeaderAdapter(Context context, List<ActivityBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end get -1 instead of an exception.
        if(position < mData.size()){
            return mData.get(position).getStatus();
        }else {
            return -1;
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.item_stick_direct, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // An out-of-range position leaves the header text unchanged.
        if(position<mData.size()){
            viewholder.header.setText(mData.get(position).getStatusName());
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header text is tv_title inside item_stick_direct, not the item_stick_master
            // layout used by the other header adapters.
            this.header = (TextView)itemView.findViewById(R.id.tv_title);
        }
    }
}

/*
 * Supplies sticky section headers for a list of coupons through StickyHeaderDecoration. It keeps a
 * reference to the caller's list, not a copy, so header ids follow later changes to that list.
 * Adjacent rows that return the same header id are drawn under one header, whose text is the group
 * name of the row being bound.
 */
package com.melviria.hunter.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CouponBean;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

/**
 * 悬浮头部 Adapter
 */
public class CouponDirectStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<CouponDirectStickyHeaderAdapter.HeaderHolder> {
    private LayoutInflater mInflater;
    private List<CouponBean> mData;

    public CouponDirectStickyHeaderAdapter(Context context, List<CouponBean> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = datas;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows in the same group share the hash of their group name, so they share one header. A
        // position past the end of the list gets -1 rather than an IndexOutOfBoundsException.
        return position < mData.size() ? mData.get(position).getGroupName().hashCode() : -1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_stick_coupon, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // The same bounds check as getHeaderId. Out of range, the header view keeps whatever text
        // it already had.
        if (position < mData.size()) {
            viewholder.header.setText(mData.get(position).getGroupName());
        }
    }

    /**
     * Caches the title TextView once per inflated header, so binding does not search the view tree
     * each time.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


}

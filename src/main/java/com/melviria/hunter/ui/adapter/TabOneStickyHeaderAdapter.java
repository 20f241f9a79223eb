/*
 * Supplies sticky headers for the quest list through the StickyHeaderDecoration. Items with
 * activity beans get header id 1 and show the top part of item_stick_tabone. Other items get id 0
 * and show the choose part, so the header changes where the list moves from the banner row to
 * quest rows. It reads the list reference it was given, so later changes to that list show in
 * later calls.
 */
package com.melviria.hunter.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class TabOneStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<TabOneStickyHeaderAdapter.HeaderHolder>{
    private LayoutInflater mInflater;
    private List<Quest> mData;

    public TabOneStickyHeaderAdapter(Context context,List<Quest> list){
        this.mInflater=LayoutInflater.from(context);
        this.mData=list;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end of the list get -1.
        if(position<mData.size()){
            if(!Judge.isEmpty(mData.get(position).getActivityBeans())){
                return 1;
            }else{
                return 0;
            }
        }
        return -1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_stick_tabone, parent, false);
        return new HeaderHolder(view);
    }
    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int i) {
        // For out-of-range positions the header is left as inflated or as last bound.
        if(i<mData.size()) {
            if (!Judge.isEmpty(mData.get(i).getActivityBeans())) {
                viewholder.vTop.setVisibility(View.VISIBLE);
                viewholder.vChoose.setVisibility(View.GONE);
            } else {
                viewholder.vTop.setVisibility(View.GONE);
                viewholder.vChoose.setVisibility(View.VISIBLE);
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder{
        public TextView tvChoose;
        public TextView tvMore;
        public View ll_order;
        public View vChoose;
        public View vTop;
        public TextView tvMaster;
        /**
         * Views are looked up by tv_more, ll_order, ll_choose, rl_top and tv_brand. Any id missing
         * from item_stick_tabone leaves its field null.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
            tvMore= (TextView) itemView.findViewById(R.id.tv_more);
            ll_order=itemView.findViewById(R.id.ll_order);
            vChoose=itemView.findViewById(R.id.ll_choose);
            vTop=itemView.findViewById(R.id.rl_top);
            tvMaster= (TextView) itemView.findViewById(R.id.tv_brand);
        }
    }
}

/*
 * Supplies sticky model-year headers for the car list. getHeaderId gives each run of equal years a
 * running number and writes it into the CarType itself. onBindHeaderViewHolder shows that item's
 * year followed by 款.
 */
package com.melviria.hunter.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.CarType;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class AllCarStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<AllCarStickyHeaderAdapter.HeaderHolder> {
    private LayoutInflater mInflater;
    private List<CarType> mCars;

    public AllCarStickyHeaderAdapter(Context context, List<CarType> cars) {
        this.mInflater = LayoutInflater.from(context);
        this.mCars = cars;
    }

    /**
     * The id at a position is built from the stick id already stored on the previous item, so that
     * item must have been numbered before. For example, years 2018, 2018, 2019 get ids 0, 0, 1.
     */
    @Override
    public long getHeaderId(int position) {
        if(position == 0){
            // Writes into the shared list item, seeding the numbering at 0.
            mCars.get(position).setStickId(0);
            return 0;
        }else {
            CarType old = mCars.get(position - 1);
            CarType curr = mCars.get(position);
            // An equal year keeps the previous id and a new year takes the next one, so the id
            // rises by exactly one at each change of year.
            if(old.getCarYear() == curr.getCarYear()){
                curr.setStickId(old.getStickId());
            }else {
                curr.setStickId(old.getStickId()+1);
            }
            return curr.getStickId();
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        viewholder.header.setText(mCars.get(position).getCarYear()+"款");
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The root of the inflated header layout is itself the TextView.
            this.header = (TextView)itemView;
        }
    }
}

/*
 * Lists dealer shops with their name, address and an optional distance from the user's position,
 * grouped under sticky headers. The host supplies the position through setLocationData, which
 * rebinds every row. Until then both coordinates are 0 and rows show the no-distance view instead.
 * Header ids come from each shop's stick name and city-name length, so neighbouring shops with
 * equal values share one header that shows the stick name. getLength turns a distance in meters
 * into a short label.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.SelectActivityShopBean;
import com.melviria.hunter.utils.RangeUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 选择活动车店的适配器
 */
public class SelectActivityShopAdapter extends XRecyclerViewAdapter<SelectActivityShopBean>
        implements StickyRecyclerHeadersAdapter<SelectActivityShopAdapter.HeaderHolder> {

    public SelectActivityShopAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<SelectActivityShopBean>(), R.layout.item_select_activity_shop);
    }
    /**
     * Both coordinates at zero mean no position is known yet. bindData tests this pair before it
     * computes any distance.
     */
    private double latitude=0;//纬度
    private double longitude=0;//经度

    /**
     * notifyDataSetChanged makes rows already on screen switch from the no-distance view to a
     * computed distance.
     */
    public void setLocationData(double latitude, double longitude){
        this.latitude=latitude;
        this.longitude=longitude;
        notifyDataSetChanged();
    }


    @Override
    public long getHeaderId(int position) {
        // Positions at or past the data count have no bean to read, so they get -1.
        if (position >= getDataCount()) {
            return -1;
        }
        // Two shops with equal stick names and city names of the same length get equal ids, so
        // they fall under one header.
        return Math.abs(getItem(position).getStickName().hashCode()+getItem(position).getCityname().length());
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_activity_shop_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        holder.header.setText(getItem(position).getStickName());
    }

    @Override
    protected void bindData(XViewHolder holder, SelectActivityShopBean data, int position) {
        holder.setText(R.id.tv_name, data.getDealerName());
        holder.setText(R.id.tv_address, data.getDealerAddress());
        TextView tv=holder.getView(R.id.tv_distance);
        // Only the exact pair (0, 0) counts as unknown. The two distance views are toggled
        // together so that just one of them shows.
        if(longitude==0&&latitude==0){
            holder.getView(R.id.tv_distance_none).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_distance).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.tv_distance_none).setVisibility(View.GONE);
            holder.getView(R.id.tv_distance).setVisibility(View.VISIBLE);
            // Passes the shop's longitude and latitude and then the stored ones to
            // RangeUtil.getDistance. getLength formats the result as meters.
            holder.setText(R.id.tv_distance,
                    getLength(RangeUtil.getDistance(data.getLongitude(),data.getLatitude(),longitude,latitude)));
        }

    }


    /**
     * 米 转 公里
     */
    private String getLength(long length){
        // Example: 50 gives "<100米", 350 gives "350米", and 12345 becomes 12.345, which formats as
        // "12.3 " and ends up as "12.3km".
        String s = "";
        if(length<100){
            s="<100米";
        }else if(length>=100 && length<1000){
            s=length+"米";
        }else if(length == Long.MAX_VALUE){
            // The largest long value is returned as its own digits, with no unit.
            s="9223372036854775807";
        }else{
            double len=length;
            len=len/1000;
            // Locale.US fixes the decimal separator to a dot, so Double.parseDouble can read the
            // formatted text. That parse also drops the trailing space in the pattern.
            DecimalFormat fnum = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
            String dd=fnum.format(len);
            len=Double.parseDouble(dd);
            s=len+"km";
        }
        return s;
    }

    /**
     * The whole inflated header layout is cast to TextView, so item_activity_shop_header must have
     * a TextView as its root.
     */
    class HeaderHolder extends RecyclerView.ViewHolder{
        public HeaderHolder(View itemView) {
            super(itemView);
            header= (TextView) itemView;
        }
        public TextView header;
    }
}

/*
 * Binds car types to rows of a list grouped by key. A group title shows only on the first row of
 * each run of equal keys. Each row also shows the name, the dealer minimum price, the guide price
 * and a transmission label built from the gear count and transmission type. Because the title
 * check reads the previous item, rows with the same key must sit next to each other for their
 * title to appear once.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class AllCarAdapter extends XRecyclerViewAdapter<CarType> {

    public AllCarAdapter(@NonNull RecyclerView mRecyclerView, List<CarType> dataLists) {
        super(mRecyclerView,dataLists,R.layout.item_album_cartype);
    }

    @Override
    protected void bindData(XViewHolder holder, CarType carType, int position) {
        // The title shows on row 0, after an empty previous item, or where the key differs from
        // the previous row's key. For example, keys A, A, B show titles on rows 0 and 2 only.
        if(position == 0){
            holder.setVisible(R.id.tv_car_params,true);
            holder.setText(R.id.tv_car_params,carType.getKey());
        }else if(Judge.isEmpty(getItem(position-1))){
            holder.setVisible(R.id.tv_car_params,true);
            holder.setText(R.id.tv_car_params,carType.getKey());
        }else if(!getItem(position-1).getKey().equals(carType.getKey())){
            holder.setVisible(R.id.tv_car_params,true);
            holder.setText(R.id.tv_car_params,carType.getKey());
        }else {
            // Hiding the title explicitly keeps a recycled row from still showing one.
            holder.setVisible(R.id.tv_car_params,false);
        }
        holder.setText(R.id.xtv_name,carType.getName());

        // A price of 0 or below shows the no-quote text. A positive price is formatted and
        // suffixed with 万, the ten-thousand unit.
        if(carType.getDealerMinPrice() > 0){
            holder.setText(R.id.xtv_price,FormatUtils.formatDouble(carType.getDealerMinPrice())+"万起");
        }else {
            holder.setText(R.id.xtv_price,"暂无报价");
        }

        if(carType.getReferPrice() > 0){
            holder.setText(R.id.xtv_dealer_price,"指导价："+FormatUtils.formatDouble(carType.getReferPrice())+"万");
        }else {
            holder.setText(R.id.xtv_dealer_price,"指导价：暂无");
        }

        TextView type = (TextView) holder.getView(R.id.xtv_type);
        // The label falls into one of four cases. A gear count of "6" accepted by Judge.isIntNum
        // plus a type of "自动" gives "6挡自动". A non-integer count drops to the type alone, and a
        // missing type gives "6挡". With neither value usable the label is empty.
        if(!Judge.isEmpty(carType.getUnderPanForwardGearNum())){
            if(!Judge.isEmpty(carType.getUnderPanTransMissionType())){
                if(Judge.isIntNum(carType.getUnderPanForwardGearNum())){
                    type.setText(carType.getUnderPanForwardGearNum()+"挡"+carType.getUnderPanTransMissionType());
                }else {
                    type.setText(carType.getUnderPanTransMissionType());
                }
            }else {
                if(Judge.isIntNum(carType.getUnderPanForwardGearNum())){
                    type.setText(carType.getUnderPanForwardGearNum()+"挡");
                }else {
                    type.setText("");
                }
            }
        }else {
            if(!Judge.isEmpty(carType.getUnderPanTransMissionType())){
                type.setText(carType.getUnderPanTransMissionType());
            }else {
                type.setText("");
            }
        }
    }
}

/*
 * Shows a fixed list of car types passed in through the fragment arguments, grouped under a
 * heading per key, and returns the tapped one to the calling activity. getInstance stores the list
 * and onPre reads it back. initOtherViews turns off refresh and paging, then loads the whole list
 * into the adapter at once. adapterBindData fills each row with the name, prices and a gearbox
 * description, and a tap ends the activity with the chosen car type as its result.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.presenter.BasePresenter;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDividerUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTypeListFragment extends BaseListFragment<BasePresenter, CarType> {


    /**
     * Set from the arguments in onPre.
     */
    private List<CarType> beans;
    public static CarTypeListFragment getInstance(ArrayList<CarType> beans) {
        Bundle bundle = new Bundle();
        // Stored under the key entity, which onPre reads back; the whole list travels serialized
        // in the arguments.
        bundle.putSerializable("entity",beans);
        CarTypeListFragment fragment = new CarTypeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onPre() {
        super.onPre();
        // getArguments() is non-null only when getInstance created the fragment.
        beans = (ArrayList<CarType>) getArguments().getSerializable("entity");
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_album_cartype;
    }

    @Override
    public View getHeader() {
        return null;
    }


    /**
     * Clears first so a repeated call replaces the rows instead of appending to them.
     */
    private void generate() {
        mAdapter.clear();
        mAdapter.addAll(beans);
    }

    @Override
    public void initOtherViews() {
        // Refresh and load-more are switched off because the rows come from the fixed argument
        // list, not from a fetch.
        mRefreshView.setCanRefresh(false);
        mRefreshView.setAutoRefresh(false);
        mAdapter.isLoadMore(false);
        generate();
    }

    /**
     * The group heading shows only where the key changes from the previous item: keys A, A, B show
     * it at positions 0 and 2 and hide it at 1. This relies on items with equal keys sitting next
     * to each other in beans.
     */
    @Override
    public void adapterBindData(XViewHolder holder, CarType carType, int position) {
        if (position==0){//第一个就显示
            holder.setVisible(R.id.tv_car_params, true);
            holder.setText(R.id.tv_car_params, carType.getKey());
        }else {//其他的：与上一个同组时隐藏分组标题
            if (!Judge.isEmpty(mAdapter.getItem(position-1))
                    && mAdapter.getItem(position-1).getKey().equals(carType.getKey())){
                holder.setVisible(R.id.tv_car_params, false);
            }else {
                holder.setVisible(R.id.tv_car_params, true);
                holder.setText(R.id.tv_car_params, carType.getKey());
            }

        }
        holder.setText(R.id.xtv_name, carType.getName());//设置车型名称
        // A price of zero or below counts as no quote, so the row shows the placeholder text
        // instead of a 0 figure.
        if (carType.getDealerMinPrice() > 0){//设置经销商价格
            holder.setText(R.id.xtv_price, FormatUtils.formatDouble(carType.getDealerMinPrice()) + "万起");
        }else {
            holder.setText(R.id.xtv_price, "暂无报价");
        }
        if (carType.getReferPrice() > 0){//设置指导价
            holder.setText(R.id.xtv_dealer_price, "指导价：" + FormatUtils.formatDouble(carType.getReferPrice()) + "万");
        }else {
            holder.setText(R.id.xtv_dealer_price, "指导价：暂无");
        }


        // Gearbox text is built from two fields. A numeric gear count with a type gives count, 挡,
        // then type, e.g. 6 and 自动 give 6挡自动. A non-numeric count with a type gives the type
        // alone, and a numeric count with no type gives 6挡. Every other case sets empty text, so a
        // reused row shows nothing left over.
        TextView type = holder.getView(R.id.xtv_type);
        if (!Judge.isEmpty(carType.getUnderPanForwardGearNum())){//挡位数
            if (!Judge.isEmpty(carType.getUnderPanTransMissionType())){//变速类型
                if (Judge.isIntNum(carType.getUnderPanForwardGearNum())){//判断挡位是不是数字
                    type.setText(carType.getUnderPanForwardGearNum() + "挡" + carType.getUnderPanTransMissionType());//显示挡位和变速类型
                }else {
                    type.setText(carType.getUnderPanTransMissionType());//只显示变速类型
                }
            }else {
                if (Judge.isIntNum(carType.getUnderPanForwardGearNum())){//变速类型为空，但是挡位为数字，就只显示挡位
                    type.setText(carType.getUnderPanForwardGearNum() + "挡");
                }else {
                    type.setText("");
                }
            }
        }else {
            if (!Judge.isEmpty(carType.getUnderPanTransMissionType())){//挡位为空,但是变速类型不为空
                type.setText(carType.getUnderPanTransMissionType());
            }else {
                type.setText("");
            }
        }


    }

    @Override
    public void onPullToRefresh() {
        // Refresh is disabled in initOtherViews; if it fires anyway it is stopped at once.
        mRefreshView.stopRefresh(true);
    }

    @Override
    public void onItemClickOpen(CarType o, int position) {
        // The chosen car type goes back with result code 2468 and the extras from getCarIntent,
        // and the activity closes, so a caller that started it for a result receives the choice.
        getActivity().setResult(2468,getCarIntent(o));
        getActivity().finish();
    }

    private Intent getCarIntent(CarType carType){
        Intent intent = new Intent();
        // The type extra labels the payload so the receiver knows a CarType sits under data.
        intent.putExtra("type","CarType");
        intent.putExtra("data",carType);
        return intent;
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public DividerDecoration getItemDecoration() {
        return XDividerUtils.getCommonDivider(15,15);
    }
}

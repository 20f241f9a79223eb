/*
 * Lists wallet transactions from AcMoneyBean objects: the business-code name, a creation time
 * formatted to the minute, and a signed, coloured amount with a direction icon. The caller
 * supplies the list.
 */
package com.melviria.hunter.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.AcMoneyBean;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FormatUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class MyWalletAdapter extends XRecyclerViewAdapter<AcMoneyBean> {

    public MyWalletAdapter(@NonNull RecyclerView mRecyclerView, List<AcMoneyBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_my_wallet);
    }

    @Override
    protected void bindData(XViewHolder holder, AcMoneyBean data, int position) {
        TextView tv_bizCodeName = (TextView) holder.getView(R.id.tv_bizCodeName);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);

        tv_bizCodeName.setText(data.getBizCodeName());
        tv_time.setText(DateUtils.formatDateTimeMinute(data.getCreateTime()));

        // Only acType 0 is treated as income: a "+" prefix, red text and the iv_get icon. Any
        // other acType value is shown as outgoing, with a "-" prefix, green text and the iv_put
        // icon.
        if (0 == data.getAcType()){
            // The sign comes from acType, not from the amount, so a stored amount of 12.5 with
            // acType 1 shows as "-" followed by the formatted 12.5.
            tv_money.setText("+"+FormatUtils.formatDouble(data.getAcMoney()));
            tv_money.setTextColor(Color.parseColor("#FF6363"));
            holder.setImageUrl(R.id.iv,R.drawable.iv_get);
        }else{
            tv_money.setText("-"+FormatUtils.formatDouble(data.getAcMoney()));
            tv_money.setTextColor(Color.parseColor("#30AB4F"));
            holder.setImageUrl(R.id.iv,R.drawable.iv_put);
        }
    }
}

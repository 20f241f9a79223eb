/*
 * Shows withdrawal schedule entries, each as a creation time formatted to the minute and an amount
 * prefixed with "+".
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.GetMoneyScheduleListBean;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FormatUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class GetMoneyScheduleAdapter extends XRecyclerViewAdapter<GetMoneyScheduleListBean> {

    /**
     * Wraps the list the caller passes in instead of creating its own, so the caller's list is the
     * data source.
     */
    public GetMoneyScheduleAdapter(@NonNull RecyclerView mRecyclerView, List<GetMoneyScheduleListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_get_money_schedule);
    }

    @Override
    protected void bindData(XViewHolder holder, GetMoneyScheduleListBean data, int position) {
        TextView mTvTime = (TextView) holder.getView(R.id.tv_time);
        TextView mTvMoney = (TextView) holder.getView(R.id.tv_money);
        mTvTime.setText(DateUtils.formatDateTimeMinute(data.getCreateTime()));
        // A plus sign is always prepended, with the amount formatted by FormatUtils.formatDouble.
        mTvMoney.setText("+" + FormatUtils.formatDouble(data.getApplyMoney()));
    }
}

/*
 * Binds activity cards showing a name, logo, coupon amount and subtitle. It decides whether the
 * activity is still running from its end time compared with the current clock, then shows either a
 * red countdown on the normal background or an ended message on the grey expired background. A
 * rules link in every row forwards its click to the base adapter's child-click handling.
 */
package com.melviria.hunter.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.utils.DateUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.ArrayList;

public class MyActivityAdapter extends XRecyclerViewAdapter<ActivityBean> {

    public MyActivityAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<ActivityBean>(), R.layout.item_activity_choose);
    }

    @Override
    protected void bindData(XViewHolder holder, ActivityBean data, int position) {

        holder.setText(R.id.tv_title, data.getName());
        holder.setImageUrl(R.id.iv_master, data.getLogo());

        // Takes only the seconds part returned by XDateUtils for the gap between the end time and
        // now. A positive value counts as still running; zero or less counts as ended.
        long dataDifference = XDateUtils.getTwoDataDifference(data.getEndTime(), System.currentTimeMillis()).getSecond();
        if (dataDifference > 0) {
            // Html.fromHtml renders the font tag, so the time left from DateUtils.fromNow is shown
            // in red inside plain text.
            String strDay = "距结束还有<font color='#FF0000'>" + DateUtils.fromNow(data.getEndTime()) + "</font>";
            TextView tvTime = holder.getView(R.id.tv_lasttime);
            tvTime.setText(Html.fromHtml(strDay));

            holder.getView(R.id.rl_right).setBackgroundResource(R.drawable.img_coupon_nor);
            // The subtitle colour is set in both branches so a recycled holder does not keep the
            // previous row's colour. The text is set afterwards, which does not change the colour.
            holder.setTextColor(R.id.tv_subtitle, Color.parseColor("#FF4F4C"));

        } else {
            holder.setText(R.id.tv_lasttime, "活动已结束");
            holder.getView(R.id.rl_right).setBackgroundResource(R.drawable.img_expired_nor);
            holder.setTextColor(R.id.tv_subtitle, Color.parseColor("#a4a4a4"));
        }

        // The joined marker is shown or hidden from the boolean on every bind.
        holder.setVisible(R.id.tv_join, data.isJoined());
        holder.setText(R.id.tv_coupon_money, "" + data.getAmount());
        holder.setText(R.id.tv_subtitle, data.getcAmount() + "元购车返现券");
        holder.bindChildClick(R.id.tv_rules);

    }
}

/*
 * Renders each coupon row from a CouponBean: the amount, the title, the minimum-spend line, and a
 * background, seal image and expiry text chosen by the coupon's string status. Rows start from an
 * empty list that callers fill through the base adapter.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CouponBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class CouponAdapter extends XRecyclerViewAdapter<CouponBean> {

    public CouponAdapter(@NonNull RecyclerView mRecyclerView) {
        // The adapter owns a fresh empty list, so rows appear only after data is added through the
        // base XRecyclerViewAdapter.
        super(mRecyclerView, new ArrayList<CouponBean>(), R.layout.item_coupon);
    }

    @Override
    protected void bindData(XViewHolder holder, CouponBean data, int position) {

        // Prefixing "" turns the numeric amount into a String for setText.
        holder.setText(R.id.tv_coupon_money, "" + data.getAmountInt());
        holder.setText(R.id.tv_title,data.getShowName() );
        holder.setText(R.id.tv_coupon_code, "满" + data.getLimitAmount() + "元可用");
        // A Java switch on a String matches the case labels whatever their order, so the leading
        // default runs only for statuses other than "2", "100" and "99". A null status would throw
        // NullPointerException here.
        switch (data.getStatus()) {
            default:
                // Every branch sets the seal's visibility because holders are recycled, and a seal
                // left over from an expired row would otherwise show on an active one.
                holder.setVisible(R.id.iv_outdata, false);
                holder.setBackgroundRes(R.id.rl_left, R.drawable.ic_coupon_blue);
                holder.setText(R.id.tv_lasttime, "有效期至" + data.getEndDate());
                break;
            case "2":
                //已用
                holder.setBackgroundRes(R.id.rl_left, R.drawable.img_expired_nor_left);
                holder.setVisible(R.id.iv_outdata, true);
                holder.setImageUrl(R.id.iv_outdata,R.drawable.img_seal_1_dl);
                holder.setText(R.id.tv_lasttime,"有效期至" + data.getEndDate());
                break;
            case "100":
                //过期
                holder.setBackgroundRes(R.id.rl_left, R.drawable.img_expired_nor_left);
                holder.setVisible(R.id.iv_outdata, true);
                holder.setImageUrl(R.id.iv_outdata,R.drawable.img_seal_2_dl);
                holder.setText(R.id.tv_lasttime,"有效期至" + data.getEndDate());
                break;
            case "99":
                //作废
                holder.setBackgroundRes(R.id.rl_left, R.drawable.img_expired_nor_left);
                holder.setVisible(R.id.iv_outdata, true);
                holder.setImageUrl(R.id.iv_outdata,R.drawable.img_seal_3_dl);
                // Voided coupons clear the validity text instead of leaving it alone, so a
                // recycled holder does not keep the previous row's date.
                holder.setText(R.id.tv_lasttime,"");
                break;
        }
    }
}

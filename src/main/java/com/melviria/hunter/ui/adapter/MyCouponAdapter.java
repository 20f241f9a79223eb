/*
 * Binds the user's own coupons: the name, the expiry date, the amount and the minimum-spend line,
 * plus a background for expired, used or unused.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CouponBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class MyCouponAdapter extends XRecyclerViewAdapter<CouponBean> {

    public MyCouponAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<CouponBean>(), R.layout.item_my_coupon);
    }

    @Override
    protected void bindData(XViewHolder holder, CouponBean data, int position) {
        holder.setText(R.id.tv_coupon_name, data.getShowName());
        holder.setText(R.id.tv_coupon_time, "有效期至 " + data.getEndDate());
        LinearLayout mLlRoot = (LinearLayout) holder.getView(R.id.ll_root);

        // The expire flag takes priority, so a coupon with expire 1 gets the time-out background
        // even if its status is "2".
        if (1 == data.getExpire()) {
            mLlRoot.setBackgroundResource(R.drawable.ic_time_out_coupon);
        } else {
            // Status "2" gets the used background. Any other status, including unknown ones, gets
            // the unused background.
            switch (data.getStatus()) {
                default:
                    mLlRoot.setBackgroundResource(R.drawable.ic_no_use_coupon);
                    break;
                case "2":
                    mLlRoot.setBackgroundResource(R.drawable.ic_used_coupon);
                    break;
            }
        }
        holder.setText(R.id.tv_coupon_money, data.getAmount() +"元");
        // The leading newline pushes the 满…元可用 text onto its own line inside the TextView.
        holder.setText(R.id.tv_coupon_money_limit, "\n满" + data.getLimitAmount() + "元可用");
    }
}

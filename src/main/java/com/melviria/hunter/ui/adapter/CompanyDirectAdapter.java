/*
 * Binds activity entries to cards showing title, banner, logo and top reward amount, then adjusts
 * each card by status. Closed cards get a shadow and lose the countdown and the action link.
 * Running cards count down to the end time and offer a view or sign-up link. Pending cards count
 * down to the start time.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.utils.DateUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class CompanyDirectAdapter extends XRecyclerViewAdapter<ActivityBean> {

    public CompanyDirectAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList(),R.layout.item_companay_direct);
    }

    @Override
    protected void bindData(XViewHolder holder, ActivityBean data, int position) {
        // Sets defaults before the switch; a status outside 0 to 2 skips the switch and keeps only
        // these settings.
        holder.setVisible(R.id.rl_top,true);
        holder.setText(R.id.tv_title,data.getName());
        holder.setImageUrl(R.id.iv_img,data.getBanner());
        holder.setImageUrl(R.id.iv_master,data.getLogo());
        holder.setImageUrl(R.id.iv_master,data.getLogo());
        holder.setVisible(R.id.tv_main_title,false);
        holder.setText(R.id.tv_sub_title,"奖励最高"+data.getAmount());
        // status: 0 closed, 1 underway, 2 pending
        switch (data.getStatus()){
            case 0:
                // Status 0 hides the top block, shows the shadow and blanks the countdown and
                // action text.
                holder.setVisible(R.id.rl_top,false);
                holder.setVisible(R.id.iv_shadow,true);
                holder.setText(R.id.tv_last,"");
                holder.setVisible(R.id.tv_go,false);
                break;
            case 1:
                holder.setVisible(R.id.rl_top,true);
                holder.setVisible(R.id.iv_shadow,false);
                holder.setText(R.id.tv_last,"距结束还有"+ DateUtils.fromNow(data.getEndTime()));
                // Joined users get the view link (去查看) and the rest get the sign-up link (去报名).
                holder.setText(R.id.tv_go,data.isJoined() ? "去查看＞" : "去报名＞");
                holder.setVisible(R.id.tv_go,true);
                break;
            case 2:
                holder.setVisible(R.id.rl_top,true);
                holder.setVisible(R.id.iv_shadow,false);
                holder.setText(R.id.tv_last,"距开始还有"+ DateUtils.fromNow(data.getBeginTime()));
                holder.setText(R.id.tv_go,"敬请期待");
                holder.setVisible(R.id.tv_go,true);
                break;
        }
    }

}

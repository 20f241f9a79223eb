/*
 * Binds Quest items into the single item_tab_one row layout, starting from an empty list. Each row
 * gets an image, name, city, guide price, bounty, a relative launch time and at most one tag
 * chosen by tag id. isShowTop can suppress only the pinned tag. deleteById removes one item,
 * matched by quest id.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FormatUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class TabTwoAdapter extends XRecyclerViewAdapter<Quest> {

    /**
     * Default true. When false, tag id 1 fails every check in bindData and its tag ends up hidden.
     */
    private boolean isShowTop = true;

    public TabTwoAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList(), R.layout.item_tab_one);
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    @Override
    protected void bindData(XViewHolder holder, Quest data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getBottomurl(), R.drawable.zhanwei_full);
        holder.setText(R.id.tv_car, data.getFullName());
        holder.setText(R.id.tv_city, data.getCityName());
        holder.setText(R.id.tv_price1, "指导价:" + FormatUtils.formatDouble(data.getReferPrice()));
        holder.setText(R.id.tv_price3, data.getBountyPrice() + "");
        holder.setText(R.id.tv_money, "索佣" + ": ");
        holder.setText(R.id.tv_time, DateUtils.fromTodaySimple(data.getLaunchTime()));

        // The checks run in this order: tag 1 with isShowTop true, then 2, then 3. Any other id,
        // or 1 with isShowTop false, hides the tag so a reused row drops its old tag.
        if (isShowTop && data.getTagId() == 1) {
            holder.setVisible(R.id.tv_tag, true);
            holder.setBackgroundRes(R.id.tv_tag, R.drawable.shape_top);
            holder.setText(R.id.tv_tag, "置顶");
        } else if (data.getTagId() == 2) {
            holder.setVisible(R.id.tv_tag, true);
            holder.setBackgroundRes(R.id.tv_tag, R.drawable.shape_new);
            holder.setText(R.id.tv_tag, "New");
        } else if (data.getTagId() == 3) {
            holder.setVisible(R.id.tv_tag, true);
            holder.setBackgroundRes(R.id.tv_tag, R.drawable.shape_com);
            holder.setText(R.id.tv_tag, "优享");
        } else {
            holder.setVisible(R.id.tv_tag, false);
        }

    }

    /**
     * Searches linearly from index 0, removes only the first item whose quest id matches, and
     * stops. Later duplicates stay, and if nothing matches the list is unchanged.
     */
    public void deleteById(int orderId) {
        for (int i = 0; i < getDataCount(); i++) {
            if (orderId == getDataLists().get(i).getQuestId()) {
                remove(i);
                break;
            }
        }
    }

}

/*
 * Binds ActivityBean banners into item_companay_direct rows for the list inside the quest list's
 * header row. convert fills the title, the banner and logo images, the headline, the subject and a
 * button label that depends on whether the user has joined. getAdapterHelper wraps each row in
 * Helper, the type the base adapter is parameterized with.
 */
package com.melviria.hunter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;

public class TabOneTopAdapter extends com.youth.xframe.adapter.BaseQuickAdapter<ActivityBean, TabOneTopAdapter.Helper>{


    public TabOneTopAdapter(Context context) {
        super(context, R.layout.item_companay_direct);
    }

    @Override
    protected void convert(Helper helper, ActivityBean item) {
        helper.setVisible(R.id.rl_top,true);
            helper.setText(R.id.tv_title,item.getName());
            helper.setImageUrl(R.id.iv_img,item.getBanner());
            helper.setImageUrl(R.id.iv_master,item.getLogo());
            long e = item.getEndTime() - System.currentTimeMillis();
            long s = item.getBeginTime() - System.currentTimeMillis();
            helper.setImageUrl(R.id.iv_master,item.getLogo());
            helper.setText(R.id.tv_main_title,item.getTitle());
            helper.setText(R.id.tv_sub_title,item.getSubject());
            // Joined activities read "查看＞", and all others read "去报名＞".
            helper.setText(R.id.tv_go,item.isJoined()? "查看＞":"去报名＞");

        helper.setVisible(R.id.rl_top,false);
    }

    @Override
    protected Helper getAdapterHelper(int position, View convertView, ViewGroup parentView) {
        // context and layoutResId come from the base class, where layoutResId is the layout passed
        // in the constructor.
        return new Helper(context, parentView, layoutResId, position);
    }

    public class Helper extends BaseAdapterHelper{

        protected Helper(Context context, ViewGroup parent, int layoutId, int position) {
            super(context, parent, layoutId, position);
        }
    }
}

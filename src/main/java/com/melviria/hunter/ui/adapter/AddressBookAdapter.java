/*
 * Binds address-book entries to rows. Each row shows a circular avatar and the nickname, with the
 * city in full-width brackets when a city is present. It also shows the brand name, a formatted
 * update time and a badge that depends on the authentication status.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.AddressBookBean;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class AddressBookAdapter extends XRecyclerViewAdapter<AddressBookBean> {
    public AddressBookAdapter(@NonNull RecyclerView mRecyclerView) {
        // Starts with an empty list; rows appear once data is added through the base adapter.
        super(mRecyclerView, new ArrayList(),R.layout.item_address_book);
    }

    @Override
    protected void bindData(XViewHolder holder, AddressBookBean data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getAvatar(),new GlideCircleTransform(getContext()));
        // With an empty city the nickname is shown alone, which avoids empty brackets such as
        // "name（）".
        if(Judge.isEmpty(data.getCityName())){
            holder.setText(R.id.tv_name, data.getNickName());
        }else {
            holder.setText(R.id.tv_name, data.getNickName()+"（"+data.getCityName()+"）");
        }
        holder.setText(R.id.tv_serial, data.getBrandName());
        // An update time of 0 counts as absent and shows a blank, and that blank also clears any
        // time left in a recycled row.
        if(data.getUpdateTime() != 0){
            holder.setText(R.id.tv_time, DateUtils.formatDateTime(data.getUpdateTime()));
        }else {
            holder.setText(R.id.tv_time, "");
        }

        // Status 2 shows the company badge and 1 the personal badge. Any other value hides the
        // badge, so a recycled row does not keep an old one.
        if(data.getAuthStatus() == 2){
            holder.setVisible(R.id.iv_name,true);
            holder.setImageResource(R.id.iv_name, R.drawable.ic_company);
        }else if(data.getAuthStatus() == 1){
            holder.setVisible(R.id.iv_name,true);
            holder.setImageResource(R.id.iv_name, R.drawable.ic_personnal);
        }else {
            holder.setVisible(R.id.iv_name,false);
        }
    }
}

/*
 * Binds article rows: a cover image with the zhanwei_full drawable passed along, the title, the
 * publish time formatted by DateUtils.getDataFormat, and the category name. It starts with an
 * empty list that is filled later through the base adapter.
 */
package com.melviria.hunter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Article;
import com.melviria.hunter.utils.DateUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class ArticleAdapter extends XRecyclerViewAdapter<Article> {

    public ArticleAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView,new ArrayList<Article>(),R.layout.item_article);
    }

    @Override
    protected void bindData(XViewHolder holder, Article data, int position) {
        holder.setImageUrl(R.id.iv, data.getPiccover(), R.drawable.zhanwei_full);
        holder.setText(R.id.tv_car, data.getTitle());
        holder.setText(R.id.tv_time,DateUtils.getDataFormat(data.getPublishTimeStamp()));
        holder.setText(R.id.mark2, data.getCategoryName());
    }

}

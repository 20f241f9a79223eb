/*
 * Feeds the main quest list, which mixes one header row holding activity banners and filter and
 * sort controls with ordinary quest rows. getItemLayoutResId picks a layout per item, and that
 * layout id is also the view type that bindData branches on. The header's banners go through one
 * shared TabOneTopAdapter that is cleared and refilled on each bind. Banner clicks and the brand
 * and order taps reach the host through OnClickListener. deleteById removes a quest row by its id.
 */
package com.melviria.hunter.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.TextViewDrawableUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.NoScrollListView;

import java.util.ArrayList;

public class TabOneAdapter extends XRecyclerViewAdapter<Quest> {
    /**
     * When false, rows with tag 1 show no tag at all. setShowTop does not notify the adapter, so a
     * change only shows on the next bind.
     */
    private boolean isShowTop=true;

    /**
     * onClick receives 1 for the brand filter area and 2 for the sort area. itemClick receives the
     * tapped banner's ActivityBean.
     */
    public interface  OnClickListener{
        void onClick(int index);
        void itemClick(ActivityBean activityBean);
    }

    private OnClickListener  onTopClick;

    public void setOnTopClick(OnClickListener onTopClick) {
        this.onTopClick = onTopClick;
    }


    @Override
    public int getItemLayoutResId(Quest data, int position) {
        // Order matters: a quest with activity beans is a header row even if its id is positive. A
        // quest with no beans and an id of 0 or less gets item_null, which bindData leaves
        // untouched.
        if(!Judge.isEmpty(data.getActivityBeans())){
            return R.layout.item_tabone_top;
        }else if(data.getId()>0){
            return R.layout.item_tab_one;
        }
        return R.layout.item_null;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    /**
     * Shared by every header row, so binding another header row would replace its contents.
     */
    TabOneTopAdapter adapter ;

 public TabOneAdapter(@NonNull RecyclerView mRecyclerView) {
        // No layout id is passed, because each row's layout comes from getItemLayoutResId.
        super(mRecyclerView, new ArrayList<Quest>());
     adapter=new TabOneTopAdapter(getContext());

    }
    @Override
    protected void bindData(XViewHolder holder, final Quest data, int position) {
        final int viewType = holder.getItemViewType();
        if(viewType==R.layout.item_tab_one) {
            // Only the first picture is loaded. With no pictures, the image view keeps whatever it
            // last showed.
            if (!Judge.isEmpty(data.getQuestPicture())) {
                XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getQuestPicture().get(0).getUrl());

            }
            // Joins the car label parts with spaces. Master "M", serial "S", year 5 and car "C"
            // give "M S 5款 C". Empty parts and a year of 0 are skipped.
            String car = "";
            if (!Judge.isEmpty(data.getMasterBrandName())) {
                car += data.getMasterBrandName();
            }
            if (!Judge.isEmpty(data.getSerialName())) {
                if (Judge.isEmpty(car)) {
                    car += data.getSerialName();
                } else {
                    car += " " + data.getSerialName();
                }
            }
            if (data.getCarYear() != 0) {
                car += " " + data.getCarYear() + "款";
            }
            if (!Judge.isEmpty(data.getCarName())) {
                if (Judge.isEmpty(car)) {
                    car += data.getCarName();
                } else {
                    car += " " + data.getCarName();
                }
            }
            holder.setText(R.id.tv_car, car);
            holder.setText(R.id.tv_city, data.getCityName());

            holder.setText(R.id.tv_price1, "售价 " + FormatUtils.formatDouble(data.getCarPrice()));

            TextView mTv2 = holder.getView(R.id.tv_price2);
            // setFlags replaces all paint flags, so anti-aliasing has to be switched back on right
            // after.
            mTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTv2.getPaint().setAntiAlias(true);
            mTv2.setText(FormatUtils.formatDouble(data.getReferPrice() + "万"));
            holder.setText(R.id.tv_price3, data.getBountyPrice() + "");
            holder.setText(R.id.tv_money, "悬赏: ");
            holder.setText(R.id.tv_time, DateUtils.fromTodaySimple(data.getLaunchTime()));
            // Tag 1 needs isShowTop, while tags 2 and 3 show regardless. Any other value, or tag 1
            // with isShowTop off, hides the tag view.
            if (isShowTop&&data.getTagId() == 1) {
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

        }else if(viewType==R.layout.item_tabone_top){
            NoScrollListView listView=holder.getView(R.id.nslv);
            // Setting the shared adapter, then clearing it and adding this row's beans, refreshes
            // the banner list in place.
            listView.setAdapter(adapter);
            adapter.clear();
            adapter.addAll(data.getActivityBeans());
            TextView mTvBrand = holder.getView(R.id.tv_brand);
            mTvBrand.setText(data.getTopBrandName());
            // The all-brands text means no brand filter and is drawn grey with the normal icon.
            // Any other brand is drawn blue with the selected icon.
            if(data.getTopBrandName().equals("全部品牌")){
                mTvBrand.setTextColor(Color.parseColor("#666666"));
                TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_nor, 5);
            }else{
                mTvBrand.setTextColor(Color.parseColor("#2C6FFF"));
                TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_select, 5);
            }
            ImageView view = holder.getView(R.id.iv_order);
            TextView mTvOrder = holder.getView(R.id.tv_order);
            // 0 is bounty descending, 1 is bounty ascending, 2 is popularity, and any other value
            // is the default order.
            switch (data.getTopSort()){
                case 0:
                    mTvOrder.setText("赏金降序");
                    break;
                case 1:
                    mTvOrder.setText("赏金升序");
                    break;
                case 2:
                    mTvOrder.setText("热度排序");
                    break;
                default:
                    mTvOrder.setText("默认排序");
                    break;
            }
            // Listeners are reattached on every bind. The null check means taps do nothing until
            // setOnTopClick has been called.
            holder.setOnClickListener(R.id.rl_brand, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Judge.isEmpty(onTopClick)) {
                        onTopClick.onClick(1);
                    }
                }
            });

            holder.setOnClickListener(R.id.ll_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Judge.isEmpty(onTopClick)) {
                        onTopClick.onClick(2);
                    }
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                        long id) {
                    if(onTopClick!=null) {
                        // The position indexes the shared banner adapter, so the bean comes from
                        // the list loaded most recently.
                        onTopClick.itemClick(adapter.getItem(position));
                    }
                }
            });

        }
    }
    /**
     * Only the first quest with a matching id is removed. The break stops the loop, since remove
     * shifts the later items down.
     */
    public void deleteById(int orderId){
        for(int i=0;i<getDataCount(); i++){
            if(orderId==getDataLists().get(i).getId()){
                remove(i);
                break;
            }
        }
    }
}

/*
 * Binds color choices: each row tints its image's background with the color's hex code and shows
 * the color name. The code is cut to seven characters, checked against the #RGB and #RRGGBB forms,
 * and expanded if short before parsing. A code that fails the check leaves the background as it
 * was.
 */
package com.melviria.hunter.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class ChooseColorAdapter extends XRecyclerViewAdapter<ColorBean.NsColorsBean> {

    public ChooseColorAdapter(@NonNull RecyclerView mRecyclerView, List<ColorBean.NsColorsBean> dataLists) {
        super(mRecyclerView, dataLists,R.layout.item_car_color);
    }

    @Override
    protected void bindData(XViewHolder holder, ColorBean.NsColorsBean data, int position) {
        ImageView mImageView = (ImageView) holder.getView(R.id.civ);
        TextView title = (TextView) holder.getView(R.id.name);
        if(!Judge.isEmpty(data.getColorRgb())){
            String colorRgb = data.getColorRgb();
            // Keeps at most "#RRGGBB"; for example, "#336699FF" becomes "#336699".
            if(colorRgb.length()>7){
                colorRgb = colorRgb.substring(0,7);
            }
            if(judgeColor(colorRgb)){
                // Short codes are expanded by doubling each digit; for example, "#3a9" becomes
                // "#33aa99".
                if(colorRgb.length() == 4){
                    // Color.parseColor does not accept the short #RGB form
                    colorRgb = "#" + colorRgb.charAt(1) + colorRgb.charAt(1) + colorRgb.charAt(2) + colorRgb.charAt(2)
                            + colorRgb.charAt(3) + colorRgb.charAt(3);
                }
                // The cast requires the civ view's background to be a GradientDrawable.
                GradientDrawable gradientDrawable = (GradientDrawable) mImageView.getBackground();
                gradientDrawable.setColor(Color.parseColor(colorRgb));
            }
        }
        title.setText(data.getName());
    }

    /**
     * 判断Hex格式的颜色代码是否正确
     *
     * @param colorHex Hex格式颜色编码（例如：#336699）
     * @return <code>true</code> 表示是正确的Hex格式颜色代码
     */
    private boolean judgeColor(String colorHex) {
        // Accepts exactly '#' followed by three or six hex digits in either case. "#336699" and
        // "#fff" match; "336699" and "#33669" do not.
        return colorHex.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
    }

}

/*
 * Binds a list of Moment items into RecyclerView rows and picks one of three layouts by message
 * type. The author, time, text, city and status views are filled the same way for both content
 * layouts, and then a layout-specific part is added. getItemLayoutResId returns a layout id, and
 * bindData compares the holder's view type against those same ids instead of checking the message
 * type again. The isHome flag is set from outside and passed to the text formatter for each row.
 * The avatar, the delete button and the detail area are registered as child-click targets.
 */
package com.melviria.hunter.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Moment;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.NineGridTestLayout;
import com.melviria.hunter.widget.complexText.TextStyleUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class TabThreeAdapter extends XRecyclerViewAdapter<Moment> {

    /**
     * Passed to TextStyleUtils.format for each row. setHome does not refresh the list, so a change
     * shows only on rows bound after it.
     */
    private boolean isHome = false;

    public TabThreeAdapter(@NonNull RecyclerView mRecyclerView, List<Moment> dataLists) {
        super(mRecyclerView, dataLists);
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    @Override
    public int getItemLayoutResId(Moment data, int position) {
        // Message types 1 and 2 use the image-grid layout and types 3 to 5 use the shared-card
        // layout. Any other value, for example 7, falls out of the switch and gets item_null,
        // which bindData leaves untouched.
        switch (data.getMsgType()) {
            case 1:
            case 2:
                return R.layout.item_tab_three;
            case 3:
            case 4:
            case 5:
                return R.layout.item_tab_three_2;
        }

        return R.layout.item_null;
    }

    @Override
    protected void bindData(XViewHolder holder, Moment data, int position) {
        // Compared against the layout ids that getItemLayoutResId returns, both in the guard here
        // and in the switch further down.
        int viewType = holder.getItemViewType();
        if (viewType != R.layout.item_null) {
            // Author views are filled when a creator is present and hidden otherwise.
            if (!Judge.isEmpty(data.getCreateUser())) {
                ImageView mIvType = holder.getView(R.id.iv_type);

                // Status 0, 1 and 2 each set a different badge drawable. Any other status hides
                // the badge, so a reused row does not keep the badge from an earlier item.
                switch (data.getCreateUser().getAuthenticationStatus()) {
                    case 0:
                        mIvType.setVisibility(View.VISIBLE);
                        mIvType.setBackgroundResource(R.drawable.img_guanfang_dl);
                        break;
                    case 1:
                        mIvType.setVisibility(View.VISIBLE);
                        mIvType.setBackgroundResource(R.drawable.img_geren_dl);
                        break;
                    case 2:
                        mIvType.setVisibility(View.VISIBLE);
                        mIvType.setBackgroundResource(R.drawable.img_qiye_dl);
                        break;
                    default:
                        mIvType.setVisibility(View.GONE);
                        break;
                }


                holder.setImageUrl(R.id.iv_avatar, data.getCreateUser().getAvatarThumbnail(), R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
                holder.setText(R.id.tv_name, data.getCreateUser().getNickName());
                holder.setVisible(R.id.ll_star, true);
                holder.setText(R.id.tv_star_count, FormatUtils.formatDouble(data.getCreateUser().getEvaluationScore()));

                // The delete button shows only when someone is logged in and their user id equals
                // the moment's creator id. In every other case it is hidden explicitly, because
                // rows are reused.
                if (LoginUtil.getInstance().checkLogin()
                        && data.getCreateUserId() == LoginUtil.getInstance().getUserId()) {
                    holder.setVisible(R.id.tv_delete, true);
                    holder.bindChildClick(R.id.tv_delete);
                } else {
                    holder.setVisible(R.id.tv_delete, false);
                }
                // The verified mark shows only when getIsDv() returns exactly 1.
                holder.setVisible(R.id.iv_v, data.getCreateUser().getIsDv() == 1);
            } else {
                // With no creator, every author view is reset. The avatar loads an empty URL with
                // the default drawable as placeholder, and the name is cleared.
                holder.setVisible(R.id.iv_type, false);
                holder.setImageUrl(R.id.iv_avatar, "", R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
                holder.setText(R.id.tv_name, "");
                holder.setVisible(R.id.ll_star, false);
                holder.setVisible(R.id.tv_delete, false);
                holder.setVisible(R.id.iv_v, false);
            }

            holder.setText(R.id.tv_time, DateUtils.getDataFormat(data.getUpdateTime()));
            AppCompatTextView showAllTextView = holder.getView(R.id.tv_content);
            // The third argument marks the text as pinned, which is true only when getIsTop() is
            // 1.
            TextStyleUtils.format(showAllTextView, data.getContent(), data.getIsTop() == 1, isHome);
            // Copy on long press is attached only when there is text to copy, and cleared otherwise.
            if (!Judge.isEmpty(data.getContent())) {

                showAllTextView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        copy(data.getContent(), getContext());
                        // Returning false reports the long press as not consumed, so the view's
                        // own long-press handling can still run after the copy.
                        return false;
                    }
                });
            } else {
                showAllTextView.setOnLongClickListener(null);
            }

            // The city view is hidden when the city name is empty. Otherwise the name is set
            // before the view is made visible.
            if (!Judge.isEmpty(data.getCityName())) {
                holder.setText(R.id.tv_city, data.getCityName());
                holder.setVisible(R.id.tv_city, true);
            } else {
                holder.setVisible(R.id.tv_city, false);
            }
            holder.bindChildClick(R.id.iv_avatar);
            // The status view is visible only when the moment's status is 0.
            holder.setVisible(R.id.tv_status, data.getStatus() == 0);
            switch (viewType) {
                case R.layout.item_tab_three:
                    NineGridTestLayout nine_layout = holder.getView(R.id.nine_layout);
                    // The grid is hidden when there are no images. When shown, it displays the
                    // thumbnail URLs and is also given the full-size URLs, with fixed spacing 10
                    // and setLongOrWide(false).
                    if (!Judge.isEmpty(data.getMomentImage())) {
                        nine_layout.setVisibility(View.VISIBLE);
                        nine_layout.setLongOrWide(false);
                        nine_layout.setSpacing(10);
                        nine_layout.setUrlList(data.getThumbnailUrlList());
                        nine_layout.setOriginUrlList(data.getUrlList());
                    } else {
                        nine_layout.setVisibility(View.GONE);
                    }

                    break;
                case R.layout.item_tab_three_2:
                    // Type 5 fills the card from the ad bean, and types 3 and 4 fill it from the
                    // quest list. If the needed data is empty, the card's image and texts are left
                    // as they were.
                    if (data.getMsgType() == 5) {
                        if (!Judge.isEmpty(data.getMomentAds())) {
                            Moment.MomentAdsBean bean = data.getMomentAds();
                            holder.setImageUrl(R.id.iv_share, bean.getImageThumbnailUrl());
                            holder.setText(R.id.tv_car_name, bean.getTitle());
                            holder.setText(R.id.tv_remark, "点击查看详情");
                        }
                    } else {
                        if (!Judge.isEmpty(data.getMomentQuest())) {
                            // Only the first quest in the list is shown. The remark line differs
                            // for type 3 and type 4.
                            Moment.MomentQuestBean bean = data.getMomentQuest().get(0);
                            holder.setImageUrl(R.id.iv_share, bean.getQuestLogo());
                            holder.setText(R.id.tv_car_name, bean.getCarShowName());
                            holder.setText(R.id.tv_remark, data.getMsgType() == 3 ? "点击查看车源详情" : "点击查看客源详情");
                        }
                    }

                    // The detail area is registered for every shared-card row, whether or not its
                    // data was present.
                    holder.bindChildClick(R.id.rl_to_detail);
                    break;
            }
        }


    }

    /**
     * 复制接口
     *
     * @param copyContent 将这个内容存入剪切板
     * @param context
     */
    private void copy(String copyContent, Context context) {
        // Uses the text-based setText of android.content.ClipboardManager and then shows a
        // warning-style toast for each copy.
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.setText(copyContent);
        XToast.warning("已将文本复制到粘贴板！");

    }

}

/*
 * Binds RongIMClient messages to chat rows. Each row's layout and text come from the TextMessage
 * extra parsed as IMMessage: linkType 0 becomes a left or right bubble depending on message
 * direction, and any other linkType gets the item_im_none layout. The peer avatar comes from
 * setAgentInfo and the user's own avatar from LoginUtil, while setTime decides for each row
 * whether a time label shows.
 */
package com.melviria.hunter.im;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class IMAdapter extends XRecyclerViewAdapter<Message> {


    private OnChatItemClick mListener;
    /**
     * Peer profile; while it is null, left rows do not load a peer avatar.
     */
    private UserInfo mUserInfo;


    public IMAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<Message>());
    }


    public OnChatItemClick getListener() {
        return mListener;
    }

    public void setListener(OnChatItemClick listener) {
        mListener = listener;
    }

    /**
     * Redraws every row so that left bubbles already bound pick up the new avatar.
     */
    public void setAgentInfo(UserInfo info) {
        mUserInfo = info;
        notifyDataSetChanged();
    }


    @Override
    public int getItemLayoutResId(Message data, int position) {
        // Each message's content is cast to TextMessage; direction value 2 gets the left layout
        // and any other value the right one.
        IMMessage message = JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class);
        int layoutId;
        switch (message.getLinkType()) {
            case 0:
                layoutId = data.getMessageDirection().getValue() == 2 ? R.layout.item_im_left : R.layout.item_im_right;
                break;
            default:
                layoutId = R.layout.item_im_none;
                break;
        }

        return layoutId;
    }

    @Override
    protected void bindData(XViewHolder holder, Message data, int position) {
        IMMessage item = JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class);
        switch (item.getLinkType()) {
            case 0:
                if (data.getMessageDirection().getValue() == 2) {
                    holder.setText(R.id.tv_content_left, item.getChatRecord());
                    // The left avatar loads only when an avatar URL is known, with img_head_right
                    // as the placeholder.
                    if (mUserInfo != null && !Judge.isEmpty(mUserInfo.getAvatar())) {
                        holder.setImageUrl(R.id.civ_avatar_left, mUserInfo.getAvatar(), R.drawable.img_head_right, new GlideCircleTransform(getContext()));
                    }
                } else {
                    holder.setText(R.id.tv_content_right, item.getChatRecord());
                    // Right rows always use the logged-in user's avatar, with img_head_left as the
                    // placeholder.
                    holder.setImageUrl(R.id.civ_avatar_right, LoginUtil.getInstance(getContext()).getAvatar(), R.drawable.img_head_left, new GlideCircleTransform(getContext()));
                }
                //历史mes时间处理
                setTime(holder, data, position);

                break;
            default:
                break;
        }
    }

    // The time is shown for the first item and when more than three minutes passed since the previous message
    private void setTime(XViewHolder holder, Message data, int position) {

        // Compares this message's payload sendTime with the previous row's Rong sent time. For
        // example, a gap of 200000 ms against a 180000 ms threshold shows the label, while a 60000
        // ms gap hides it.
        if (position == 0 || (position > 0 && !Judge.isEmpty(getDataLists().get(position - 1))
                && (JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class).getSendTime())
                - getDataLists().get(position - 1).getSentTime() > DateUtils.getMinuteLong(3))) {

            // A send time that getIMTimeNew formats as empty hides the label.
            if (!Judge.isEmpty(DateUtils.getIMTimeNew(JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class).getSendTime()))) {
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_time,
                        DateUtils.getIMTimeNew(JSONObject.parseObject(
                                ((TextMessage)
                                        data.getContent())
                                        .
                                                getExtra(), IMMessage.class).getSendTime()));

            } else {
                // Every path sets the visibility explicitly because RecyclerView reuses holders,
                // and a label left visible by an earlier row would otherwise remain.
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            }

        } else {
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
        }


    }

    /**
     * A type with no methods that IMActivity implements and passes to setListener.
     */
    public interface OnChatItemClick {

    }
}

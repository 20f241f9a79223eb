/*
 * Shows the recent-conversation list. Each refresh asks the RongIM client for its conversation
 * list, turns each conversation into an AddressBookBean row and refills the base list adapter.
 * Profile data comes from locally stored IMUserInfo rows whose token column matches the
 * conversation target id. Targets with no stored row appear with placeholder data only when their
 * id starts with "hunter_". A refresh starts on pull-to-refresh, on retry, or when a
 * RefreshChatListEvent arrives on the event bus, and tapping a row opens a chat unless the row is
 * the logged-in user.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.AddressBookBean;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.im.IMActivity;
import com.melviria.hunter.im.IMUserInfo;
import com.melviria.hunter.im.RefreshChatListEvent;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 类描述：  最近联系人
 */
public class ChatFragment extends BaseListFragment {

    /**
     * Opens this fragment inside the shared container activity with an empty argument bundle; the
     * final 0 is passed to the container unchanged.
     */
    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(helper, ChatFragment.class.getName(), bundle, 0);
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Turns on event-bus registration, which messageArrive needs in order to receive
        // RefreshChatListEvent.
        isRegisterEventBus = true;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_address_book;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        mXab.hasFinishBtn(getActivity());
        // The adapter's retry click restarts the refresh view rather than calling showList
        // directly.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, Object data, int position) {
        // The cast holds because showList only ever adds AddressBookBean rows.
        AddressBookBean datas = (AddressBookBean) data;
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), datas.getAvatar(), new GlideCircleTransform(getContext()));

        // The city is appended in full-width parentheses only when it is non-empty; for example,
        // nickname "abc" and city "xyz" give "abc（xyz）".
        if (Judge.isEmpty(datas.getCityName())) {
            holder.setText(R.id.tv_name, datas.getNickName());
        } else {
            holder.setText(R.id.tv_name, datas.getNickName() + "（" + datas.getCityName() + "）");
        }

        holder.setText(R.id.tv_serial, datas.getBrandName());
        // An update time of 0 leaves the time blank. Placeholder rows use the current time, so
        // they always show one.
        if (datas.getUpdateTime() != 0) {
            holder.setText(R.id.tv_time, DateUtils.formatDateTime(datas.getUpdateTime()));
        } else {
            holder.setText(R.id.tv_time, "");
        }

        // The auth status picks the badge: 2 shows the company icon, 1 shows the personal icon,
        // and any other value hides the badge.
        if (datas.getAuthStatus() == 2) {
            holder.setVisible(R.id.iv_name, true);
            holder.setImageResource(R.id.iv_name, R.drawable.ic_company);
        } else if (datas.getAuthStatus() == 1) {
            holder.setVisible(R.id.iv_name, true);
            holder.setImageResource(R.id.iv_name, R.drawable.ic_personnal);
        } else {
            holder.setVisible(R.id.iv_name, false);
        }

    }

    @Override
    public void onPullToRefresh() {
        showList();
    }

    @Override
    public void onItemClickOpen(Object o, int position) {
        // Tapping the row of the logged-in user does nothing, so no chat opens with oneself.
        if (LoginUtil.getInstance().getUserId() != ((AddressBookBean) o).getUserId()) {
            IMActivity.lauch(getContext(), ((AddressBookBean) o).getRongYunId(), ((AddressBookBean) o).getUserId());
        }
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return "最近联系";
    }

    public void showList() {
        // The refresh indicator stops before the query starts; rows are filled later in the
        // callback.
        mRefreshView.stopRefresh(true);
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // An empty list and onError both end in the same empty message.
                if (!Judge.isEmpty(conversations)) {
                    List<AddressBookBean> list = new ArrayList<>();
                    for (Conversation cv : conversations) {
                        // Looks up the cached profile by matching the conversation target id
                        // against the token column; only the first match is used.
                        List<IMUserInfo> c = LitePal.where("token=?", cv.getTargetId()).find(IMUserInfo.class);
                        if (!Judge.isEmpty(c)) {
                            // The cached user is stored as a JSON string and is parsed back into a
                            // UserInfo here.
                            UserInfo ui = JSONObject.parseObject(c.get(0).getUser(), UserInfo.class);

                            AddressBookBean abb = new AddressBookBean();
                            abb.setRealName(ui.getRealName());
                            abb.setNickName(ui.getNickName());
                            abb.setAvatar(ui.getAvatar());
                            abb.setBrandName(ui.getBrandsName());
                            abb.setCityName(ui.getCityName());
                            // The row time is the conversation's sent time, not a time from the
                            // profile.
                            abb.setUpdateTime(cv.getSentTime());
                            abb.setRongYunId(ui.getRongYunId());
                            abb.setUserId(ui.getUserId());
                            abb.setAuthStatus(ui.getAuthStatus());
                            list.add(abb);

                        } else {
                            // Target ids with no cached profile are kept only when they start with
                            // "hunter_"; all others are dropped. The user id is the part after the
                            // first underscore, so "hunter_42" gives 42.
                            if (cv.getTargetId().startsWith("hunter_")) {
                                AddressBookBean abb = new AddressBookBean();
                                abb.setRealName("用户");
                                abb.setNickName("用户");
                                abb.setAvatar("");
                                abb.setBrandName("");
                                abb.setCityName("");
                                abb.setUpdateTime(System.currentTimeMillis());
                                abb.setRongYunId(cv.getTargetId());
                                abb.setUserId(Integer.parseInt(cv.getTargetId().split("_")[1]));
                                list.add(abb);
                            }
                        }
                    }

                    // Clearing before addAll makes each refresh replace the rows instead of
                    // appending to them.
                    mAdapter.showContent();
                    mAdapter.clear();
                    mAdapter.addAll(list);
                } else {
                    mAdapter.showEmpty("暂无消息");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mAdapter.showEmpty("暂无消息");
            }
        });
    }

    /**
     * Runs on the main thread so the adapter can be touched; each event reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(RefreshChatListEvent event) {
        showList();
    }
}

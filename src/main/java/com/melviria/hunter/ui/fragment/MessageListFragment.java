/*
 * Shows the system messages as a paged list with pull-to-refresh and load-more, both of which call
 * the presenter with the current page number. The presenter answers through onListSuccess or
 * onFail, and both branch on whether page 1 was being loaded. Tapping a row opens its link if it
 * has one, marks that row read on screen and reports the read to the presenter. When the first
 * page has items, the action bar gets a button that asks for confirmation and then marks every
 * message read, both on the server and in the adapter.
 */
package com.melviria.hunter.ui.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.MessageListBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.presenter.MessageListPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class MessageListFragment extends BaseListFragment<MessageListPresenter, MessageListBean> implements MessageListPresenter.Inter {
    /**
     * Page to request next: reset to 1 by a refresh, and replaced after each successful load by
     * the value the adapter returns. The value 1 also tells the result callbacks that the whole
     * list is being replaced.
     */
    private int pageNum = 1;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MessageListFragment.class.getName(), null, 0);
    }


    @Override
    public MessageListPresenter getPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_message_list;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {

        // Load-more requests the current pageNum, which onListSuccess has already moved forward. A
        // retry from the footer does nothing here.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                presenter.getList(pageNum);
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, MessageListBean data, int position) {
        holder.setText(R.id.tv1, data.getTitle());
        holder.setText(R.id.tv2, data.getContent());
        holder.setText(R.id.tv_time, DateUtils.fromTodaySimple(data.getUpdateTime()));
        // The unread dot shows only when isRead is 0, so setting it to 1 anywhere below hides the
        // dot on the next rebind.
        holder.setVisible(R.id.iv_dot, data.getIsRead() == 0);
    }

    @Override
    public void onPullToRefresh() {
        // Starting again from page 1 makes onListSuccess clear the adapter before it adds the new
        // items.
        pageNum = 1;
        presenter.getList(pageNum);
    }

    @Override
    public void onItemClickOpen(MessageListBean o, int position) {
        if (!Judge.isEmpty(o.getLinkUri())) {
            RouteManager.getInstance(this).route(WebBean.getWebPage(o.getLinkUri()));
        }
        // The row is marked read locally before the server call, so the dot disappears at once
        // without waiting for a reload.
        mAdapter.getDataLists().get(position).setIsRead(1);
        mAdapter.notifyDataSetChanged();
        presenter.setRead(o.getId());
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return "系统消息";
    }


    @Override
    public void onFail(String s) {
        mRefreshView.stopRefresh(true);
        XToast.error(s);
        // If the first page fails, the whole list shows an error and the "all read" button is
        // removed. A later page failing only marks the load-more footer as failed, so the items
        // already loaded stay.
        if (pageNum == 1) {
            mAdapter.showError();
            mXab.setRightOne("", null);
        } else {
            mAdapter.showLoadError();
        }
    }

    @Override
    public void onListSuccess(List<MessageListBean> list, int total) {
        mRefreshView.stopRefresh(true);
        // The "all read" button is set or cleared only on a first-page load, depending on whether
        // that page came back empty.
        if (pageNum == 1) {
            mAdapter.clear();
            if (Judge.isEmpty(list)) {
                mXab.setRightOne("", null);
            } else {
                mXab.setRightOne("全部已读", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog("是否置为全部已读？", "是", "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.allRead();
                                // After the server request is sent, every loaded item is also
                                // flipped to read locally, so all dots vanish without a refresh.
                                for (MessageListBean bean : mAdapter.getDataLists()) {
                                    bean.setIsRead(1);
                                }
                                mAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
        // More pages exist while shown plus new items stay below total. For example, 20 shown + 10
        // new < 50 means keep loading. The adapter's return value becomes the page that the next
        // load-more asks for.
        pageNum = mAdapter.interfaceSuccess(list, pageNum, mAdapter.getItemCount() + list.size() < total);
    }
}

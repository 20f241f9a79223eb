/*
 * Shows a pull-to-refresh list of cash-back tickets in one of two modes chosen by the resCode
 * argument: above 0 it loads tickets for an activityId and serialId, otherwise the user's own
 * tickets. The static openers fill a Bundle that onPre reads back. onPullToRefresh asks
 * TicketsPresenter for data, and onTicketsSuccess or onTicketsFailure then ends the refresh and
 * fills or resets mAdapter.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.TicketBean;
import com.melviria.hunter.presenter.TicketsPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.TextUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * function: 返现券列表
 */
public class TicketsFragment extends BaseListFragment<TicketsPresenter, TicketBean> implements TicketsPresenter.Inter {

    // 大于0为选择返现券，否则为我的返现券
    private int resCode;
    /**
     * Query parameters used only in selection mode; both default to 0 when the fragment is opened
     * through open.
     */
    private int activityId;
    private int serialId;

    /**
     * finishCode is used twice: it is stored as resCode and passed as the request code, so a
     * finishCode of 0 or less shows the my-tickets list.
     */
    public static void openForResult(ActivityHelper activityHelper, int finishCode, int activityId, int serialId) {
        Bundle bundle = new Bundle();
        bundle.putInt("resCode", finishCode);
        bundle.putInt("activityId", activityId);
        bundle.putInt("serialId", serialId);
        XFragmentContainerActivity.openForResult(activityHelper, TicketsFragment.class.getName(), bundle, finishCode, 0);
    }

    /**
     * The Bundle is empty, so onPre falls back to 0 for every key and the fragment runs in
     * my-tickets mode.
     */
    public static void open(ActivityHelper activityHelper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(activityHelper, TicketsFragment.class.getName(), bundle, 0);
    }

    @Override
    protected void onPre() {
        super.onPre();
        // resCode>0 表示选择返现券 否则我的返现券
        resCode = getArguments().getInt("resCode", 0);
        activityId = getArguments().getInt("activityId", 0);
        serialId = getArguments().getInt("serialId", 0);
    }

    @Override
    public TicketsPresenter getPresenter() {
        return new TicketsPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_ticket;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        mXab.hasFinishBtn(getActivity());
        mRv.setBackgroundColor(Color.parseColor("#f3f3f3"));
        // Retry on the adapter's error view reloads through the refresh view's autoRefresh.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
        // Returning true marks the long press as handled after the ticket code is copied.
        mAdapter.setOnItemLongClickListener(new XRecyclerViewAdapter. OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                TextUtils.cppy2Clipboard(mAdapter.getItem(position).getCode(),"返现券码已经成功复制到粘贴板");
                return true;
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, TicketBean data, int pos) {
        holder.setText(R.id.tv_coupon_money, data.getAmount() + "");
        holder.setText(R.id.tv_title, data.getShow_name());
        holder.setText(R.id.tv_coupon_code, data.getCode());
        holder.setText(R.id.tv_lasttime, "有效期 " + DateUtils.formatTime(data.getEnd_date()));
        // Status 2 and 3 both use the expired background, each with its own seal image; status 1
        // and any other value share the blue look with the seal hidden. Every branch sets both the
        // seal and the background, so a row keeps nothing from an earlier binding.
        switch (data.getStatus()) {
            case 1:
                holder.setVisible(R.id.iv_outdata, false);
                holder.setBackgroundRes(R.id.rl_left, R.drawable.ic_coupon_blue);
                break;
            case 2:
                holder.setBackgroundRes(R.id.rl_left, R.drawable.img_expired_nor_left);
                holder.setVisible(R.id.iv_outdata, true);
                holder.setImageUrl(R.id.iv_outdata, R.drawable.img_seal_1_dl);
                break;
            case 3:
                holder.setBackgroundRes(R.id.rl_left, R.drawable.img_expired_nor_left);
                holder.setVisible(R.id.iv_outdata, true);
                holder.setImageUrl(R.id.iv_outdata, R.drawable.img_seal_2_dl);
                break;
            default:
                holder.setVisible(R.id.iv_outdata, false);
                holder.setBackgroundRes(R.id.rl_left, R.drawable.ic_coupon_blue);
                break;
        }
    }

    @Override
    public void onPullToRefresh() {
        // 获取返现券
        if (resCode > 0) {
            presenter.getTickets(activityId, serialId);
        } else {
            presenter.getMyTickets();
        }
    }

    @Override
    public void onItemClickOpen(TicketBean data, int pos) {

    }

    /**
     * Equals the finishCode given to openForResult in selection mode, and 0 or less in my-tickets
     * mode.
     */
    @Override
    public int ItemClickFinishCode() {
        return resCode;
    }

    @Override
    public String getActionBarTitle() {
        return resCode > 0 ? "选择返现券" : "我的返现券";
    }

    /**
     * The adapter is cleared first, so each successful load replaces the list instead of
     * appending; an empty result shows the empty state.
     */
    @Override
    public void onTicketsSuccess(List<TicketBean> tickets) {
        mRefreshView.stopRefresh(true);
        mAdapter.clear();
        mAdapter.showContent();
        if (!Judge.isEmpty(tickets)) {
            mAdapter.addAll(tickets);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.showEmpty("暂无返现券");
        }
    }

    /**
     * From the error view, the retry listener set in initOtherViews starts a new load.
     */
    @Override
    public void onTicketsFailure(String msg) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }
}

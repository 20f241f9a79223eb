/*
 * Shows a paged list of customer activity records plus a statistics header, in one of several
 * views chosen by an integer type. Pull-to-refresh asks the presenter for page 1 and for the share
 * counts. The presenter answers through onListSuccess or onListFail and onInfoSuccess or
 * onInfoFail. onListSuccess tags each record with a week bucket and with whether it starts a new
 * bucket. adapterBindData combines those tags, the record's action type and the view's saved "last
 * seen" time to pick the row layout and badges. Last seen times are read from SPUtils in onPre and
 * written back from positionZeroTime, the create time of the first bound row, when the view
 * becomes visible.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.FootprintBean;
import com.melviria.hunter.bean.UserShareInfoBean;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.FootprintListPresenter;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * @description: 客户动态
 */

public class FootprintListFragment extends BaseListFragment<FootprintListPresenter, FootprintBean> implements FootprintListPresenter.Inter {

    /**
     * Page the next list request asks for. It is reset to 1 by onPre and onPullToRefresh and
     * replaced by the adapter's return value after each successful load. onListSuccess checks it
     * against 1 to tell a fresh first page from a load-more.
     */
    private int pageNum;
    /**
     * Any value outside 0 to 3 is treated everywhere below as the own-shares view: rl4 rows, the
     * created-share counts in the header and SaveTimeType4 as its storage key.
     */
    private int mType; //可见 0全部 1查看 2转发 3留资
    /**
     * getHeader inflates both headers even though only one is returned, because onInfoSuccess
     * changes the ll section of both and would fail on a null view otherwise.
     */
    private View mHeaderAll, mHeaderSpilt;
    /**
     * Last seen create times, read once in onPre. A row counts as new only when its create time is
     * strictly greater, so the default 0 marks every row with a positive time as new.
     */
    private long saveTimeType0, saveTimeType1, saveTimeType2, saveTimeType3;
    /**
     * Stays 0 until a row at position 0 has been bound, so becoming visible before any data
     * arrives saves 0.
     */
    private long positionZeroTime;//第一个条目的时间

    /**
     * Stores the view type under "type". onPre reads it back with 0 as the default, so a fragment
     * built without this method shows the all view.
     */
    public static FootprintListFragment newInstance(int type) {
        FootprintListFragment fragment = new FootprintListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public FootprintListPresenter getPresenter() {
        return new FootprintListPresenter(this);
    }

    @Override
    protected void onPre() {
        super.onPre();
        pageNum = 1;
        // getArguments must be non-null here, which newInstance ensures.
        mType = getArguments().getInt("type", 0);
        //保存时间点
        saveTimeType0 = (long) SPUtils.get("SaveTimeType0", 0l);
        // Each type keeps its own key, so rows seen in one view do not clear the new badges of
        // another. The 0L default gives a Long to unbox when nothing has been saved yet.
        saveTimeType1 = (long) SPUtils.get("SaveTimeType1", 0l);
        saveTimeType2 = (long) SPUtils.get("SaveTimeType2", 0l);
        saveTimeType3 = (long) SPUtils.get("SaveTimeType3", 0l);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_footprint;
    }

    @Override
    public View getHeader() {
        // Inflated against mRv with attach set to false, so the views get layout params from the
        // list without being added to it here.
        mHeaderAll = LayoutInflater.from(getContext()).inflate(R.layout.header_footprint_all, mRv, false);
        mHeaderSpilt = LayoutInflater.from(getContext()).inflate(R.layout.header_footprint_spilt, mRv, false);
        return mType == 0 ? mHeaderAll : mHeaderSpilt;
    }

    @Override
    public void initOtherViews() {
        setBg(Color.parseColor("#f3f3f3"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this view becomes visible, the create time of its first bound row becomes the saved
        // last seen time for its type. The saveTimeType fields are only read in onPre, so badges
        // already shown keep using the older threshold until then.
        if (isVisibleToUser) {
            if (mType == 0) {
                SPUtils.save("SaveTimeType0", positionZeroTime);
            } else if (mType == 1) {
                SPUtils.save("SaveTimeType1", positionZeroTime);
            } else if (mType == 2) {
                SPUtils.save("SaveTimeType2", positionZeroTime);
            } else if (mType == 3) {
                SPUtils.save("SaveTimeType3", positionZeroTime);
            } else {
                SPUtils.save("SaveTimeType4", positionZeroTime);
            }
        }
    }

    @Override
    public void adapterBindData(XViewHolder holder, FootprintBean data, int position) {
        //显示时间
        if (data.isShowTime()) {
            holder.setVisible(R.id.tv_head_time, true);
            // fromTime is set in onListSuccess: 0 this week, 1 last week, 2 earlier. showTime
            // marks the first row of each bucket, so only that row shows the label.
            if (data.getFromTime() == 0) {
                holder.setText(R.id.tv_head_time, "本周");
            } else if (data.getFromTime() == 1) {
                holder.setText(R.id.tv_head_time, "上周");
            } else {
                holder.setText(R.id.tv_head_time, "更早");
            }
        } else {
            holder.setVisible(R.id.tv_head_time, false);
        }
        //是否新增
        if (mType == 0) {

            // Strict comparison: the row whose create time equals the saved time, normally the row
            // that was first when last seen, gets no badge. Only rows created after it do.
            if (saveTimeType0 < data.getCreateTime()) {
                holder.setVisible(R.id.tv_new, true);
                // Action types 1 and 2 count as visits and 3 as a lead. Type 0 created by the
                // current user (creator type 0 and the same user id) counts as an own share, and
                // anything else as a forward. The same test picks the row layout below and the
                // click target in onItemClickOpen.
                if (data.getActionType() == 1 || data.getActionType() == 2) {
                    holder.setText(R.id.tv_new, "新增访问");
                } else if (data.getActionType() == 3) {
                    holder.setText(R.id.tv_new, "新增留资");
                } else if (data.getActionType() == 0 && data.getCreateUserType() == 0 && data.getCreateUserId() == getUser().getUserId()) {
                    holder.setText(R.id.tv_new, "新增分享");
                } else {
                    holder.setText(R.id.tv_new, "新增转发");
                }
            } else {
                holder.setVisible(R.id.tv_new, false);
            }
            // Unlike the other views, the all view saves its last seen time as soon as its first
            // row binds, in addition to the save in setUserVisibleHint.
            if (position == 0) {
                SPUtils.save("SaveTimeType0", data.getCreateTime());
                positionZeroTime = data.getCreateTime();
            }
        } else if (mType == 1) {

            // In views 1 to 3, a new row shows both the badge and rl_header, while an older row
            // hides rl_header.
            if (saveTimeType1 < data.getCreateTime()) {
                holder.setVisible(R.id.tv_new, true);
                holder.setVisible(R.id.rl_header, true);
                holder.setText(R.id.tv_new, "新增访问");
            } else {
                holder.setVisible(R.id.rl_header, false);
            }
            if (position == 0) {
                positionZeroTime = data.getCreateTime();
            }
        } else if (mType == 2) {

            if (saveTimeType2 < data.getCreateTime()) {
                holder.setVisible(R.id.tv_new, true);
                holder.setVisible(R.id.rl_header, true);
                holder.setText(R.id.tv_new, "新增转发");
            } else {
                holder.setVisible(R.id.rl_header, false);
            }
            if (position == 0) {
                positionZeroTime = data.getCreateTime();
            }
        } else if (mType == 3) {

            if (saveTimeType3 < data.getCreateTime()) {
                holder.setVisible(R.id.tv_new, true);
                holder.setVisible(R.id.rl_header, true);
                holder.setText(R.id.tv_new, "新增留资");
            } else {
                holder.setVisible(R.id.rl_header, false);
            }
            if (position == 0) {
                positionZeroTime = data.getCreateTime();
            }
        } else {
            // Views outside 0 to 3 never show rl_header or a new badge.
            holder.setVisible(R.id.rl_header, false);
        }

        if (mType == 2) {
            holder.setText(R.id.tv_type_msg, "转发了我的");
        } else {
            holder.setText(R.id.tv_type_msg, "浏览了我的");
        }

        // rl1 holds a visit, rl2 a forward, rl3 a lead and rl4 an own share. Every branch sets all
        // four because row views are reused, and a skipped one would keep the block of the row
        // bound before.
        if (mType == 0) {
            holder.setVisible(R.id.rl_type, true);
            // This overrides any rl_header visibility set above, so in the all view rl_header
            // shows for every row, old or new, except own shares, whose branch hides it again.
            holder.setVisible(R.id.rl_header, true);
            if (data.getActionType() == 1 || data.getActionType() == 2) {
                holder.setText(R.id.tv_type, "访问");
                holder.setVisible(R.id.rl1, true);
                holder.setVisible(R.id.rl2, false);
                holder.setVisible(R.id.rl3, false);
                holder.setVisible(R.id.rl4, false);

                holder.setImageUrlAvatar(R.id.iv1, data.getUserAvatar(), new GlideCircleTransform(getContext()));
                holder.setText(R.id.tv_name1, data.getUserName());
                holder.setText(R.id.tv_time1, DateUtils.getDataFormat(data.getCreateTime()));
                //人脉才要判断
                if (data.getActionType() == 2) {
                    holder.setText(R.id.tv_visit1, data.getP10NickName() + "的名片");
                } else {
                    holder.setText(R.id.tv_visit1, data.getNewsTitle());
                }
                holder.setText(R.id.tv_from1, "来自" + data.getSource());
            } else if (data.getActionType() == 3) {
                holder.setText(R.id.tv_type, "留资");
                holder.setVisible(R.id.rl1, false);
                holder.setVisible(R.id.rl2, false);
                holder.setVisible(R.id.rl3, true);
                holder.setVisible(R.id.rl4, false);

                holder.setImageUrlAvatar(R.id.iv3, data.getUserAvatar(), new GlideCircleTransform(getContext()));
                holder.setText(R.id.tv_name3, data.getUserName());
                holder.setText(R.id.tv_time3, DateUtils.getDataFormat(data.getCreateTime()));
                holder.setText(R.id.tv_from3, "来自" + data.getSource());
            } else if (data.getActionType() == 0 && data.getCreateUserType() == 0 && data.getCreateUserId() == getUser().getUserId()) {
                holder.setText(R.id.tv_type, "分享");
                holder.setVisible(R.id.rl_header, false);
                holder.setVisible(R.id.rl1, false);
                holder.setVisible(R.id.rl2, false);
                holder.setVisible(R.id.rl3, false);
                holder.setVisible(R.id.rl4, true);

                holder.setText(R.id.tv_time4, DateUtils.getDataFormat(data.getCreateTime()));
                holder.setText(R.id.tv_look4, "查看次数 " + data.getReadCount());
                holder.setText(R.id.tv_send4, "转发次数 " + data.getReshareCount());
                if (data.getActionType() == 2) {
                    holder.setText(R.id.tv_visit4, data.getP10NickName() + "的名片");
                } else {
                    holder.setText(R.id.tv_visit4, data.getNewsTitle());
                }
            } else {
                holder.setText(R.id.tv_type, "转发");
                holder.setVisible(R.id.rl1, false);
                holder.setVisible(R.id.rl2, true);
                holder.setVisible(R.id.rl3, false);
                holder.setVisible(R.id.rl4, false);

                holder.setImageUrlAvatar(R.id.iv2, data.getUserAvatar(), new GlideCircleTransform(getContext()));
                //时间     查看次数 转发次数
                holder.setText(R.id.tv_time2, DateUtils.getDataFormat(data.getCreateTime()));
                holder.setText(R.id.tv_look2, "查看次数 " + data.getReadCount());
                holder.setText(R.id.tv_send2, "转发次数 " + data.getReshareCount());
                holder.setText(R.id.tv_name2, data.getUserName());
                if (data.getActionType() == 2) {
                    holder.setText(R.id.tv_visit2, data.getP10NickName() + "的名片");
                } else {
                    holder.setText(R.id.tv_visit2, data.getNewsTitle());
                }
                holder.setText(R.id.tv_from2, "来自" + data.getSource());
            }
        } else if (mType == 1) {
            // Views 1 to 3 use one fixed layout whatever the action type. Only the title line
            // still depends on action type 2, which shows the P10 nick name instead of the news
            // title.
            holder.setVisible(R.id.rl_type, false);
            holder.setVisible(R.id.rl1, true);
            holder.setVisible(R.id.rl2, false);
            holder.setVisible(R.id.rl3, false);
            holder.setVisible(R.id.rl4, false);

            holder.setImageUrlAvatar(R.id.iv1, data.getUserAvatar(), new GlideCircleTransform(getContext()));
            holder.setText(R.id.tv_name1, data.getUserName());
            holder.setText(R.id.tv_time1, DateUtils.getDataFormat(data.getCreateTime()));
            if (data.getActionType() == 2) {
                holder.setText(R.id.tv_visit1, data.getP10NickName() + "的名片");
            } else {
                holder.setText(R.id.tv_visit1, data.getNewsTitle());
            }
            holder.setText(R.id.tv_from1, "来自" + data.getSource());
        } else if (mType == 2) {
            holder.setVisible(R.id.rl_type, false);
            holder.setVisible(R.id.rl1, false);
            holder.setVisible(R.id.rl2, true);
            holder.setVisible(R.id.rl3, false);
            holder.setVisible(R.id.rl4, false);

            holder.setImageUrlAvatar(R.id.iv2, data.getUserAvatar(), new GlideCircleTransform(getContext()));
            //时间     查看次数 转发次数
            holder.setText(R.id.tv_time2, DateUtils.getDataFormat(data.getCreateTime()));
            holder.setText(R.id.tv_look2, "查看次数 " + data.getReadCount());
            holder.setText(R.id.tv_send2, "转发次数 " + data.getReshareCount());
            holder.setText(R.id.tv_name2, data.getUserName());
            if (data.getActionType() == 2) {
                holder.setText(R.id.tv_visit2, data.getP10NickName() + "的名片");
            } else {
                holder.setText(R.id.tv_visit2, data.getNewsTitle());
            }
            holder.setText(R.id.tv_from2, "来自" + data.getSource());
        } else if (mType == 3) {
            holder.setVisible(R.id.rl_type, false);
            holder.setVisible(R.id.rl1, false);
            holder.setVisible(R.id.rl2, false);
            holder.setVisible(R.id.rl3, true);
            holder.setVisible(R.id.rl4, false);

            holder.setImageUrlAvatar(R.id.iv3, data.getUserAvatar(), new GlideCircleTransform(getContext()));
            holder.setText(R.id.tv_name3, data.getUserName());
            holder.setText(R.id.tv_time3, DateUtils.getDataFormat(data.getCreateTime()));
            holder.setText(R.id.tv_from3, "来自" + data.getSource());
        } else {
            // Other views show the own-share block, which has no avatar, name or source line.
            holder.setVisible(R.id.rl_type, false);
            holder.setVisible(R.id.rl_header, false);
            holder.setVisible(R.id.rl1, false);
            holder.setVisible(R.id.rl2, false);
            holder.setVisible(R.id.rl3, false);
            holder.setVisible(R.id.rl4, true);

            holder.setText(R.id.tv_time4, DateUtils.getDataFormat(data.getCreateTime()));
            holder.setText(R.id.tv_look4, "查看次数 " + data.getReadCount());
            holder.setText(R.id.tv_send4, "转发次数 " + data.getReshareCount());
            if (data.getActionType() == 2) {
                holder.setText(R.id.tv_visit4, data.getP10NickName() + "的名片");
            } else {
                holder.setText(R.id.tv_visit4, data.getNewsTitle());
            }
        }
    }

    @Override
    public void onPullToRefresh() {
        // Resetting first makes onListSuccess treat the reply as page 1, so the first row gets its
        // bucket label without being compared to old adapter data.
        pageNum = 1;
        presenter.getList(mType, pageNum);
        // Header counts are only requested on refresh; loading more pages leaves them as they are.
        presenter.getShareInfo(mType);
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page number the last successful load stored.
        presenter.getList(mType, pageNum);
    }

    @Override
    public void onItemClickOpen(FootprintBean o, int position) {
        //对效果数据进行跳转界面
        if (mType == 0) {
            // In the all view, visits and leads open the customer detail by creator id and log id.
            // Own shares open the share detail with mode 1 and forwards with mode 0. The fixed
            // views follow the same mapping: 1 and 3 open the customer detail, 2 opens the share
            // detail with 0, and others open it with 1.
            if (o.getActionType() == 1 || o.getActionType() == 2 || o.getActionType() == 3) {
                CustomerDetailFragment.open(this, o.getCreateUserId(), o.getLogId());
            } else {
                if (o.getActionType() == 0 && o.getCreateUserType() == 0 && o.getCreateUserId() == getUser().getUserId()) {
                    CustomerShareDetailFragment.open(this, 1, o.getLogId());
                } else {
                    CustomerShareDetailFragment.open(this, 0, o.getLogId());
                }
            }
        } else if (mType == 1 || mType == 3) {
            CustomerDetailFragment.open(this, o.getCreateUserId(), o.getLogId());
        } else if (mType == 2) {
            CustomerShareDetailFragment.open(this, 0, o.getLogId());
        } else {
            CustomerShareDetailFragment.open(this, 1, o.getLogId());
        }
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public void onListSuccess(List<FootprintBean> list, boolean hasMore) {
        // Stopped before any processing, so the refresh indicator also ends for an empty page.
        mRefreshView.stopRefresh(true);
        //按照时间顺序填入相关信息
        for (int i = 0; i < list.size(); i++) {
            // A create time after DateUtils.getSunday is bucket 0, a time strictly between
            // getLastSunday and getSunday is bucket 1, and anything else, including a time exactly
            // equal to either boundary, is bucket 2. For example, with getLastSunday = 100 and
            // getSunday = 200, times 250, 150 and 200 give 0, 1 and 2.
            if (list.get(i).getCreateTime() > DateUtils.getSunday()) {
                //本周
                list.get(i).setFromTime(0);
            } else if (list.get(i).getCreateTime() < DateUtils.getSunday() && list.get(i).getCreateTime() > DateUtils.getLastSunday()) {
                list.get(i).setFromTime(1);
            } else {
                //更早
                list.get(i).setFromTime(2);
            }
        }
        // On a first page, a row shows its bucket label when it is row 0 or its bucket differs
        // from the previous row. For example, buckets 0, 0, 1, 2 give true, false, true, true.
        for (int i = 0; i < list.size(); i++) {
            //是下拉刷新时才会显示第一个时间头
            if (pageNum == 1) {
                if (i == 0) {
                    list.get(i).setShowTime(true);
                } else {
                    if (list.get(i).getFromTime() != list.get(i - 1).getFromTime()) {
                        list.get(i).setShowTime(true);
                    } else {
                        list.get(i).setShowTime(false);
                    }
                }
            } else {
                //要判断第一个是否与上一页的最后一个相等
                if (i == 0) {
                    // On later pages, the first row is compared with the last row already in the
                    // adapter, which must hold at least one row here. If page 1 ends in bucket 1,
                    // a page 2 that starts with bucket 1 shows no label, while one starting with
                    // bucket 2 shows it.
                    if (mAdapter.getDataLists().get(mAdapter.getDataCount() - 1).getFromTime() != list.get(i).getFromTime()) {
                        list.get(i).setShowTime(true);
                    } else {
                        list.get(i).setShowTime(false);
                    }
                } else {
                    if (list.get(i).getFromTime() != list.get(i - 1).getFromTime()) {
                        list.get(i).setShowTime(true);
                    } else {
                        list.get(i).setShowTime(false);
                    }
                }
            }
        }
        // Passes the tagged list to the adapter and stores the page number it returns. onLoadMore
        // requests that number next, and the next reply checks it against 1.
        pageNum = mAdapter.interfaceSuccess(list, pageNum, hasMore);
    }

    @Override
    public void onListFail(String error) {
        mRefreshView.stopRefresh(true);
        // A failed first page only ends the refresh. From page 2 on, the adapter also shows its
        // load-error state so the user can see the extra page failed.
        if (pageNum > 1) {
            mAdapter.showLoadError();
        }
        XToast.error(error);
    }

    @Override
    public void onInfoSuccess(UserShareInfoBean s) {
        // Shows the counts section in both headers, which relies on getHeader having inflated
        // both. The values are then written only into the header this view uses.
        mHeaderSpilt.findViewById(R.id.ll).setVisibility(View.VISIBLE);
        mHeaderAll.findViewById(R.id.ll).setVisibility(View.VISIBLE);
        // Prefixing "" turns each count into text, so the int overload of TextView.setText, which
        // treats its argument as a string resource id, is not chosen for int counts.
        if (mType == 0) {
            ((TextView) mHeaderAll.findViewById(R.id.tv1)).setText("" + s.getCustomerCountOfWeek());
            ((TextView) mHeaderAll.findViewById(R.id.tv2)).setText("" + s.getCustomerCountOfAll());
            ((TextView) mHeaderAll.findViewById(R.id.tv3)).setText("" + s.getShareCountOfWeek());
            ((TextView) mHeaderAll.findViewById(R.id.tv4)).setText("" + s.getShareCountOfAll());
            ((TextView) mHeaderAll.findViewById(R.id.tv5)).setText("" + s.getCustomerOrderCountOfWeek());
            ((TextView) mHeaderAll.findViewById(R.id.tv6)).setText("" + s.getCustomerOrderCountOfAll());
        } else if (mType == 1) {
            ((TextView) mHeaderSpilt.findViewById(R.id.tv1)).setText("本周访问");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv2)).setText("" + s.getReadCountOfWeek());
            ((TextView) mHeaderSpilt.findViewById(R.id.tv3)).setText("人次");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv4)).setText("累计访问");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv5)).setText("" + s.getReadCountOfAll());
            ((TextView) mHeaderSpilt.findViewById(R.id.tv6)).setText("人次");
        } else if (mType == 2) {
            ((TextView) mHeaderSpilt.findViewById(R.id.tv1)).setText("本周转发");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv2)).setText("" + s.getShareCountOfWeek());
            ((TextView) mHeaderSpilt.findViewById(R.id.tv3)).setText("次");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv4)).setText("累计转发");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv5)).setText("" + s.getShareCountOfAll());
            ((TextView) mHeaderSpilt.findViewById(R.id.tv6)).setText("次");
        } else if (mType == 3) {
            ((TextView) mHeaderSpilt.findViewById(R.id.tv1)).setText("本周留资");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv2)).setText("" + s.getCustomerOrderCountOfWeek());
            ((TextView) mHeaderSpilt.findViewById(R.id.tv3)).setText("人次");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv4)).setText("累计留资");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv5)).setText("" + s.getCustomerOrderCountOfAll());
            ((TextView) mHeaderSpilt.findViewById(R.id.tv6)).setText("人次");
        } else {
            ((TextView) mHeaderSpilt.findViewById(R.id.tv1)).setText("本周分享");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv2)).setText("" + s.getCreateShareCountOfWeek());
            ((TextView) mHeaderSpilt.findViewById(R.id.tv3)).setText("次");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv4)).setText("累计分享");
            ((TextView) mHeaderSpilt.findViewById(R.id.tv5)).setText("" + s.getCreateShareCountOfAll());
            ((TextView) mHeaderSpilt.findViewById(R.id.tv6)).setText("次");
        }
    }

    @Override
    public void onInfoFail(String error) {
        // Only the header this view shows is hidden, leaving the other one as it was.
        if (mType == 0) {
            mHeaderAll.findViewById(R.id.ll).setVisibility(View.GONE);
        } else {
            mHeaderSpilt.findViewById(R.id.ll).setVisibility(View.GONE);
        }
    }
}

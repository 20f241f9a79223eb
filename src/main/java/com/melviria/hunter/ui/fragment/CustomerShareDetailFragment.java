package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ShareDetailBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.CustomerShareDetailPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

public class CustomerShareDetailFragment extends BaseListFragment<CustomerShareDetailPresenter, ShareDetailBean.ViewListBean> implements CustomerShareDetailPresenter.Inter {

    private int logId;

    private View mHeaderTrans;

    private View mHeaderShare;

    private int mType; // 0 : 转发  , 1: 分享

    private View mFooterView;

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_share_detail;
    }

    public static void open(ActivityHelper mCon,int type, int logId){
        Bundle bundle = new Bundle();
        bundle.putInt("logId", logId);
        bundle.putInt("type", type);
        XFragmentContainerActivity.open(mCon, CustomerShareDetailFragment.class.getName(), bundle, 0);
    }

    @Override
    public CustomerShareDetailPresenter getPresenter() {
        return new CustomerShareDetailPresenter(this);
    }

    @Override
    protected void onPre() {
        super.onPre();
        logId = getArguments().getInt("logId",0);
        mType = getArguments().getInt("type",0);
    }

    @Override
    public View getHeader() {
        mHeaderTrans = LayoutInflater.from(getContext()).inflate(R.layout.header_trans, mRv, false);
        mHeaderShare = LayoutInflater.from(getContext()).inflate(R.layout.header_share, mRv, false);
        if (mType == 0){
            return mHeaderTrans;
        }else if (mType == 1){
            return mHeaderShare;
        }else {
            return null;
        }
    }

    @Override
    public DividerDecoration getItemDecoration() {
        return XDividerUtils.getHeightDivider(0,0,0,0);
    }

    @Override
    public void initOtherViews() {
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.footer_share_detail, mRv, false);
    }

    @Override
    public void adapterBindData(final XViewHolder holder,final ShareDetailBean.ViewListBean data, int position) {
        holder.setVisible(R.id.tv_num,false);
        holder.setImageUrlAvatar(R.id.iv, data.getHeadImgUrl(), new GlideCircleTransform(getContext()));
        holder.setText(R.id.tv_name,data.getNickName());
        holder.setText(R.id.tv_from,"来自"+data.getSource());
        if (position == 0){
            holder.setVisible(R.id.line1,false);
        }else {
            holder.setVisible(R.id.line1,true);
        }
        if (position == mAdapter.getDataCount() - 1){
            holder.setVisible(R.id.line2,false);
        }else {
            holder.setVisible(R.id.line2,true);
        }
        holder.setText(R.id.tv_minute,data.getViewTime());
        holder.setText(R.id.tv_month,data.getDayStat());
        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerDetailFragment.open(CustomerShareDetailFragment.this,data.getCreateUserId(),data.getLogId());
            }
        });
    }

    @Override
    public void onPullToRefresh() {
        mAdapter.removeFooterView(mFooterView);
        presenter.getDetail(logId);
    }

    @Override
    public void onItemClickOpen(ShareDetailBean.ViewListBean o, int position) {

    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return mType == 0 ? "转发详情" : "分享详情";
    }


    @Override
    public void onDetailSuccess(final ShareDetailBean bean) {
        mRefreshView.stopRefresh(true);
        mAdapter.clear();
        if (!Judge.isEmpty(bean)){
            if (!Judge.isEmpty(bean.getViewList())){
                mAdapter.showContent();
                mAdapter.addAll(bean.getViewList());
                mAdapter.addFooterView(mFooterView);
            }else {
                mAdapter.showEmpty("暂无详情");
            }
            if (mType == 0){
                XImage.getInstance().load((ImageView) mHeaderTrans.findViewById(R.id.iv),bean.getHeadImgUrl(), R.drawable.img_head_left,new GlideCircleTransform(getContext()));
                ((TextView)mHeaderTrans.findViewById(R.id.tv_name)).setText(bean.getNickName());
                ((TextView)mHeaderTrans.findViewById(R.id.tv_content)).setText("转发内容  丨  " + bean.getNewsTitle());
                ((TextView)mHeaderTrans.findViewById(R.id.tv_num)).setText("新增:   查看次数 "+bean.getReadCount() + "   转发次数 "  + bean.getReShareCount());
                ((TextView)mHeaderTrans.findViewById(R.id.tv_time)).setText(DateUtils.fromTodaySimple(bean.getCreateTime()));
                mHeaderTrans.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteManager.getInstance(CustomerShareDetailFragment.this).route(WebBean.getWebPage("http://news.example/cgwh5/news.html?id=" + bean.getNewsId()));
                    }
                });
            }else {
                mHeaderShare.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteManager.getInstance(CustomerShareDetailFragment.this).route(WebBean.getWebPage("http://news.example/cgwh5/news.html?id=" + bean.getNewsId()));
                    }
                });
                ((TextView)mHeaderShare.findViewById(R.id.tv_content)).setText(bean.getNewsTitle());
                ((TextView)mHeaderShare.findViewById(R.id.tv_num)).setText("查看次数 " + bean.getReadCount() +  "   查看人数 " + bean.getReadUserCount() + "   分享次数 " + bean.getReShareCount());
                ((TextView)mHeaderShare.findViewById(R.id.tv_time)).setText(DateUtils.formatDateTimeHeng(bean.getCreateTime()));
            }
        }
    }

    @Override
    public void onDetailFail(String msg) {
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }
}

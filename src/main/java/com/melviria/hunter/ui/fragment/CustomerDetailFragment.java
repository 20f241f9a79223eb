/*
 * Shows one prospect's detail screen. A header carries the avatar, name, source, last-visit time,
 * three pie charts with matching tag lists, and a call bar, and it sits above a list of
 * reading-track entries. open packs wxUid and logId into the arguments, and onPre reads them back
 * for the refresh listener. Each refresh sends two presenter requests: getDetail fills the header
 * through onDetailSuccess or onDetailFail, and getList fills the adapter through onListSuccess or
 * onListFail. Both results stop the refresh. initList must run before any detail result, because
 * the chart code indexes the color and TextView arrays it builds.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CustomerDetailBean;
import com.melviria.hunter.bean.CustomerDetailListBean;
import com.melviria.hunter.bean.PieModel;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.CustomerDetailPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.PieChartView;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.melviria.hunter.widget.tagview.Tag;
import com.melviria.hunter.widget.tagview.TagView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.XOutdatedUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailFragment extends BaseFragment<CustomerDetailPresenter> implements CustomerDetailPresenter.Inter {
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;
    @BindView(R.id.rl_call)
    public RelativeLayout mRlCall;
    @BindView(R.id.tv_call)
    public TextView mTvCall;


    /**
     * Holds the reading-track rows; the inner adapter's bindData also reads its data count to find
     * the last row.
     */
    private CustomerDetailAdapter mAdapter;
    /**
     * Inflated once in initView; every header lookup in the callbacks goes through this view, so
     * it must exist before any presenter result arrives.
     */
    private View mHeader;

    /**
     * Filled from the arguments in onPre, with 0 when the key is absent, and sent with every
     * refresh request.
     */
    private int wxUid;
    private int logId;

    /**
     * Six pie colors indexed by tag position and shared by all three charts, so the entry at a
     * given position gets the same color in each chart.
     */
    private int[] chartColor;

    /**
     * Six tag text colors, indexed by tag position like chartColor.
     */
    private int[] tagTextColor;

    /**
     * Six tag background colors, indexed by tag position like chartColor.
     */
    private int[] tagColor;

    /**
     * Six percentage slots for the car chart (tv_num1 to tv_num6); slot i shows tag i, and unused
     * slots are hidden on each success.
     */
    private TextView[] tvsCarPercent;

    private TextView[] tvsCarName;

    private TextView[] tvsPricePercent;

    private TextView[] tvsPriceName;

    private TextView[] tvsBrandPercent;

    private TextView[] tvsBrandName;

    /**
     * Starts the container activity with this fragment's class name; the Bundle keys must match
     * the ones onPre reads.
     */
    public static void open(ActivityHelper helper, int wxUid, int logId) {
        Bundle bundle = new Bundle();
        bundle.putInt("wxUid", wxUid);
        bundle.putInt("logId", logId);
        XFragmentContainerActivity.open(helper, CustomerDetailFragment.class.getName(), bundle, 0);
    }

    /**
     * Creates a fresh presenter with this fragment as its result callback.
     */
    @Override
    public CustomerDetailPresenter getPresenter() {
        return new CustomerDetailPresenter(this);
    }

    /**
     * Reads the ids that open stored, under the same keys.
     */
    @Override
    protected void onPre() {
        wxUid = getArguments().getInt("wxUid", 0);
        logId = getArguments().getInt("logId", 0);
    }

    @Override
    public void initView(View view) {
        // Gives the action bar a finish button tied to the host activity.
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("潜客详情");
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getHeightDivider(0, 0, 0, 0));
        // The constructor only keeps mRv; the adapter is attached further down, after the header
        // has been added.
        mAdapter = new CustomerDetailAdapter(mRv);

        mRefreshView.setAutoRefresh(true);
        // Each refresh reloads both the header details and the track list; the two results arrive
        // independently and each one stops the refresh.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getDetail(wxUid, logId);
                presenter.getList(wxUid);
            }
        });

        // Passing mRv as parent with attachToRoot false gives the header RecyclerView layout
        // params without attaching it; the adapter adds it as a header view.
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.header_customer_detail, mRv, false);
        // Must run here so the color and slot arrays exist before onDetailSuccess indexes them.
        initList(mHeader);
        mAdapter.addHeaderView(mHeader);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    @Override
    public void onDetailSuccess(final CustomerDetailBean bean) {
        mRefreshView.stopRefresh(true);
        // Shows the header content block again, because onDetailFail hides it.
        mHeader.findViewById(R.id.ll).setVisibility(View.VISIBLE);
        XImage.getInstance().load((ImageView) mHeader.findViewById(R.id.iv), bean.getHeadImgUrl(), R.drawable.img_head_left, new GlideCircleTransform(getContext()));
        // The name appears as the nickname alone, or as the nickname plus the order's customer
        // name when one exists; for example "Li" and "Wang" give "Li(Wang)".
        if (Judge.isEmpty(bean.getOrderInfo()) || Judge.isEmpty(bean.getOrderInfo().getCustomerName()))
            ((TextView) mHeader.findViewById(R.id.tv_name)).setText(bean.getNickName());
        else
            ((TextView) mHeader.findViewById(R.id.tv_name)).setText(bean.getNickName() + "(" + bean.getOrderInfo().getCustomerName() + ")");
        ((TextView) mHeader.findViewById(R.id.tv_from)).setText("来自" + bean.getSource());
        ((TextView) mHeader.findViewById(R.id.tv_time)).setText("最近访问：" + DateUtils.getMonth(bean.getLastAccessTime()) + "月" + DateUtils.getDay(bean.getLastAccessTime()) + "日  "
                + DateUtils.getHour(bean.getLastAccessTime()) + ":" + DateUtils.getMinute(bean.getLastAccessTime()));
        // The whole chart area is hidden only when all three tag lists are empty; otherwise each
        // section below decides on its own.
        if (Judge.isEmpty(bean.getTags().getSerialTag()) && Judge.isEmpty(bean.getTags().getPriceTag()) && Judge.isEmpty(bean.getTags().getBrandTag()))
            mHeader.findViewById(R.id.ll_chart).setVisibility(View.GONE);
        else
            mHeader.findViewById(R.id.ll_chart).setVisibility(View.VISIBLE);
        if (Judge.isEmpty(bean.getTags().getSerialTag())) {
            mHeader.findViewById(R.id.rl_car).setVisibility(View.GONE);
        } else {
            mHeader.findViewById(R.id.rl_car).setVisibility(View.VISIBLE);
            // Total of all counts in the list; it is the denominator for both the percentages and
            // the pie fractions.
            int all = 0;
            for (CustomerDetailBean.TagsBean.TagBean tag : bean.getTags().getSerialTag()) {
                all += tag.getCnt();
            }
            List<PieModel> serialList = new ArrayList<>();
            TagView tagview = ((TagView) mHeader.findViewById(R.id.tagview1));
            // Clearing first stops a repeated refresh from stacking the old tags on top of the new
            // ones.
            tagview.removeAllViews();
            for (int i = 0; i < bean.getTags().getSerialTag().size(); i++) {
                // The percentage is truncated to an int, so counts 1, 1, 1 give 33% each, and the
                // shown values can add up to less than 100.
                tvsCarPercent[i].setText((int) (bean.getTags().getSerialTag().get(i).getCnt() * 100f / all) + "%");
                tvsCarPercent[i].setVisibility(View.VISIBLE);
                tvsCarName[i].setText(bean.getTags().getSerialTag().get(i).getLabel());
                tvsCarName[i].setVisibility(View.VISIBLE);

                // The pie slice takes the exact float share, for example 1 / 3 = 0.333, unlike the
                // truncated text.
                PieModel pm = new PieModel(chartColor[i], ((float) bean.getTags().getSerialTag().get(i).getCnt()) / all);
                serialList.add(pm);

                // The tag text is the label followed by its count in parentheses, for example "SUV
                // (3)".
                Tag tag = new Tag(bean.getTags().getSerialTag().get(i).getLabel() + " (" + bean.getTags().getSerialTag().get(i).getCnt() + ")");
                tag.tagTextColor = tagTextColor[i];
                tag.layoutColor = tagColor[i];
                // Corner radius of 20dp, converted to pixels for the tag view.
                tag.radius = XDensityUtils.dp2px(20f);
                tag.tagTextSize = 12f;
                tag.layoutBorderSize = 0f;
                tag.isDeletable = false;
                tagview.addTag(tag);
            }
            // Hides the slots past the list size, since a previous refresh may have shown them; 2
            // tags hide slots 2 through 5.
            for (int i = bean.getTags().getSerialTag().size(); i < tvsCarPercent.length; i++) {
                tvsCarPercent[i].setVisibility(View.GONE);
                tvsCarName[i].setVisibility(View.GONE);
            }
            ((PieChartView) mHeader.findViewById(R.id.chart_car)).setData(serialList);
            ((PieChartView) mHeader.findViewById(R.id.chart_car)).startAnima();
        }

        // Same steps as the car section, using tagview2, the price slot arrays and chart_price.
        if (Judge.isEmpty(bean.getTags().getPriceTag())) {
            mHeader.findViewById(R.id.rl_price).setVisibility(View.GONE);
        } else {
            mHeader.findViewById(R.id.rl_price).setVisibility(View.VISIBLE);
            int all = 0;
            for (CustomerDetailBean.TagsBean.TagBean tag : bean.getTags().getPriceTag()) {
                all += tag.getCnt();
            }
            List<PieModel> priceList = new ArrayList<>();
            TagView tagview = ((TagView) mHeader.findViewById(R.id.tagview2));
            tagview.removeAllViews();
            for (int i = 0; i < bean.getTags().getPriceTag().size(); i++) {
                tvsPricePercent[i].setText((int) (bean.getTags().getPriceTag().get(i).getCnt() * 100f / all) + "%");
                tvsPricePercent[i].setVisibility(View.VISIBLE);
                tvsPriceName[i].setText(bean.getTags().getPriceTag().get(i).getLabel());
                tvsPriceName[i].setVisibility(View.VISIBLE);

                PieModel pm = new PieModel(chartColor[i], ((float) bean.getTags().getPriceTag().get(i).getCnt()) / all);
                priceList.add(pm);

                Tag tag = new Tag(bean.getTags().getPriceTag().get(i).getLabel() + " (" + bean.getTags().getPriceTag().get(i).getCnt() + ")");
                tag.tagTextColor = tagTextColor[i];
                tag.layoutColor = tagColor[i];
                tag.radius = XDensityUtils.dp2px(20f);
                tag.tagTextSize = 12f;
                tag.layoutBorderSize = 0f;
                tag.isDeletable = false;
                tagview.addTag(tag);
            }
            for (int i = bean.getTags().getPriceTag().size(); i < tvsPricePercent.length; i++) {
                tvsPricePercent[i].setVisibility(View.GONE);
                tvsPriceName[i].setVisibility(View.GONE);
            }
            ((PieChartView) mHeader.findViewById(R.id.chart_price)).setData(priceList);
            ((PieChartView) mHeader.findViewById(R.id.chart_price)).startAnima();
        }

        // Same steps as the car section, using tagview3, the brand slot arrays and chart_brand;
        // the local list is named priceList but holds the brand slices.
        if (Judge.isEmpty(bean.getTags().getBrandTag())) {
            mHeader.findViewById(R.id.rl_brand).setVisibility(View.GONE);
        } else {
            mHeader.findViewById(R.id.rl_brand).setVisibility(View.VISIBLE);
            int all = 0;
            for (CustomerDetailBean.TagsBean.TagBean tag : bean.getTags().getBrandTag()) {
                all += tag.getCnt();
            }
            List<PieModel> priceList = new ArrayList<>();
            TagView tagview = ((TagView) mHeader.findViewById(R.id.tagview3));
            tagview.removeAllViews();
            for (int i = 0; i < bean.getTags().getBrandTag().size(); i++) {
                tvsBrandPercent[i].setText((int) (bean.getTags().getBrandTag().get(i).getCnt() * 100f / all) + "%");
                tvsBrandPercent[i].setVisibility(View.VISIBLE);
                tvsBrandName[i].setText(bean.getTags().getBrandTag().get(i).getLabel());
                tvsBrandName[i].setVisibility(View.VISIBLE);

                PieModel pm = new PieModel(chartColor[i], ((float) bean.getTags().getBrandTag().get(i).getCnt()) / all);
                priceList.add(pm);

                Tag tag = new Tag(bean.getTags().getBrandTag().get(i).getLabel() + " (" + bean.getTags().getBrandTag().get(i).getCnt() + ")");
                tag.tagTextColor = tagTextColor[i];
                tag.layoutColor = tagColor[i];
                tag.radius = XDensityUtils.dp2px(20f);
                tag.tagTextSize = 12f;
                tag.layoutBorderSize = 0f;
                tag.isDeletable = false;
                tagview.addTag(tag);
            }
            for (int i = bean.getTags().getBrandTag().size(); i < tvsBrandPercent.length; i++) {
                tvsBrandPercent[i].setVisibility(View.GONE);
                tvsBrandName[i].setVisibility(View.GONE);
            }
            ((PieChartView) mHeader.findViewById(R.id.chart_brand)).setData(priceList);
            ((PieChartView) mHeader.findViewById(R.id.chart_brand)).startAnima();
        }

        // The call bar appears only when order info exists; its number is the order's mobile.
        if (Judge.isEmpty(bean.getOrderInfo())) {
            mRlCall.setVisibility(View.GONE);
        } else {
            mRlCall.setVisibility(View.VISIBLE);
            mTvCall.setText(bean.getOrderInfo().getMobile());
            // Replaced on each success, so the captured bean is always the latest detail.
            mRlCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for CALL_PHONE with request code 100; the call dialog opens only on
                    // grant, and a denial shows the tips dialog instead.
                    XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE},
                            new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    showDialog(bean.getOrderInfo().getMobile(), "呼叫", "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 系统拨号页，不用权限
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getOrderInfo().getMobile()));
                                                    // Sets FLAG_ACTIVITY_NEW_TASK on the dial intent
                                                    // before it is started.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    // mDialog is the dialog shown by showDialog; it is
                                                    // dismissed once the dialer has been started.
                                                    mDialog.dismiss();
                                                }
                                            });
                                }

                                @Override
                                public void onPermissionDenied() {
                                    XPermission.showTipsDialog(getContext());
                                }
                            });

                }
            });
        }

    }

    /**
     * Hides only the header content block; the list and its history label are left unchanged.
     */
    @Override
    public void onDetailFail(String s) {
        mHeader.findViewById(R.id.ll).setVisibility(View.GONE);
        mRefreshView.stopRefresh(true);
        XToast.error(s);
    }

    @Override
    public void onListSuccess(List<CustomerDetailListBean.ListBean> list) {
        mRefreshView.stopRefresh(true);
        // Clearing first makes each refresh replace the rows rather than append to them.
        mAdapter.clear();
        if (!Judge.isEmpty(list)) {
            mAdapter.addAll(list);
            // The history label is shown only when at least one row exists.
            mHeader.findViewById(R.id.tv_his).setVisibility(View.VISIBLE);
        } else {
            mHeader.findViewById(R.id.tv_his).setVisibility(View.GONE);
        }

    }

    /**
     * Leaves the current rows in place and only stops the refresh and shows the error.
     */
    @Override
    public void onListFail(String s) {
        mRefreshView.stopRefresh(true);
        XToast.error(s);
    }

    /**
     * Looks up the fixed slot views in the header: car uses ids 1 to 6, price uses 7 to 12 and
     * brand uses 13 to 18. Each array holds six entries, one per tag position.
     */
    private void initList(View header) {
        chartColor = new int[]{XOutdatedUtils.getColor(R.color.chart_one), XOutdatedUtils.getColor(R.color.chart_two), XOutdatedUtils.getColor(R.color.chart_three)
                , XOutdatedUtils.getColor(R.color.chart_four), XOutdatedUtils.getColor(R.color.chart_five), XOutdatedUtils.getColor(R.color.chart_six)};
        tagTextColor = new int[]{XOutdatedUtils.getColor(R.color.chart_text_one), XOutdatedUtils.getColor(R.color.chart_text_two), XOutdatedUtils.getColor(R.color.chart_text_three)
                , XOutdatedUtils.getColor(R.color.chart_text_four), XOutdatedUtils.getColor(R.color.chart_text_five), XOutdatedUtils.getColor(R.color.chart_text_six)};
        tagColor = new int[]{XOutdatedUtils.getColor(R.color.chart_tag_one), XOutdatedUtils.getColor(R.color.chart_tag_two), XOutdatedUtils.getColor(R.color.chart_tag_three)
                , XOutdatedUtils.getColor(R.color.chart_tag_four), XOutdatedUtils.getColor(R.color.chart_tag_five), XOutdatedUtils.getColor(R.color.chart_tag_six)};

        tvsCarPercent = new TextView[]{(TextView) header.findViewById(R.id.tv_num1), (TextView) header.findViewById(R.id.tv_num2),
                (TextView) header.findViewById(R.id.tv_num3), (TextView) header.findViewById(R.id.tv_num4),
                (TextView) header.findViewById(R.id.tv_num5), (TextView) header.findViewById(R.id.tv_num6)};
        tvsCarName = new TextView[]{(TextView) header.findViewById(R.id.tv_name1), (TextView) header.findViewById(R.id.tv_name2),
                (TextView) header.findViewById(R.id.tv_name3), (TextView) header.findViewById(R.id.tv_name4),
                (TextView) header.findViewById(R.id.tv_name5), (TextView) header.findViewById(R.id.tv_name6)};

        tvsPricePercent = new TextView[]{(TextView) header.findViewById(R.id.tv_num7), (TextView) header.findViewById(R.id.tv_num8),
                (TextView) header.findViewById(R.id.tv_num9), (TextView) header.findViewById(R.id.tv_num10),
                (TextView) header.findViewById(R.id.tv_num11), (TextView) header.findViewById(R.id.tv_num12)};
        tvsPriceName = new TextView[]{(TextView) header.findViewById(R.id.tv_name7), (TextView) header.findViewById(R.id.tv_name8),
                (TextView) header.findViewById(R.id.tv_name9), (TextView) header.findViewById(R.id.tv_name10),
                (TextView) header.findViewById(R.id.tv_name11), (TextView) header.findViewById(R.id.tv_name12)};

        tvsBrandPercent = new TextView[]{(TextView) header.findViewById(R.id.tv_num13), (TextView) header.findViewById(R.id.tv_num14),
                (TextView) header.findViewById(R.id.tv_num15), (TextView) header.findViewById(R.id.tv_num16),
                (TextView) header.findViewById(R.id.tv_num17), (TextView) header.findViewById(R.id.tv_num18)};
        tvsBrandName = new TextView[]{(TextView) header.findViewById(R.id.tv_name13), (TextView) header.findViewById(R.id.tv_name14),
                (TextView) header.findViewById(R.id.tv_name15), (TextView) header.findViewById(R.id.tv_name16),
                (TextView) header.findViewById(R.id.tv_name17), (TextView) header.findViewById(R.id.tv_name18)};
    }

    /**
     * Starts with an empty list and binds each row with the item_read_track layout.
     */
    public class CustomerDetailAdapter extends XRecyclerViewAdapter<CustomerDetailListBean.ListBean> {

        public CustomerDetailAdapter(@NonNull RecyclerView mRecyclerView) {
            super(mRecyclerView, new ArrayList<CustomerDetailListBean.ListBean>(), R.layout.item_read_track);
        }

        /**
         * position is the data index, not counting the header, so 0 is the first track entry. A
         * single entry hides both lines because it is both first and last.
         */
        @Override
        protected void bindData(XViewHolder holder, CustomerDetailListBean.ListBean data, int position) {
            if (position == 0) // 第一条数据，上比例尺线不显示
                holder.setVisible(R.id.line1, false);
            else
                holder.setVisible(R.id.line1, true);

            // Reads the count through the outer mAdapter field, which is this same adapter once
            // initView has run.
            if (position == mAdapter.getDataCount() - 1) // 最后一条数据，下比例尺线不显示
                holder.setVisible(R.id.line2, false);
            else
                holder.setVisible(R.id.line2, true);

            // Action type 2 shows the viewed user's name; any other type shows the news title.
            if (data.getActionType() == 2)
                holder.setText(R.id.tv_content, "查看了|" + data.getUserName() + "的名片");
            else
                holder.setText(R.id.tv_content, "查看了|" + data.getNewsTitle());
            // Shows the time of day and the date as two separate labels, both taken from the same
            // createTime.
            holder.setText(R.id.tv_minute, DateUtils.getHour(data.getCreateTime()) + ":" + DateUtils.getMinute(data.getCreateTime()));
            holder.setText(R.id.tv_month, DateUtils.getMonth(data.getCreateTime()) + "月" + DateUtils.getDay(data.getCreateTime()) + "日");
        }
    }
}

/*
 * Shows the user's coupon list in a fragment hosted by a container activity. initView sets up the
 * action bar, the list layout, the dividers, the sticky headers and a pull-to-refresh view that
 * refreshes automatically. Each refresh asks the presenter for coupons, and the presenter answers
 * through onCouponListSuccess or onCouponListFailure. Both callbacks stop the refresh and switch
 * the adapter between its empty, content and error states. Tapping retry on the error state starts
 * another refresh, and the action bar's rules button routes to a web page.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.presenter.CouponPresenter;
import com.melviria.hunter.ui.adapter.CouponAdapter;
import com.melviria.hunter.ui.adapter.CouponDirectStickyHeaderAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.List;

public class CouponFragment extends BaseFragment<CouponPresenter> implements CouponPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;

    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;

    @BindView(R.id.rv)
    RecyclerView mRv;

    private CouponAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    public static void open(ActivityHelper activity) {
        // Opens the container activity with this class's name so that it hosts a new
        // CouponFragment, with no arguments passed.
        XFragmentContainerActivity.open(activity, CouponFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_my_coupon;
    }

    @Override
    public CouponPresenter getPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View view) {
        mXab.setTitle("我的优惠券");
        mXab.hasFinishBtn(getActivity());

        // 设置recyclerView布局管理器
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        // 设置RecyclerView分割线
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(10), 0, 0));

        // 自动刷新
        mRefreshView.setAutoRefresh(true);
        // Every refresh, including the automatic first one, reloads the list through the
        // presenter. Its result arrives only in the two callback methods below.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getCouponList();
            }
        });

        mAdapter = new CouponAdapter(mRv);
        mRv.setAdapter(mAdapter);

        // The sticky header adapter is built from mAdapter's data list, so mAdapter must be
        // created before this line.
        StickyHeaderDecoration decor = new StickyHeaderDecoration(new CouponDirectStickyHeaderAdapter(getContext(), mAdapter.getDataLists()));
        decor.setIncludeHeader(false);
        mRv.addItemDecoration(decor);

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry goes through the refresh view, so it follows the same onRefresh path and
                // presenter request as a manual pull.
                mRefreshView.autoRefresh();
            }
        });

        mXab.setRightTwo("规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.getInstance(CouponFragment.this).route(WebBean.getWebPage("http://hd.example/chedouNewB/activityRulesGuwen.html"));
            }
        });
    }

    @Override
    public void onCouponListSuccess(List<CouponBean> couponBeans) {
        // The refresh is stopped on both success and failure, so the indicator ends whatever the
        // outcome.
        mRefreshView.stopRefresh(true);
        // A null or empty result shows the empty message and leaves the old items in the adapter.
        if (Judge.isEmpty(couponBeans)) {
            mAdapter.showEmpty("暂无数据");
        } else {
            // The old items are cleared first so that a refresh replaces the list rather than
            // appending to it.
            mAdapter.clear();
            mAdapter.showContent();
            mAdapter.addAll(couponBeans);
            mAdapter.showLoadComplete();
        }
    }

    @Override
    public void onCouponListFailure(String errorMsg) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }
}

/*
 * Lists the user's vouchers in a single request with no paging. Auto-refresh, pull-to-refresh and
 * the error retry each clear the adapter and ask the presenter again. The presenter answers
 * through onCouponSuccess, which shows the list or an empty message, or through onCouponFailed,
 * which shows the error view.
 */
package com.melviria.hunter.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.presenter.MyCouponPresenter;
import com.melviria.hunter.ui.adapter.MyCouponAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class MyCouponFragment extends BaseFragment<MyCouponPresenter> implements MyCouponPresenter.Inter {

    /**
     * Built in initView around the bound RecyclerView; the refresh and result callbacks all use
     * it.
     */
    private MyCouponAdapter mAdapter;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyCouponFragment.class.getName(), null, 0);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fg_my_coupon;
    }

    @Override
    public MyCouponPresenter getPresenter() {
        return new MyCouponPresenter(this);
    }

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.xab)
    XActionBar mXab;

    @Override
    public void initView(View view) {

        mXab.setTitle("我的代金券");
        mXab.hasFinishBtn(getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mAdapter = new MyCouponAdapter(mRv);
        mRv.setAdapter(mAdapter);

        // Auto-refresh fires the listener below, which makes the first request, so initView does
        // not call the presenter itself.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because results are appended; otherwise each refresh
                // would repeat every voucher.
                mAdapter.clear();
                presenter.getAllCoupon();
            }
        });

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads in the same way as a refresh, starting from an empty list.
                mAdapter.clear();
                presenter.getAllCoupon();
            }
        });
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void onCouponSuccess(List<CouponBean> couponList) {
        mRefreshView.stopRefresh(true);
        mAdapter.addAll(couponList);
        // The count is taken after appending, so an empty reply after a clear shows the empty
        // message instead of a blank list.
        if (mAdapter.getDataCount() != 0) {
            mAdapter.showContent();
        } else {
            mAdapter.showEmpty("暂无优惠券！");
        }
    }

    @Override
    public void onCouponFailed(String error) {
        mRefreshView.stopRefresh(true);
        XToast.error(error);
        mAdapter.showError();
    }
}

/*
 * Shows a wallet screen: a header of balance figures from MyWalletPresenter.getWalletDetail and a
 * paged list of account entries from getList. Refresh and retry reset the cursor offset to 0 and
 * request both again. Load-more asks for the next page from the current offset, and onListSuccess
 * replaces the rows when offset is 0 and appends them otherwise. onSuccessDetail also stores the
 * available amount and the account state, which the title-bar withdraw button checks before it
 * opens the withdrawal screen or the payout-account binding screen.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.AcMoneyBean;
import com.melviria.hunter.bean.MyWalletDetail;
import com.melviria.hunter.presenter.MyWalletPresenter;
import com.melviria.hunter.ui.adapter.MyWalletAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.AuthManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class MyWalletFragment extends BaseFragment<MyWalletPresenter> implements MyWalletPresenter.MyWalletInter {


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_can_get_money)
    TextView mTvCanGetMoney;
    @BindView(R.id.tv_frozen_money)
    TextView mTvFrozenMoney;
    @BindView(R.id.tv_yesterday_money)
    TextView mTvYesterdayMoney;
    @BindView(R.id.tv_month_income)
    TextView mTvMonthIncome;

    private MyWalletAdapter mAdapter;
    /**
     * Rows behind the adapter and the item-click lookup. It is created in onPre, so it must exist
     * before initView hands it to MyWalletAdapter.
     */
    private ArrayList<AcMoneyBean> list;
    /**
     * Paging cursor, not a count: it holds the acDetailId of the last row received, and 0 means
     * start again from the first page.
     */
    private long offset = 0;
    /**
     * Page size sent with every list request and compared against each page's length to decide
     * whether load-more stays on.
     */
    private int size = 20;
    /**
     * Last available amount from onSuccessDetail; it stays 0 until a detail arrives.
     */
    private double mAvailableMoney;
    /**
     * Account state from onSuccessDetail. The withdraw button acts only on 0 and 1, so any other
     * value makes a tap do nothing after the auth check.
     */
    private int mIsFrozen;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyWalletFragment.class.getName(), null, 0);
    }

    @Override
    protected void onPre() {
        list = new ArrayList<>();
    }

    @Override
    public MyWalletPresenter getPresenter() {
        return new MyWalletPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_wallet;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("我的钱包");
        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("提现", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal needs check(AuthManager.AUTH_WITHDRAW) to pass. mAvailableMoney is 0
                // until the first detail loads, so an early tap only shows the no-amount toast.
                if (AuthManager.getInstance(getContext()).check(AuthManager.AUTH_WITHDRAW)) {
                    if (mIsFrozen == 0) {
                        if (mAvailableMoney > 0) {
                            //是否绑定过支付宝
                            if (!Judge.isEmpty(getUser().getAlipay())) {
                                GetMoneyFragment.open(MyWalletFragment.this, mAvailableMoney, getUser().getAlipay());
                            } else {
                                AlipayBindFragment.openForBind(MyWalletFragment.this);
                            }
                        } else {
                            XToast.normal("无可提现金额");
                        }
                    } else if (mIsFrozen == 1) {
                        XToast.normal("您的资金账户已被冻结，请联系客服");
                    }
                }
            }
        });
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes onListSuccess clear the old rows instead of
                // appending. Detail and list are requested separately, and only the list callbacks
                // stop the refresh indicator.
                offset = 0;
                presenter.getWalletDetail();
                presenter.getList(size, offset);
            }
        });
        mRecycleView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(1)));
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyWalletAdapter(mRecycleView, list);
        mRecycleView.setAdapter(mAdapter);
        // Load-more stays off until a first full page turns it on in onListSuccess.
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // No reset here, so the request continues after the last acDetailId stored from
                // the previous page.
                presenter.getList(size, offset);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                offset = 0;
                presenter.getWalletDetail();
                presenter.getList(size, offset);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Relies on the adapter position matching the same index in list.
                IncomeDetailFragment.open(MyWalletFragment.this, list.get(position).getAcDetailId());
            }
        });
        mTvFrozenMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMoneyScheduleListFragment.open(MyWalletFragment.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back from the withdrawal, detail or
        // binding screens turns auto-refresh on again.
        mRefreshView.setAutoRefresh(true);
    }


    @Override
    public void onSuccessDetail(MyWalletDetail myWalletDetail) {
        // A null or empty detail leaves the previous figures and the stored amount and state
        // unchanged.
        if (!Judge.isEmpty(myWalletDetail)) {
            mAvailableMoney = myWalletDetail.getAvailableMoney();
            mTvCanGetMoney.setText(FormatUtils.formatDouble(mAvailableMoney));
            mTvFrozenMoney.setText("提现中金额：" + FormatUtils.formatDouble(myWalletDetail.getFrozenMoney()));
            mTvYesterdayMoney.setText(FormatUtils.formatDouble(myWalletDetail.getYesterdayIncome()));
            mTvMonthIncome.setText(FormatUtils.formatDouble(myWalletDetail.getBeforeMonthIncome()));
            mIsFrozen = myWalletDetail.getAccountState();
        }
    }

    @Override
    public void onFailDetail(String error) {
        XToast.normal(error);
    }

    @Override
    public void onListSuccess(List<AcMoneyBean> acMoneyBeans) {
        mRefreshView.stopRefresh(true);
        // A cursor of 0 means this page answers a refresh or retry, so the old rows go before the
        // new ones are added.
        if (offset == 0) {
            list.clear();
        }
        if (Judge.isEmpty(acMoneyBeans)) {
            // An empty page ends load-more; the empty view shows only when there are no rows.
            mAdapter.isLoadMore(false);
            if (list.isEmpty()) {
                mAdapter.showEmpty("暂无流水");
            }
        } else {
            mAdapter.showContent();
            // The next cursor is the id of this page's last row: a page ending at acDetailId 1345
            // makes the next load-more call getList(20, 1345).
            offset = acMoneyBeans.get(acMoneyBeans.size() - 1).getAcDetailId();
            list.addAll(acMoneyBeans);
            // A full page may have more behind it.
            mAdapter.isLoadMore(acMoneyBeans.size() >= size);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailList(String error) {
        // Only stops the indicator and shows the error; rows and offset stay, so a later load-more
        // repeats the same cursor.
        mRefreshView.stopRefresh(true);
        XToast.normal(error);
    }
}

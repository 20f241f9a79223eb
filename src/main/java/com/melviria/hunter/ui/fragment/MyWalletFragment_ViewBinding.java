/*
 * Connects MyWalletFragment's @BindView fields to its views. The constructor looks up each id in
 * the given root view and assigns the matching field, and unbind later clears them all.
 * findRequiredViewAsType throws if an id is missing or the view has another type, so the root must
 * contain all seven ids with these classes.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class MyWalletFragment_ViewBinding implements Unbinder {
    private MyWalletFragment target;

    @UiThread
    public MyWalletFragment_ViewBinding(MyWalletFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the exception message if this lookup fails.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
        target.mTvCanGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_get_money, "field 'mTvCanGetMoney'", TextView.class);
        target.mTvFrozenMoney = Utils.findRequiredViewAsType(source, R.id.tv_frozen_money, "field 'mTvFrozenMoney'", TextView.class);
        target.mTvYesterdayMoney = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_money, "field 'mTvYesterdayMoney'", TextView.class);
        target.mTvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'mTvMonthIncome'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletFragment target = this.target;
        // Unbinding works once per binding: target is cleared first, so a second call throws
        // instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mRefreshView = null;
        target.mRecycleView = null;
        target.mTvCanGetMoney = null;
        target.mTvFrozenMoney = null;
        target.mTvYesterdayMoney = null;
        target.mTvMonthIncome = null;
    }
}

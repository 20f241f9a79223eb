/*
 * Connects the five @BindView fields of CustomerDetailFragment to their views in the given root,
 * and clears them again on unbind. The constructor looks up each id with ButterKnife's
 * findRequiredViewAsType, which throws when a view is missing or has the wrong type. unbind can
 * succeed only once per binding.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class CustomerDetailFragment_ViewBinding implements Unbinder {
    private CustomerDetailFragment target;

    @UiThread
    public CustomerDetailFragment_ViewBinding(CustomerDetailFragment target, View source) {
        this.target = target;

        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
        target.mRlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'mRlCall'", RelativeLayout.class);
        target.mTvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'mTvCall'", TextView.class);
    }

    /**
     * Nulls the target before clearing the fields, so a second call hits the "Bindings already
     * cleared." exception. Clearing the fields then stops the fragment from keeping its destroyed
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomerDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
        target.mRlCall = null;
        target.mTvCall = null;
    }
}

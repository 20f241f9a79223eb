/*
 * Connects MyActivitiesFragment's three view fields to views found by id under the given root
 * view, and nulls them again on unbind.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class MyActivitiesFragment_ViewBinding implements Unbinder {
    private MyActivitiesFragment target;

    @UiThread
    public MyActivitiesFragment_ViewBinding(MyActivitiesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or has another view type.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_coupon, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyActivitiesFragment target = this.target;
        // The binding can be cleared only once; a second unbind throws because target has already
        // been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
    }
}

/*
 * Binds DealTaskFragment's action bar, RecyclerView and RefreshView fields to views found by id in
 * the source view, and nulls them again on unbind. No click listeners are attached, so unbind only
 * clears fields. A second unbind throws, because target is already null by then.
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

public class DealTaskFragment_ViewBinding implements Unbinder {
  private DealTaskFragment target;

  @UiThread
  public DealTaskFragment_ViewBinding(DealTaskFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_deal_task, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_deal_task, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView_deal_task, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
  }
}

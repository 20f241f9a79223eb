/*
 * Connects TabThreeFragment's three view fields to views found by id in source, casting each to
 * its declared type and failing if one is missing; unbind clears the fields again.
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

public class TabThreeFragment_ViewBinding implements Unbinder {
  private TabThreeFragment target;

  @UiThread
  public TabThreeFragment_ViewBinding(TabThreeFragment target, View source) {
    // Kept so unbind can reach the same fragment.
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRefreshView =
        Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'",
            RefreshView.class);
    target.mRecycleView =
        Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'",
            RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    TabThreeFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRefreshView = null;
    target.mRecycleView = null;
  }
}

/*
 * Binds BaseSelectAcitivity's five public view fields to views found by id under a root view, and
 * unbind clears them again. The layout a subclass uses must contain every one of these ids,
 * because each lookup is required and throws when a view is missing.
 */
package com.melviria.hunter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.FancyIndexer;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XSlidingLayer;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class BaseSelectAcitivity_ViewBinding implements Unbinder {
  private BaseSelectAcitivity target;

  @UiThread
  public BaseSelectAcitivity_ViewBinding(BaseSelectAcitivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSelectAcitivity_ViewBinding(BaseSelectAcitivity target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
    target.mIndexer = Utils.findRequiredViewAsType(source, R.id.fc_indexer, "field 'mIndexer'", FancyIndexer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSelectAcitivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mLayer = null;
    target.mIndexer = null;
  }
}

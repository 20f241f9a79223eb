/*
 * Butter Knife binder for SelectActivityShopFragment. The constructor finds the action bar, list,
 * refresh view and letter indexer by id in the inflated layout and assigns them to the fragment's
 * fields. unbind() sets those fields back to null. It may run once per binding, and a repeated
 * call throws IllegalStateException.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.FancyIndexer;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class SelectActivityShopFragment_ViewBinding implements Unbinder {
  private SelectActivityShopFragment target;

  @UiThread
  public SelectActivityShopFragment_ViewBinding(SelectActivityShopFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or is a different view type, and the quoted field
    // name goes into that error message.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mIndexer = Utils.findRequiredViewAsType(source, R.id.fc_indexer, "field 'mIndexer'", FancyIndexer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivityShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind() hits the guard above instead
    // of silently clearing twice.
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mIndexer = null;
  }
}

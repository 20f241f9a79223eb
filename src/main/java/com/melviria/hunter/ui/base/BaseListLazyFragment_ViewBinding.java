/*
 * Binds BaseListLazyFragment's action bar, RecyclerView and RefreshView by id from the source
 * view. Each lookup is required and typed, and unbind nulls all three fields.
 */
package com.melviria.hunter.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class BaseListLazyFragment_ViewBinding implements Unbinder {
  private BaseListLazyFragment target;

  @UiThread
  public BaseListLazyFragment_ViewBinding(BaseListLazyFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListLazyFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
  }
}

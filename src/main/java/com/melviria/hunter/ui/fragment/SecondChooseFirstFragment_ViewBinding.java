/*
 * Looks up the fragment's action bar, list and refresh view by id in the given root view, stores
 * them in the fragment's fields, and sets those fields back to null on unbind. Each lookup passes
 * the field name so that a missing id or a wrong view type can be reported by name.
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

public class SecondChooseFirstFragment_ViewBinding implements Unbinder {
  private SecondChooseFirstFragment target;

  @UiThread
  public SecondChooseFirstFragment_ViewBinding(SecondChooseFirstFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondChooseFirstFragment target = this.target;
    // Because target is cleared just below, a second call to unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
  }
}

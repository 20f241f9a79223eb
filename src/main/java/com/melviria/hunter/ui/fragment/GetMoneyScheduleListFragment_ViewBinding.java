/*
 * Looks up the three views GetMoneyScheduleListFragment declares with @BindView and assigns them
 * to its fields. unbind() later sets those fields back to null. The binding keeps a reference to
 * the fragment until unbind, and a second unbind throws.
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

public class GetMoneyScheduleListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private GetMoneyScheduleListFragment target;

  @UiThread
  public GetMoneyScheduleListFragment_ViewBinding(GetMoneyScheduleListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has a different
    // type. The quoted text names the field in that error message.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMoneyScheduleListFragment target = this.target;
    // A second call fails loudly instead of silently clearing fields that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the old view hierarchy after unbind.
    target.mXab = null;
    target.mRefreshView = null;
    target.mRecycleView = null;
  }
}

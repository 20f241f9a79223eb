/*
 * Binds PersonalMomentFragment's five view fields from the inflated layout by id, and clears them
 * again on unbind.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class PersonalMomentFragment_ViewBinding implements Unbinder {
  private PersonalMomentFragment target;

  @UiThread
  public PersonalMomentFragment_ViewBinding(PersonalMomentFragment target, View source) {
    this.target = target;

    // With ButterKnife's findRequired* helpers, binding throws if the view id is missing from the
    // layout or has an incompatible type. The quoted field name appears in that error.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
    target.mViewEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'mViewEmpty'");
    target.mBtPublish = Utils.findRequiredViewAsType(source, R.id.bt_publish, "field 'mBtPublish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMomentFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRefreshView = null;
    target.mRecycleView = null;
    target.mViewEmpty = null;
    target.mBtPublish = null;
  }
}

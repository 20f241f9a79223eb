/*
 * Binds AddressFilterActivity's four view fields from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root; each lookup fails if the view is missing or has the wrong type. unbind nulls the
 * fields and throws IllegalStateException when called a second time.
 */
package com.melviria.hunter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class AddressFilterActivity_ViewBinding implements Unbinder {
  private AddressFilterActivity target;

  @UiThread
  public AddressFilterActivity_ViewBinding(AddressFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressFilterActivity_ViewBinding(AddressFilterActivity target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFilterActivity target = this.target;
    // The target reference doubles as the bound flag: clearing it before the fields makes a repeat
    // unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mTvFollow = null;
    target.mTvAll = null;
    target.mRl = null;
  }
}

/*
 * Binds the action bar, the web view container and the button of a SignUpActivityTwoFragment
 * layout to its fields and nulls them again in unbind, following the Butter Knife Unbinder
 * contract.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class SignUpActivityTwoFragment_ViewBinding implements Unbinder {
  private SignUpActivityTwoFragment target;

  @UiThread
  public SignUpActivityTwoFragment_ViewBinding(SignUpActivityTwoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", FrameLayout.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivityTwoFragment target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mFl = null;
    target.mBt = null;
  }
}

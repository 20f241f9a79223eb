/*
 * Connects ApprovedSuccessFragment's action bar and button fields to the layout's views by id and
 * clears them on unbind. Each lookup throws, naming the field, if the view is missing or of
 * another type. A second unbind throws because the target is cleared first.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class ApprovedSuccessFragment_ViewBinding implements Unbinder {
  private ApprovedSuccessFragment target;

  @UiThread
  public ApprovedSuccessFragment_ViewBinding(ApprovedSuccessFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovedSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mBt = null;
  }
}

/*
 * Copies the views of a FirstChooseSecondFragment layout into the fragment's fields and later
 * clears them. The constructor finds each view by id under the given root view and casts it to the
 * field's type. unbind nulls the same seven fields and works only once per binding.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class FirstChooseSecondFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while it is bound; unbind sets it to null, and that null is what makes a
   * second unbind fail.
   */
  private FirstChooseSecondFragment target;

  @UiThread
  public FirstChooseSecondFragment_ViewBinding(FirstChooseSecondFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id has no view under source or the view is not of
    // the given class. The quoted field name is used only in that error message.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvWaring = Utils.findRequiredViewAsType(source, R.id.tv_waring, "field 'mTvWaring'", TextView.class);
    target.mLlWaring = Utils.findRequiredViewAsType(source, R.id.ll_waring, "field 'mLlWaring'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstChooseSecondFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, so a
    // double unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the fragment's fields are cleared, so the
    // fragment is not held through this object after unbind.
    this.target = null;

    target.mXab = null;
    target.mEt = null;
    target.mIvClear = null;
    target.mLlResult = null;
    target.mTvResult = null;
    target.mTvWaring = null;
    target.mLlWaring = null;
  }
}

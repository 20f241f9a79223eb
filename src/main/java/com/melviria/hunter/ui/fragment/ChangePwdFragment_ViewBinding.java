/*
 * Binds ChangePwdFragment's action bar, three text fields and confirm button from its layout, and
 * routes a debounced click on the button to the fragment's no-argument onClick(). unbind() may be
 * called at most once; it nulls those fields and removes the listener.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class ChangePwdFragment_ViewBinding implements Unbinder {
  private ChangePwdFragment target;

  /**
   * Kept only so unbind() can detach the listener from the button.
   */
  private View btnEnsureView;

  @UiThread
  public ChangePwdFragment_ViewBinding(final ChangePwdFragment target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_change_pwd, "field 'mXab'", XActionBar.class);
    target.mEtOriginal = Utils.findRequiredViewAsType(source, R.id.et_original, "field 'mEtOriginal'", EditText.class);
    target.mEtNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'mEtNew'", EditText.class);
    target.mEtEnsure = Utils.findRequiredViewAsType(source, R.id.et_ensure, "field 'mEtEnsure'", EditText.class);
    // Fetched untyped so the same view can be cast into mBtnEnsure and also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_ensure, "field 'mBtnEnsure' and method 'onClick'");
    target.mBtnEnsure = Utils.castView(view, R.id.btn_ensure, "field 'mBtnEnsure'", Button.class);
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the fragment's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtOriginal = null;
    target.mEtNew = null;
    target.mEtEnsure = null;
    target.mBtnEnsure = null;

    // Removing the listener releases the reference it holds to the fragment.
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
  }
}

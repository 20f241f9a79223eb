/*
 * Connects AlipayBindFragment's annotated fields to the views of its layout and sends
 * submit-button clicks to its onClick method. unbind reverses both steps.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class AlipayBindFragment_ViewBinding implements Unbinder {
  private AlipayBindFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View submitView;

  @UiThread
  public AlipayBindFragment_ViewBinding(final AlipayBindFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_alipay_bind, "field 'mXab'", XActionBar.class);
    target.mEtAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'mEtAlipayAccount'", EditText.class);
    target.mEtAlipayName = Utils.findRequiredViewAsType(source, R.id.et_alipay_name, "field 'mEtAlipayName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops quick repeated clicks before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvHind = Utils.findRequiredViewAsType(source, R.id.tv_hind, "field 'mTvHind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayBindFragment target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the layout's views.
    target.mXab = null;
    target.mEtAlipayAccount = null;
    target.mEtAlipayName = null;
    target.mBtnSubmit = null;
    target.mTvHind = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}

/*
 * Binds the action bar, the four text inputs, the camera icon and the button of a
 * SignUpActivityOneFragment layout to its fields, and clears them again under the Butter Knife
 * Unbinder contract. The constructor looks up each view by resource id in the given root view.
 * unbind nulls the same seven fields so the fragment keeps no views once they are gone.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class SignUpActivityOneFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; becoming null after unbind is what marks the bindings as cleared.
   */
  private SignUpActivityOneFragment target;

  @UiThread
  public SignUpActivityOneFragment_ViewBinding(SignUpActivityOneFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not of the expected type.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'mEtBankNum'", EditText.class);
    target.mIvCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivityOneFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtName = null;
    target.mEtBankNum = null;
    target.mIvCamera = null;
    target.mEtBank = null;
    target.mEtBankName = null;
    target.mBt = null;
  }
}

/*
 * Binds the fragment's RecyclerView field to the rv_choose_color view inside the given root view
 * and clears it on unbind.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;

public class ChooseColorFragment_ViewBinding implements Unbinder {
  private ChooseColorFragment target;

  @UiThread
  public ChooseColorFragment_ViewBinding(ChooseColorFragment target, View source) {
    this.target = target;

    target.mRvChooseColor = Utils.findRequiredViewAsType(source, R.id.rv_choose_color, "field 'mRvChooseColor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseColorFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChooseColor = null;
  }
}

/*
 * Binds the three view fields of ChooseColorActivity to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * fails when a view is missing or has the wrong type.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class ChooseColorActivity_ViewBinding implements Unbinder {
  private ChooseColorActivity target;

  @UiThread
  public ChooseColorActivity_ViewBinding(ChooseColorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseColorActivity_ViewBinding(ChooseColorActivity target, View source) {
    this.target = target;

    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl_choose_color, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_choose_color, "field 'mVp'", ViewPager.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_choose_color, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseColorActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above rather than
    // running again.
    this.target = null;

    target.mStl = null;
    target.mVp = null;
    target.mXab = null;
  }
}

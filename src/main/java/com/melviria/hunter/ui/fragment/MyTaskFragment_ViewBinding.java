/*
 * Binds the action bar, tab strip and pager of MyTaskFragment, and routes clicks on the rl_search
 * view to the fragment's onClick. The search view is kept in rlSearchView so unbind can detach its
 * listener. Unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XViewPager;

public class MyTaskFragment_ViewBinding implements Unbinder {
  private MyTaskFragment target;

  private View rlSearchView;

  @UiThread
  public MyTaskFragment_ViewBinding(final MyTaskFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mStl = null;
    target.mVp = null;

    // Removing the listener drops the anonymous listener's reference to target, so the view no
    // longer holds the fragment.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}

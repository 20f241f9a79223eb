/*
 * Binds HomePageFragment's ten @BindView fields and connects three clickable views to its single
 * onClick method through DebouncingOnClickListener. The click views are kept in fields so unbind()
 * can remove their listeners as well as null the fragment's fields. unbind() may run only once.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.NoScrollListView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * moreView, customerView and cardView are kept only so unbind can remove their listeners.
   */
  private View moreView;

  private View customerView;

  private View cardView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", ViewPager.class);
    target.llTopOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llTopOne'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.nslv, "field 'mListView'", NoScrollListView.class);
    target.RlQuickReport = Utils.findRequiredViewAsType(source, R.id.rl_quickreport, "field 'RlQuickReport'", RelativeLayout.class);
    target.mTvQuickReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvQuickReportTitle'", TextView.class);
    target.mTvQuickReportTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvQuickReportTime'", TextView.class);
    target.mTvQuickReportCount = Utils.findRequiredViewAsType(source, R.id.tv_share_desc, "field 'mTvQuickReportCount'", TextView.class);
    target.mTipCount = Utils.findRequiredViewAsType(source, R.id.tv_customer_tip, "field 'mTipCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    moreView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, so a quick
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick with the clicked view, and onClick tells them
        // apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_customer, "method 'onClick'");
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_card, "method 'onClick'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mStl = null;
    target.mVp = null;
    target.llTopOne = null;
    target.mListView = null;
    target.RlQuickReport = null;
    target.mTvQuickReportTitle = null;
    target.mTvQuickReportTime = null;
    target.mTvQuickReportCount = null;
    target.mTipCount = null;

    // Removing the listeners ends their link to the fragment through the captured target before
    // the view references are dropped.
    moreView.setOnClickListener(null);
    moreView = null;
    customerView.setOnClickListener(null);
    customerView = null;
    cardView.setOnClickListener(null);
    cardView = null;
  }
}

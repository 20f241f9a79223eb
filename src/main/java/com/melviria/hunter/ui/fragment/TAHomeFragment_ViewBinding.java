/*
 * Binds TAHomeFragment's annotated view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns the result to the
 * matching field, and unbind sets each of those fields back to null. unbind may run only once per
 * binding.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.stickheaderlayout.ScrollableLayout;

public class TAHomeFragment_ViewBinding implements Unbinder {
  private TAHomeFragment target;

  @UiThread
  public TAHomeFragment_ViewBinding(TAHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so a layout missing any of these ids cannot be bound.
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mVp'", ViewPager.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mScrollLayout'", ScrollableLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mBt1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mBt1'", ImageView.class);
    target.mBt2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mBt2'", ImageView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mIvBrand1 = Utils.findRequiredViewAsType(source, R.id.iv_brand1, "field 'mIvBrand1'", ImageView.class);
    target.mIvBrand2 = Utils.findRequiredViewAsType(source, R.id.iv_brand2, "field 'mIvBrand2'", ImageView.class);
    target.mIvBrand3 = Utils.findRequiredViewAsType(source, R.id.iv_brand3, "field 'mIvBrand3'", ImageView.class);
    // mVmaster is a plain View, so it needs the lookup without a type check.
    target.mVmaster = Utils.findRequiredView(source, R.id.rl_master, "field 'mVmaster'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TAHomeFragment target = this.target;
    // A second unbind on the same binding throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the fragment before clearing the fields, so it no longer
    // holds the fragment after unbinding.
    this.target = null;

    target.mStl = null;
    target.mXab = null;
    target.mVp = null;
    target.mScrollLayout = null;
    target.mTvLocation = null;
    target.mIvHead = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mTvScore = null;
    target.mBt1 = null;
    target.mBt2 = null;
    target.mTvRemark = null;
    target.mIvBrand1 = null;
    target.mIvBrand2 = null;
    target.mIvBrand3 = null;
    target.mVmaster = null;
  }
}

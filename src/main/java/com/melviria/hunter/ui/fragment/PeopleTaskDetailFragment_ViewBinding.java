/*
 * Connects the views of a layout to the 27 fields of a PeopleTaskDetailFragment and clears them
 * again in unbind, with no click handling. Each lookup goes through ButterKnife's Utils, which
 * throws IllegalStateException for a missing id or a wrong type. mLlStar and mLlPublish are
 * fetched as plain Views with no type check, and the other fields are checked against the class
 * given. unbind nulls every field and works once per binding.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class PeopleTaskDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings are already gone, and a further unbind call
   * throws.
   */
  private PeopleTaskDetailFragment target;

  /**
   * Must run on the UI thread. A missing id throws at that lookup, and the fields assigned before
   * it stay set.
   */
  @UiThread
  public PeopleTaskDetailFragment_ViewBinding(PeopleTaskDetailFragment target, View source) {
    this.target = target;

    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mTvCarBrand'", TextView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvCarCompact = Utils.findRequiredViewAsType(source, R.id.tv_car_compact, "field 'mTvCarCompact'", TextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
    target.mLlPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLlPic'", LinearLayout.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvUpOrDown = Utils.findRequiredViewAsType(source, R.id.tv_up_or_down, "field 'mTvUpOrDown'", TextView.class);
    target.mRlBottom1 = Utils.findRequiredViewAsType(source, R.id.rl_bottom1, "field 'mRlBottom1'", LinearLayout.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    // Fetched without a type, so the field must be declared as View for this assignment to
    // compile.
    target.mLlStar = Utils.findRequiredView(source, R.id.ll_star, "field 'mLlStar'");
    // mTvStar reads tv_star_count, while mTvStarCount reads the separate tv_star_count_publish id.
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'mTvStar'", TextView.class);
    target.mRbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'mRbStar'", RatingBar.class);
    target.mLlPublish = Utils.findRequiredView(source, R.id.ll_publish, "field 'mLlPublish'");
    target.mIvPublishHead = Utils.findRequiredViewAsType(source, R.id.iv_publish_head, "field 'mIvPublishHead'", ImageView.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    target.mIvAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'mIvAuthentication'", ImageView.class);
    target.mTvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count_publish, "field 'mTvStarCount'", TextView.class);
    // The field gets a TextView, so the layout's iv_attention view must be a TextView or a
    // subclass.
    target.mIvAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'mIvAttention'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mIvV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'mIvV'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleTaskDetailFragment target = this.target;
    // this.target is nulled before the fields are cleared, so a repeated call always hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so nulling the fields is the whole teardown. Fragment code that
    // reads them afterwards gets a NullPointerException.
    target.mTvCarBrand = null;
    target.mIvTop = null;
    target.mTvColor = null;
    target.mTvRemark = null;
    target.mTvCarCompact = null;
    target.mTvLimit = null;
    target.mLlPic = null;
    target.mIvPic = null;
    target.mRlBottom = null;
    target.mTvDelete = null;
    target.mTvUpOrDown = null;
    target.mRlBottom1 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mLlStar = null;
    target.mTvStar = null;
    target.mRbStar = null;
    target.mLlPublish = null;
    target.mIvPublishHead = null;
    target.mTvAuthentication = null;
    target.mIvAuthentication = null;
    target.mTvStarCount = null;
    target.mIvAttention = null;
    target.mName = null;
    target.mIvV = null;
    target.mTvStatus = null;
    target.mXab = null;
  }
}

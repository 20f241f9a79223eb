/*
 * Fills CarTaskDetailFragment's view fields from its inflated layout in the constructor and
 * empties them again in unbind(). Every lookup is required: a missing id or a view of the wrong
 * class throws at construction, so the layout and the fragment's fields must change together. No
 * click listener is attached here, so the fragment must wire any clicks itself after binding. The
 * constructor runs once, and unbind() may follow at most once.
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

public class CarTaskDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); null marks the bindings as cleared.
   */
  private CarTaskDetailFragment target;

  @UiThread
  public CarTaskDetailFragment_ViewBinding(CarTaskDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches below source and casts the result; the quoted description
    // appears in the exception when the id is missing or the class does not match.
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mTvCarBrand'", TextView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.tv_car_address = Utils.findRequiredViewAsType(source, R.id.tv_car_address, "field 'tv_car_address'", TextView.class);
    target.mTvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'mTvStandard'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
    target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mTvSalePlace = Utils.findRequiredViewAsType(source, R.id.tv_sale_place, "field 'mTvSalePlace'", TextView.class);
    // ll_pic and all four picture ids, iv_pic1 to iv_pic4, must be present in the layout; a layout
    // with fewer image slots fails at binding.
    target.mLlPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLlPic'", LinearLayout.class);
    target.mIvPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'mIvPic1'", ImageView.class);
    target.mIvPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'mIvPic2'", ImageView.class);
    target.mIvPic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'mIvPic3'", ImageView.class);
    target.mIvPic4 = Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'mIvPic4'", ImageView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvUpOrDown = Utils.findRequiredViewAsType(source, R.id.tv_up_or_down, "field 'mTvUpOrDown'", TextView.class);
    // Both bottom containers, rl_bottom and rl_bottom1, are required and must be LinearLayouts.
    target.mRlBottom1 = Utils.findRequiredViewAsType(source, R.id.rl_bottom1, "field 'mRlBottom1'", LinearLayout.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    // Bound with findRequiredView and no class check, so the field gets a plain View and any view
    // type under ll_star is accepted.
    target.mLlStar = Utils.findRequiredView(source, R.id.ll_star, "field 'mLlStar'");
    // mTvStar takes tv_star_count, while mTvStarCount further down takes tv_star_count_publish;
    // the field names do not follow the ids, so match them carefully when editing.
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'mTvStar'", TextView.class);
    target.mRbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'mRbStar'", RatingBar.class);
    // Same untyped lookup as mLlStar: only the presence of ll_publish is checked.
    target.mLlPublish = Utils.findRequiredView(source, R.id.ll_publish, "field 'mLlPublish'");
    target.mIvPublishHead = Utils.findRequiredViewAsType(source, R.id.iv_publish_head, "field 'mIvPublishHead'", ImageView.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    target.mIvAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'mIvAuthentication'", ImageView.class);
    target.mTvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count_publish, "field 'mTvStarCount'", TextView.class);
    // Checked as a TextView, so the view with id iv_attention must be a TextView for binding to
    // succeed.
    target.mIvAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'mIvAttention'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mIvV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'mIvV'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTaskDetailFragment target = this.target;
    // The first call set target to null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor must be
    // cleared here too, or the fragment keeps that view after unbinding.
    target.mTvCarBrand = null;
    target.mIvTop = null;
    target.mTvColor = null;
    target.mTvRemark = null;
    target.mTvTime = null;
    target.tv_car_address = null;
    target.mTvStandard = null;
    target.mTvOther = null;
    target.mTvInsurance = null;
    target.mTvCard = null;
    target.mTvSalePlace = null;
    target.mLlPic = null;
    target.mIvPic1 = null;
    target.mIvPic2 = null;
    target.mIvPic3 = null;
    target.mIvPic4 = null;
    target.mRlBottom = null;
    target.mTvDelete = null;
    target.mTvUpOrDown = null;
    target.mRlBottom1 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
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

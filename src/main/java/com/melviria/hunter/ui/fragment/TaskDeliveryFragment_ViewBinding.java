/*
 * Connects TaskDeliveryFragment's annotated view fields to the views of an inflated layout, and
 * clears them again later. The constructor looks up each id in source and casts the view to the
 * field's type. unbind nulls those same fields so the fragment no longer holds the views, which
 * means the two methods must list the same fields.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.NoScrollListView;

public class TaskDeliveryFragment_ViewBinding implements Unbinder {
  private TaskDeliveryFragment target;

  /**
   * ButterKnife's findRequiredViewAsType throws an exception naming the field when an id is absent
   * or its view has another type, so a layout missing any of these ids cannot be bound.
   */
  @UiThread
  public TaskDeliveryFragment_ViewBinding(TaskDeliveryFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_task_delivery, "field 'mXab'", XActionBar.class);
    target.mRvCarSerial = Utils.findRequiredViewAsType(source, R.id.rv_car_serial, "field 'mRvCarSerial'", TextView.class);
    target.mTvDecorate = Utils.findRequiredViewAsType(source, R.id.tv_decorate, "field 'mTvDecorate'", TextView.class);
    target.mTvCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_address, "field 'mTvCarAddress'", TextView.class);
    target.mTvCarDate = Utils.findRequiredViewAsType(source, R.id.tv_car_date, "field 'mTvCarDate'", TextView.class);
    target.mTvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'mTvOtherInfo'", TextView.class);
    target.mTvSaleArea = Utils.findRequiredViewAsType(source, R.id.tv_sale_area, "field 'mTvSaleArea'", TextView.class);
    target.mTvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'mTvInvoice'", TextView.class);
    target.mTvHege = Utils.findRequiredViewAsType(source, R.id.tv_hege, "field 'mTvHege'", TextView.class);
    target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    target.mTvOrnament = Utils.findRequiredViewAsType(source, R.id.tv_ornament, "field 'mTvOrnament'", TextView.class);
    target.mLlRootInfo = Utils.findRequiredViewAsType(source, R.id.ll_root_info, "field 'mLlRootInfo'", LinearLayout.class);
    target.mIvCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'mIvCarLogo'", ImageView.class);
    target.mTvRewardPrice = Utils.findRequiredViewAsType(source, R.id.tv_reward_price, "field 'mTvRewardPrice'", TextView.class);
    target.mNslv = Utils.findRequiredViewAsType(source, R.id.nslv, "field 'mNslv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDeliveryFragment target = this.target;
    // The target field doubles as a bound flag: it is cleared before the views are, so a second
    // unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so code running after unbind must not
    // touch these views.
    target.mXab = null;
    target.mRvCarSerial = null;
    target.mTvDecorate = null;
    target.mTvCarAddress = null;
    target.mTvCarDate = null;
    target.mTvOtherInfo = null;
    target.mTvSaleArea = null;
    target.mTvInvoice = null;
    target.mTvHege = null;
    target.mTvInsurance = null;
    target.mTvOrnament = null;
    target.mLlRootInfo = null;
    target.mIvCarLogo = null;
    target.mTvRewardPrice = null;
    target.mNslv = null;
  }
}

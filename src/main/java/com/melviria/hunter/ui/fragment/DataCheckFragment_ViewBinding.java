/*
 * Connects each @BindView field of DataCheckFragment to its view in the inflated layout, and
 * clears those fields again. The constructor looks up each id under source and stores the cast
 * view on the target. unbind nulls the same fields. Each binding object is used for one bind
 * followed by at most one unbind.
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

public class DataCheckFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private DataCheckFragment target;

  @UiThread
  public DataCheckFragment_ViewBinding(DataCheckFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view cannot be cast to
    // the given class. The layout must therefore contain every id below with a matching widget
    // type.
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.tv_car_no = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tv_car_no'", TextView.class);
    target.mIvCarInvoice = Utils.findRequiredViewAsType(source, R.id.iv_car_invoice, "field 'mIvCarInvoice'", ImageView.class);
    // The field name and the layout id differ here: mIvCarImg is bound to iv_car_logo.
    target.mIvCarImg = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'mIvCarImg'", ImageView.class);
    target.mIvCarCompact = Utils.findRequiredViewAsType(source, R.id.iv_car_compact, "field 'mIvCarCompact'", ImageView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvColor2 = Utils.findRequiredViewAsType(source, R.id.tv_color2, "field 'mTvColor2'", TextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
    target.mTvCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_address, "field 'mTvCarAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mTvCarBrand'", TextView.class);
    target.mTvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'mTvPass'", TextView.class);
    target.mTvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'mTvReject'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSalePlace = Utils.findRequiredViewAsType(source, R.id.tv_sale_place, "field 'mTvSalePlace'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    target.mTvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'mTvStandard'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
    target.mLlCarSource = Utils.findRequiredViewAsType(source, R.id.ll_car_source, "field 'mLlCarSource'", LinearLayout.class);
    target.mLlFindCar = Utils.findRequiredViewAsType(source, R.id.ll_find_car, "field 'mLlFindCar'", LinearLayout.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mLlCarTime = Utils.findRequiredViewAsType(source, R.id.ll_car_time, "field 'mLlCarTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataCheckFragment target = this.target;
    // A second call finds target null and throws, so unbind must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the fragment is null, so any code in the fragment that
    // touches these views after unbind would fail.
    target.xab = null;
    target.tv_car_no = null;
    target.mIvCarInvoice = null;
    target.mIvCarImg = null;
    target.mIvCarCompact = null;
    target.mTvColor = null;
    target.mTvColor2 = null;
    target.mTvLimit = null;
    target.mTvCarAddress = null;
    target.mTvTime = null;
    target.mTvRemark = null;
    target.mTvCarBrand = null;
    target.mTvPass = null;
    target.mTvReject = null;
    target.mTvCancel = null;
    target.mTvSalePlace = null;
    target.mTvCard = null;
    target.mTvInsurance = null;
    target.mTvStandard = null;
    target.mTvOther = null;
    target.mLlCarSource = null;
    target.mLlFindCar = null;
    target.mTvInvoiceType = null;
    target.mLlCarTime = null;
  }
}

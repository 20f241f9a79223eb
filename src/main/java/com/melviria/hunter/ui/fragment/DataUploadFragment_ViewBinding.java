/*
 * Binds a DataUploadFragment's view fields to views found by id in the source view, and sends
 * clicks on four of those views to the fragment's single onClick method. The constructor does
 * every lookup and listener setup in one pass and needs the layout to be inflated already. Butter
 * Knife's required lookups throw if an id is missing or the view has the wrong type. unbind
 * reverses the work by nulling the fragment's fields and detaching the four listeners, and it can
 * succeed only once.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class DataUploadFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. A null value marks the bindings as already
   * cleared.
   */
  private DataUploadFragment target;

  /**
   * Each viewXxx field keeps a view that was given a click listener, so unbind can detach it
   * later. Views bound only as fields need no such copy, because they stay reachable through
   * target.
   */
  private View viewTvSubmit;

  private View viewTvCancel;

  private View viewRlCarCompact;

  private View viewRlAddCarInvoice;

  /**
   * Runs on the UI thread with the inflated layout as source. Any missing or mistyped view fails
   * here rather than later at use.
   */
  @UiThread
  public DataUploadFragment_ViewBinding(final DataUploadFragment target, View source) {
    this.target = target;

    // The description string, such as "field 'xab'", only appears in the exception message when
    // the lookup fails.
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.mEtCarNo = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'mEtCarNo'", EditText.class);
    target.mIvCarInvoice = Utils.findRequiredViewAsType(source, R.id.iv_car_invoice, "field 'mIvCarInvoice'", ImageView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.mIvCarCompact = Utils.findRequiredViewAsType(source, R.id.iv_car_compact, "field 'mIvCarCompact'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
    target.mTvCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_address, "field 'mTvCarAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvColor2 = Utils.findRequiredViewAsType(source, R.id.tv_color2, "field 'mTvColor2'", TextView.class);
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mTvCarBrand'", TextView.class);
    // tv_submit is both a field and a click target, so it is looked up once as a plain View. It is
    // then cast for the field and kept uncast for the listener.
    View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewTvSubmit = view;
    // Butter Knife's debouncing listener passes a click on to doClick only when repeated clicks
    // are not being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick, which has to tell the views apart by
        // their id.
        target.onClick(p0);
      }
    });
    target.mLlCarSource = Utils.findRequiredViewAsType(source, R.id.ll_car_source, "field 'mLlCarSource'", LinearLayout.class);
    target.mLlFindCar = Utils.findRequiredViewAsType(source, R.id.ll_find_car, "field 'mLlFindCar'", LinearLayout.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mTvSalePlace = Utils.findRequiredViewAsType(source, R.id.tv_sale_place, "field 'mTvSalePlace'", TextView.class);
    target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    target.mTvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'mTvStandard'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mIvCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'mIvCarLogo'", ImageView.class);
    target.mTvRewardPrice = Utils.findRequiredViewAsType(source, R.id.tv_reward_price, "field 'mTvRewardPrice'", TextView.class);
    target.mTvRefuseHint = Utils.findRequiredViewAsType(source, R.id.tv_refuse_hint, "field 'mTvRefuseHint'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLlCarTime = Utils.findRequiredViewAsType(source, R.id.ll_car_time, "field 'mLlCarTime'", LinearLayout.class);
    target.mLlCarPlatNum = Utils.findRequiredViewAsType(source, R.id.ll_carplatnum, "field 'mLlCarPlatNum'", LinearLayout.class);
    // tv_cancel, rl_car_compact and rl_add_car_invoice are click targets only, so just the view
    // reference is stored.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_compact, "method 'onClick'");
    viewRlCarCompact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_car_invoice, "method 'onClick'");
    viewRlAddCarInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Copies target to a local and nulls the field first, so a second call hits the check below and
   * throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DataUploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that is being
    // torn down.
    target.xab = null;
    target.mEtCarNo = null;
    target.mIvCarInvoice = null;
    target.iv_1 = null;
    target.mIvCarCompact = null;
    target.iv_2 = null;
    target.mTvColor = null;
    target.mTvLimit = null;
    target.mTvCarAddress = null;
    target.mTvTime = null;
    target.mTvRemark = null;
    target.mTvColor2 = null;
    target.mTvCarBrand = null;
    target.mTvSubmit = null;
    target.mLlCarSource = null;
    target.mLlFindCar = null;
    target.mTvInvoiceType = null;
    target.mTvSalePlace = null;
    target.mTvInsurance = null;
    target.mTvStandard = null;
    target.mTvOther = null;
    target.mTvCard = null;
    target.mIvCarLogo = null;
    target.mTvRewardPrice = null;
    target.mTvRefuseHint = null;
    target.mTvStatus = null;
    target.mLlCarTime = null;
    target.mLlCarPlatNum = null;

    // The anonymous listeners capture target, so detaching them removes the views' references back
    // to the fragment.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewRlCarCompact.setOnClickListener(null);
    viewRlCarCompact = null;
    viewRlAddCarInvoice.setOnClickListener(null);
    viewRlAddCarInvoice = null;
  }
}

/*
 * Binds PublishPeopleSourceActivity's view fields and callbacks to its inflated layout, following
 * the ButterKnife binder pattern. The constructor looks up each required view by id, assigns it to
 * a field on the target, and attaches listeners. Six clickable views forward clicks to
 * target.onClick through debouncing listeners, and the task-number EditText forwards onTextChanged
 * to target.onTaskTimeChange. Each view that received a listener is also kept in one of this
 * class's view... fields, so that unbind can detach the listener and then null both those fields
 * and the target's fields. The expected order is one construction followed by at most one unbind.
 */
package com.melviria.hunter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class PublishPeopleSourceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as "already unbound" and
   * throws.
   */
  private PublishPeopleSourceActivity target;

  /**
   * Kept only so unbind can remove the click listener set on ll_choose_car_model; the other
   * view... fields serve the same purpose for their views.
   */
  private View view2131689913;

  private View view2131689694;

  private View view2131689700;

  private View view2131689917;

  /**
   * The exact TextWatcher instance added to et_task_num; removeTextChangedListener needs this same
   * object, so it is stored rather than recreated.
   */
  private TextWatcher view2131689917TextWatcher;

  private View view2131689922;

  private View view2131689653;

  private View view2131689696;

  @UiThread
  public PublishPeopleSourceActivity_ViewBinding(PublishPeopleSourceActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set and must contain every id looked up below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPeopleSourceActivity_ViewBinding(final PublishPeopleSourceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has a different type, so a layout change fails at bind time instead of
    // leaving a null field.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_find_car, "field 'mXab'", XActionBar.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    // Views that need both a field and a listener are found once as a plain View, cast for the
    // field, then reused for the listener and the stored view... reference.
    view = Utils.findRequiredView(source, R.id.ll_choose_car_model, "field 'mLlChooseCarModel' and method 'onClick'");
    target.mLlChooseCarModel = Utils.castView(view, R.id.ll_choose_car_model, "field 'mLlChooseCarModel'", LinearLayout.class);
    view2131689913 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so a fast double tap on this row calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click targets share target.onClick, which must tell them apart by the id of the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.mTvDecorate = Utils.findRequiredViewAsType(source, R.id.tv_decorate, "field 'mTvDecorate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_decorate, "field 'mLlChooseDecorate' and method 'onClick'");
    target.mLlChooseDecorate = Utils.castView(view, R.id.ll_choose_decorate, "field 'mLlChooseDecorate'", LinearLayout.class);
    view2131689694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_city, "field 'mLlChooseCity' and method 'onClick'");
    target.mLlChooseCity = Utils.castView(view, R.id.ll_choose_city, "field 'mLlChooseCity'", LinearLayout.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCbAddBill = Utils.findRequiredViewAsType(source, R.id.cb_add_bill, "field 'mCbAddBill'", CheckBox.class);
    target.mCbShopBill = Utils.findRequiredViewAsType(source, R.id.cb_shop_bill, "field 'mCbShopBill'", CheckBox.class);
    target.mCbCarBill = Utils.findRequiredViewAsType(source, R.id.cb_car_bill, "field 'mCbCarBill'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_task_num, "field 'mEtTaskNum' and method 'onTaskTimeChange'");
    target.mEtTaskNum = Utils.castView(view, R.id.et_task_num, "field 'mEtTaskNum'", EditText.class);
    view2131689917 = view;
    // Only onTextChanged is forwarded, with its arguments in order (text, start, before, count);
    // beforeTextChanged and afterTextChanged are left empty.
    view2131689917TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTaskTimeChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131689917TextWatcher);
    target.mEtDealPrice = Utils.findRequiredViewAsType(source, R.id.et_deal_price, "field 'mEtDealPrice'", EditText.class);
    target.mEtHirePrice = Utils.findRequiredViewAsType(source, R.id.et_hire_price, "field 'mEtHirePrice'", EditText.class);
    target.mEtNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'mEtNotice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_public_task, "field 'mTvPublicTask' and method 'onClick'");
    target.mTvPublicTask = Utils.castView(view, R.id.tv_public_task, "field 'mTvPublicTask'", TextView.class);
    view2131689922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131689653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvInnerDecorate = Utils.findRequiredViewAsType(source, R.id.tv_inner_decorate, "field 'mTvInnerDecorate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_inner_decorate, "field 'mLlInnerDecorate' and method 'onClick'");
    target.mLlInnerDecorate = Utils.castView(view, R.id.ll_inner_decorate, "field 'mLlInnerDecorate'", LinearLayout.class);
    view2131689696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRootFindCar = Utils.findRequiredViewAsType(source, R.id.ll_root_find_car, "field 'mLlRootFindCar'", LinearLayout.class);
    target.mRb = Utils.findRequiredViewAsType(source, R.id.rb_publish, "field 'mRb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPeopleSourceActivity target = this.target;
    // A second call throws here instead of continuing, because the view... fields below would
    // already be null and would cause a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder counts as unbound even if a later step throws.
    this.target = null;

    // After these assignments the activity no longer references its views, and any later use of
    // these fields fails with a NullPointerException.
    target.mXab = null;
    target.mTvCarType = null;
    target.mLlChooseCarModel = null;
    target.mTvDecorate = null;
    target.mLlChooseDecorate = null;
    target.mTvCity = null;
    target.mLlChooseCity = null;
    target.mCbAddBill = null;
    target.mCbShopBill = null;
    target.mCbCarBill = null;
    target.mEtTaskNum = null;
    target.mEtDealPrice = null;
    target.mEtHirePrice = null;
    target.mEtNotice = null;
    target.mTvPublicTask = null;
    target.mTvCancel = null;
    target.mTvInnerDecorate = null;
    target.mLlInnerDecorate = null;
    target.mLlRootFindCar = null;
    target.mRb = null;

    // Each listener is removed before its reference is dropped, because every anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    view2131689913.setOnClickListener(null);
    view2131689913 = null;
    view2131689694.setOnClickListener(null);
    view2131689694 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    ((TextView) view2131689917).removeTextChangedListener(view2131689917TextWatcher);
    // The watcher was removed just above using the stored instance; only after that are both the
    // watcher and the view reference released.
    view2131689917TextWatcher = null;
    view2131689917 = null;
    view2131689922.setOnClickListener(null);
    view2131689922 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;
    view2131689696.setOnClickListener(null);
    view2131689696 = null;
  }
}

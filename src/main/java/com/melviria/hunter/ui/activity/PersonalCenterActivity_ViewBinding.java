/*
 * Connects PersonalCenterActivity's @BindView fields to views under a source view and sends taps
 * on ten rows to its single onClick method. Each lookup uses ButterKnife's required-view helpers,
 * which throw when an id is absent or has the wrong type; the quoted field description goes into
 * that message. The clickable views are also kept in this object's own fields, so unbind can
 * detach their listeners. unbind must run only once: it clears the target reference first, so a
 * second call throws.
 */
package com.melviria.hunter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  /**
   * Each clickable row is held here from binding until unbind. This includes the bank-account and
   * description rows, which have no field in the activity.
   */
  private View view2131689785;

  private View view2131689787;

  private View view2131689794;

  private View view2131689797;

  private View view2131689800;

  private View view2131689791;

  private View view2131689793;

  private View view2131689788;

  private View view2131689802;

  private View view2131689789;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // Display-only fields use findRequiredViewAsType. A row that also takes clicks is found once
    // with findRequiredView, cast into its field, stored for unbind and then given a listener.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_personal_center, "field 'mXab'", XActionBar.class);
    target.mIvUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'mIvUserImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_head_img, "field 'mLlChangeHeadImg' and method 'onClick'");
    target.mLlChangeHeadImg = Utils.castView(view, R.id.ll_change_head_img, "field 'mLlChangeHeadImg'", LinearLayout.class);
    view2131689785 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "field 'mLlChangePwd' and method 'onClick'");
    target.mLlChangePwd = Utils.castView(view, R.id.ll_change_pwd, "field 'mLlChangePwd'", LinearLayout.class);
    view2131689787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNickName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person_authentication, "field 'mLlPersonAuthentication' and method 'onClick'");
    // The activity declares this field as View, so no cast is needed.
    target.mLlPersonAuthentication = view;
    view2131689794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_authentication, "field 'mLlCompanyAuthentication' and method 'onClick'");
    target.mLlCompanyAuthentication = view;
    view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'mTvAlipayAccount'", TextView.class);
    // Bound for display only. Taps on the bank row are handled by ll_bank_account below.
    target.mTvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'mTvBankAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay_account, "field 'mLlAlipayAccount' and method 'onClick'");
    target.mLlAlipayAccount = Utils.castView(view, R.id.ll_alipay_account, "field 'mLlAlipayAccount'", LinearLayout.class);
    view2131689800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'mLlArea' and method 'onClick'");
    target.mLlArea = Utils.castView(view, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
    view2131689791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'mTvSerial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_care_serial, "field 'mLlCareSerial' and method 'onClick'");
    target.mLlCareSerial = Utils.castView(view, R.id.ll_care_serial, "field 'mLlCareSerial'", LinearLayout.class);
    view2131689793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'mLlName' and method 'onClick'");
    target.mLlName = Utils.castView(view, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
    view2131689788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCompanyAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_company_authentication, "field 'mTvCompanyAuthentication'", TextView.class);
    // Click-only: the bank-account and description rows have no activity field, only the listener.
    view = Utils.findRequiredView(source, R.id.ll_bank_account, "method 'onClick'");
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClick'");
    view2131689789 = view;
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
    PersonalCenterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mIvUserImg = null;
    target.mLlChangeHeadImg = null;
    target.mLlChangePwd = null;
    target.mTvNickName = null;
    target.mTvDesc = null;
    target.mTvAuthentication = null;
    target.mLlPersonAuthentication = null;
    target.mLlCompanyAuthentication = null;
    target.mTvAlipayAccount = null;
    target.mTvBankAccount = null;
    target.mLlAlipayAccount = null;
    target.mTvCity = null;
    target.mLlArea = null;
    target.mTvSerial = null;
    target.mLlCareSerial = null;
    target.mLlName = null;
    target.mTvCompanyAuthentication = null;

    // Detaching each listener removes its reference to the activity, which it held through the
    // final target.
    view2131689785.setOnClickListener(null);
    view2131689785 = null;
    view2131689787.setOnClickListener(null);
    view2131689787 = null;
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689797.setOnClickListener(null);
    view2131689797 = null;
    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
    view2131689793.setOnClickListener(null);
    view2131689793 = null;
    view2131689788.setOnClickListener(null);
    view2131689788 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689789.setOnClickListener(null);
    view2131689789 = null;
  }
}

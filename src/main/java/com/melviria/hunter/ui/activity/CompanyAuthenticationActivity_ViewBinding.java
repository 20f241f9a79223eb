/*
 * Binds the views of a CompanyAuthenticationActivity. It finds five views by id in the activity's
 * decor view or a given root and stores each in the matching activity field. The license image and
 * the submit button each get a debounced listener that calls the activity's onClick(View) with the
 * tapped view. unbind() clears the fields and both listeners, and it throws if it is called again.
 */
package com.melviria.hunter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class CompanyAuthenticationActivity_ViewBinding implements Unbinder {
  private CompanyAuthenticationActivity target;

  /**
   * Kept, along with submitView, so that unbind() can remove the listeners without going through
   * the activity's fields, which it nulls first.
   */
  private View companyImageView;

  private View submitView;

  @UiThread
  public CompanyAuthenticationActivity_ViewBinding(CompanyAuthenticationActivity target) {
    // Passing the decor view makes the whole activity window the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAuthenticationActivity_ViewBinding(CompanyAuthenticationActivity target,
      View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_company, "field 'mXab'", XActionBar.class);
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    // A missing id throws, naming both the field and the onClick method in the message.
    View view = Utils.findRequiredView(source, R.id.iv_company_image, "field 'mIvCompanyImage' and method 'onClick'");
    target.mIvCompanyImage = Utils.castView(view, R.id.iv_company_image, "field 'mIvCompanyImage'", ImageView.class);
    companyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so the activity's onClick(View) can switch on its
        // id to tell image from button.
        target.onClick(p0);
      }
    });
    // The local view variable is reused for the second clickable view after its first value has
    // been saved in companyImageView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hint text has no click handler, so it is only looked up and typed.
    target.mTvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'mTvHintInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAuthenticationActivity target = this.target;
    // Prevents a second unbind() from running on the already cleared listener holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtCompanyName = null;
    target.mIvCompanyImage = null;
    target.mBtnSubmit = null;
    target.mTvHintInfo = null;

    companyImageView.setOnClickListener(null);
    companyImageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

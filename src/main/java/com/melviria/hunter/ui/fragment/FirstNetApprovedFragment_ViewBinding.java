/*
 * Wires a FirstNetApprovedFragment layout to the fragment: the constructor stores each looked-up
 * view in a fragment field and gives sixteen clickable views a listener. Every listener forwards
 * to the same target.onClick(View), so the fragment must tell the views apart by the View it
 * receives. The binding keeps its own references to those sixteen clickable views, because four of
 * them (iv_upload_invoice, tv_re_upload, rl_bank1, rl_bank3) have no fragment field and could not
 * be reached otherwise. unbind clears the fragment fields, detaches each listener and drops the
 * binding's references, and it can run only once.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class FirstNetApprovedFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to reject a second call.
   */
  private FirstNetApprovedFragment target;

  /**
   * This field and the fifteen that follow each keep one view that received a click listener, so
   * unbind can call setOnClickListener(null) on exactly those views.
   */
  private View ivEdit1View;

  private View ivEdit2View;

  private View ivEdit3View;

  private View ivEdit4View;

  private View etBuyCarView;

  private View etSellAgentView;

  private View btNext1View;

  private View btNext2View;

  private View tvMoreCodeView;

  private View btNext3View;

  private View btNext4View;

  private View rlBank2View;

  private View ivUploadInvoiceView;

  private View tvReUploadView;

  private View rlBank1View;

  private View rlBank3View;

  @UiThread
  public FirstNetApprovedFragment_ViewBinding(final FirstNetApprovedFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mIvHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'mIvHead1'", ImageView.class);
    target.mIvHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'mIvHead2'", ImageView.class);
    target.mIvHead3 = Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'mIvHead3'", ImageView.class);
    target.mIvHead4 = Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'mIvHead4'", ImageView.class);
    // Reused for each clickable view: it is looked up once, cast into the fragment field, kept in
    // this binding and given a listener.
    View view;
    // findRequiredView is used here rather than findRequiredViewAsType because the uncast View is
    // needed both for the binding's own field and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_edit1, "field 'mIvEdit1' and method 'onClick'");
    // castView throws if the view at iv_edit1 is not an ImageView. The uncast reference stays in
    // view for the following lines.
    target.mIvEdit1 = Utils.castView(view, R.id.iv_edit1, "field 'mIvEdit1'", ImageView.class);
    ivEdit1View = view;
    // DebouncingOnClickListener is the library's listener that filters repeated quick clicks
    // before calling doClick. Each of the sixteen listeners here calls the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, for example the iv_edit1 view, which is what onClick can
        // match on.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit2, "field 'mIvEdit2' and method 'onClick'");
    target.mIvEdit2 = Utils.castView(view, R.id.iv_edit2, "field 'mIvEdit2'", ImageView.class);
    ivEdit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit3, "field 'mIvEdit3' and method 'onClick'");
    target.mIvEdit3 = Utils.castView(view, R.id.iv_edit3, "field 'mIvEdit3'", ImageView.class);
    ivEdit3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit4, "field 'mIvEdit4' and method 'onClick'");
    target.mIvEdit4 = Utils.castView(view, R.id.iv_edit4, "field 'mIvEdit4'", ImageView.class);
    ivEdit4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mVsection1 is kept as a plain View with no cast, so any view type at view1 is accepted.
    target.mVsection1 = Utils.findRequiredView(source, R.id.view1, "field 'mVsection1'");
    // et_buy_car is an EditText, but its click still goes to onClick, the same as the buttons. The
    // same holds for et_sell_agent below.
    view = Utils.findRequiredView(source, R.id.et_buy_car, "field 'mEtBuyCar' and method 'onClick'");
    target.mEtBuyCar = Utils.castView(view, R.id.et_buy_car, "field 'mEtBuyCar'", EditText.class);
    etBuyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sell_agent, "field 'mEtSellAgent' and method 'onClick'");
    target.mEtSellAgent = Utils.castView(view, R.id.et_sell_agent, "field 'mEtSellAgent'", EditText.class);
    etSellAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next1, "field 'mBtNext1' and method 'onClick'");
    target.mBtNext1 = Utils.castView(view, R.id.bt_next1, "field 'mBtNext1'", Button.class);
    btNext1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVsection2 = Utils.findRequiredView(source, R.id.view2, "field 'mVsection2'");
    // The four code text views, the two check boxes and mEtCode are bound as fields only; none of
    // them gets a click listener here.
    target.mTvCodeMoney = Utils.findRequiredViewAsType(source, R.id.tv_code_money, "field 'mTvCodeMoney'", TextView.class);
    target.mTvCodeNum = Utils.findRequiredViewAsType(source, R.id.tv_code_num, "field 'mTvCodeNum'", TextView.class);
    target.mTvCodeCar = Utils.findRequiredViewAsType(source, R.id.tv_code_car, "field 'mTvCodeCar'", TextView.class);
    target.mTvCodeTime = Utils.findRequiredViewAsType(source, R.id.tv_code_time, "field 'mTvCodeTime'", TextView.class);
    target.mCb1 = Utils.findRequiredViewAsType(source, R.id.cb_check1, "field 'mCb1'", CheckBox.class);
    target.mCb2 = Utils.findRequiredViewAsType(source, R.id.cb_check2, "field 'mCb2'", CheckBox.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next2, "field 'mBtNext2' and method 'onClick'");
    target.mBtNext2 = Utils.castView(view, R.id.bt_next2, "field 'mBtNext2'", Button.class);
    btNext2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mCvCoupon is a CardView from the support library, so its view must be that class, not a
    // plain layout.
    target.mCvCoupon = Utils.findRequiredViewAsType(source, R.id.cv_coupon, "field 'mCvCoupon'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_code, "field 'mTvMoreCode' and method 'onClick'");
    target.mTvMoreCode = Utils.castView(view, R.id.tv_more_code, "field 'mTvMoreCode'", TextView.class);
    tvMoreCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mVsection3, mVsection2, mVsection1 and mVSection4 differ in capital letters; the field names
    // must match the fragment exactly.
    target.mVsection3 = Utils.findRequiredView(source, R.id.view3, "field 'mVsection3'");
    // mRlUnupload and mRlUpload are bound but not clickable. Clicks for this step come from
    // iv_upload_invoice, tv_re_upload and bt_next3.
    target.mRlUnupload = Utils.findRequiredViewAsType(source, R.id.rl_unupload, "field 'mRlUnupload'", RelativeLayout.class);
    target.mRlUpload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'mRlUpload'", RelativeLayout.class);
    target.mEtInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field 'mEtInvoiceCode'", EditText.class);
    target.mEtInvoiceCarCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_car_code, "field 'mEtInvoiceCarCode'", EditText.class);
    target.mEtInvoicePrice = Utils.findRequiredViewAsType(source, R.id.et_invoice_price, "field 'mEtInvoicePrice'", EditText.class);
    target.mIvUploadShow = Utils.findRequiredViewAsType(source, R.id.iv_upload_show, "field 'mIvUploadShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_next3, "field 'mBtNext3' and method 'onClick'");
    target.mBtNext3 = Utils.castView(view, R.id.bt_next3, "field 'mBtNext3'", Button.class);
    btNext3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVSection4 = Utils.findRequiredView(source, R.id.view4, "field 'mVSection4'");
    view = Utils.findRequiredView(source, R.id.bt_next4, "field 'mBtNext4' and method 'onClick'");
    target.mBtNext4 = Utils.castView(view, R.id.bt_next4, "field 'mBtNext4'", Button.class);
    btNext4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvBank1 = Utils.findRequiredViewAsType(source, R.id.tv_bank1, "field 'mTvBank1'", TextView.class);
    target.mTvBankNum1 = Utils.findRequiredViewAsType(source, R.id.tv_bank_num1, "field 'mTvBankNum1'", TextView.class);
    target.mTvBlank1 = Utils.findRequiredViewAsType(source, R.id.tv_blank1, "field 'mTvBlank1'", TextView.class);
    // Of the three bank rows, only rl_bank2 is also stored in a fragment field. rl_bank1 and
    // rl_bank3 get a listener only, bound further down.
    view = Utils.findRequiredView(source, R.id.rl_bank2, "field 'mRlBank2' and method 'onClick'");
    target.mRlBank2 = Utils.castView(view, R.id.rl_bank2, "field 'mRlBank2'", RelativeLayout.class);
    rlBank2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mTvBank2 = Utils.findRequiredViewAsType(source, R.id.tv_bank2, "field 'mTvBank2'", TextView.class);
    target.mTvBankNum2 = Utils.findRequiredViewAsType(source, R.id.tv_bank_num2, "field 'mTvBankNum2'", TextView.class);
    target.mTvBlank2 = Utils.findRequiredViewAsType(source, R.id.tv_blank2, "field 'mTvBlank2'", TextView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvBank3 = Utils.findRequiredViewAsType(source, R.id.tv_bank3, "field 'mTvBank3'", TextView.class);
    target.mTvBankNum3 = Utils.findRequiredViewAsType(source, R.id.tv_bank_num3, "field 'mTvBankNum3'", TextView.class);
    target.mTvBlank3 = Utils.findRequiredViewAsType(source, R.id.tv_blank3, "field 'mTvBlank3'", TextView.class);
    // The description names only the method, since iv_upload_invoice has no fragment field. The
    // view is still required, so a missing id throws here as well.
    view = Utils.findRequiredView(source, R.id.iv_upload_invoice, "method 'onClick'");
    ivUploadInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like iv_upload_invoice, tv_re_upload is held only by this binding, which is the single place
    // its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_re_upload, "method 'onClick'");
    tvReUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_bank1 and rl_bank3 are bound last, after the bank text views, and both forward clicks to
    // the same onClick as rl_bank2.
    view = Utils.findRequiredView(source, R.id.rl_bank1, "method 'onClick'");
    rlBank1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank3, "method 'onClick'");
    rlBank3View = view;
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
    FirstNetApprovedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a call that gets past the null check cannot run the clearing
    // twice.
    this.target = null;

    // All forty-seven view fields that the constructor set on the fragment are set back to null,
    // including the clickable ones such as mIvEdit1 and mRlBank2.
    target.mXab = null;
    target.mIvHead1 = null;
    target.mIvHead2 = null;
    target.mIvHead3 = null;
    target.mIvHead4 = null;
    target.mIvEdit1 = null;
    target.mIvEdit2 = null;
    target.mIvEdit3 = null;
    target.mIvEdit4 = null;
    target.mVsection1 = null;
    target.mEtBuyCar = null;
    target.mEtSellAgent = null;
    target.mBtNext1 = null;
    target.mVsection2 = null;
    target.mTvCodeMoney = null;
    target.mTvCodeNum = null;
    target.mTvCodeCar = null;
    target.mTvCodeTime = null;
    target.mCb1 = null;
    target.mCb2 = null;
    target.mEtCode = null;
    target.mBtNext2 = null;
    target.mCvCoupon = null;
    target.mTvMoreCode = null;
    target.mVsection3 = null;
    target.mRlUnupload = null;
    target.mRlUpload = null;
    target.mEtInvoiceCode = null;
    target.mEtInvoiceCarCode = null;
    target.mEtInvoicePrice = null;
    target.mIvUploadShow = null;
    target.mBtNext3 = null;
    target.mVSection4 = null;
    target.mBtNext4 = null;
    target.mTvName1 = null;
    target.mTvBank1 = null;
    target.mTvBankNum1 = null;
    target.mTvBlank1 = null;
    target.mRlBank2 = null;
    target.mTvName2 = null;
    target.mTvBank2 = null;
    target.mTvBankNum2 = null;
    target.mTvBlank2 = null;
    target.mTvName3 = null;
    target.mTvBank3 = null;
    target.mTvBankNum3 = null;
    target.mTvBlank3 = null;

    // Each listener holds the fragment through target, so removing it stops a view that outlives
    // this binding from keeping the fragment. Each view reference is then nulled in turn.
    ivEdit1View.setOnClickListener(null);
    ivEdit1View = null;
    ivEdit2View.setOnClickListener(null);
    ivEdit2View = null;
    ivEdit3View.setOnClickListener(null);
    ivEdit3View = null;
    ivEdit4View.setOnClickListener(null);
    ivEdit4View = null;
    etBuyCarView.setOnClickListener(null);
    etBuyCarView = null;
    etSellAgentView.setOnClickListener(null);
    etSellAgentView = null;
    btNext1View.setOnClickListener(null);
    btNext1View = null;
    btNext2View.setOnClickListener(null);
    btNext2View = null;
    tvMoreCodeView.setOnClickListener(null);
    tvMoreCodeView = null;
    btNext3View.setOnClickListener(null);
    btNext3View = null;
    btNext4View.setOnClickListener(null);
    btNext4View = null;
    rlBank2View.setOnClickListener(null);
    rlBank2View = null;
    // These four views are reachable only through this binding, so skipping them here would leave
    // their listeners attached.
    ivUploadInvoiceView.setOnClickListener(null);
    ivUploadInvoiceView = null;
    tvReUploadView.setOnClickListener(null);
    tvReUploadView = null;
    rlBank1View.setOnClickListener(null);
    rlBank1View = null;
    // rlBank3View is the last of the sixteen views; after this line the binding holds no view
    // references at all.
    rlBank3View.setOnClickListener(null);
    rlBank3View = null;
  }
}

/*
 * Connects SecondNetApprovedFragment to its layout. Every view field of the fragment is looked up
 * by id in the root view, and seventeen clickable views get a debounced listener that forwards to
 * the fragment's single onClick(View) method. The private View fields keep a reference to each
 * clickable view so that unbind can remove its listener. Six of those views have no field on the
 * fragment, so these references are the only ones to them. The constructor does all the binding in
 * one pass. unbind undoes it: it clears the fragment's fields, then detaches and drops every
 * listener, and it throws if it is called a second time.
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

public class SecondNetApprovedFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private SecondNetApprovedFragment target;

  /**
   * Each of these private fields holds a view that was given a click listener. They exist only so
   * that unbind can call setOnClickListener(null) on the same view objects.
   */
  private View ivEdit1View;
  private View ivEdit2View;
  private View ivEdit3View;
  private View ivEdit4View;
  private View etBuyCarView;
  private View et4sView;
  private View etSellAgentView;
  private View btNext1View;
  private View btNext2View;
  private View btNext3View;
  private View btNext4View;
  /**
   * These six (tv_more_code, iv_upload_invoice, tv_re_upload and rl_bank1 to rl_bank3) are
   * clickable but have no field on the fragment. Without these references unbind could not reach
   * them.
   */
  private View tvMoreCodeView;
  private View ivUploadInvoiceView;
  private View tvReUploadView;
  private View rlBank1View;
  private View rlBank2View;
  private View rlBank3View;

  @UiThread
  public SecondNetApprovedFragment_ViewBinding(final SecondNetApprovedFragment target, View source) {
    this.target = target;

    // One variable is reused for every clickable view. Each is found with findRequiredView, cast
    // to the fragment field's type where there is a field, kept in its private field, and then
    // given a listener.
    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mIvHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'mIvHead1'", ImageView.class);
    target.mIvHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'mIvHead2'", ImageView.class);
    target.mIvHead3 = Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'mIvHead3'", ImageView.class);
    target.mIvHead4 = Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'mIvHead4'", ImageView.class);
    // The description names both the field and the onClick method, so a failed lookup says which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.iv_edit1, "field 'mIvEdit1' and method 'onClick'");
    // castView checks the found view against ImageView before it is assigned, and the id and field
    // name are passed again for its error message.
    target.mIvEdit1 = Utils.castView(view, R.id.iv_edit1, "field 'mIvEdit1'", ImageView.class);
    ivEdit1View = view;
    // Every listener in this class calls the same target.onClick with the clicked view, so the
    // fragment has to tell the sources apart by view id. DebouncingOnClickListener filters out
    // rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same pattern for the other three edit icons. Only the id, the field and the private
    // reference change.
    view = Utils.findRequiredView(source, R.id.iv_edit2, "field 'mIvEdit2' and method 'onClick'");
    target.mIvEdit2 = Utils.castView(view, R.id.iv_edit2, "field 'mIvEdit2'", ImageView.class);
    ivEdit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit3, "field 'mIvEdit3' and method 'onClick'");
    target.mIvEdit3 = Utils.castView(view, R.id.iv_edit3, "field 'mIvEdit3'", ImageView.class);
    ivEdit3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit4, "field 'mIvEdit4' and method 'onClick'");
    target.mIvEdit4 = Utils.castView(view, R.id.iv_edit4, "field 'mIvEdit4'", ImageView.class);
    ivEdit4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A plain View field, so it is looked up without a cast and gets no listener. view2, view3 and
    // view4 are bound the same way.
    target.mVsection1 = Utils.findRequiredView(source, R.id.view1, "field 'mVsection1'");
    // These EditTexts also take clicks, which go to onClick like the buttons. That lets the
    // fragment react to a tap on the field itself.
    view = Utils.findRequiredView(source, R.id.et_buy_car, "field 'mEtBuyCar' and method 'onClick'");
    target.mEtBuyCar = Utils.castView(view, R.id.et_buy_car, "field 'mEtBuyCar'", EditText.class);
    etBuyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The id et_buy_4s maps to the field mEt4s. Binding goes by id, and the field name is only
    // used in the message.
    view = Utils.findRequiredView(source, R.id.et_buy_4s, "field 'mEt4s' and method 'onClick'");
    target.mEt4s = Utils.castView(view, R.id.et_buy_4s, "field 'mEt4s'", EditText.class);
    et4sView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sell_agent, "field 'mEtSellAgent' and method 'onClick'");
    target.mEtSellAgent = Utils.castView(view, R.id.et_sell_agent, "field 'mEtSellAgent'", EditText.class);
    etSellAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next1, "field 'mBtNext1' and method 'onClick'");
    target.mBtNext1 = Utils.castView(view, R.id.bt_next1, "field 'mBtNext1'", Button.class);
    btNext1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mVsection2 = Utils.findRequiredView(source, R.id.view2, "field 'mVsection2'");
    // The code texts, the two check boxes and the code input are bound by type only. Since no
    // listener is attached, no private reference is kept for them.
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
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The card and the two upload layouts are bound as concrete types, CardView and
    // RelativeLayout, so the layout must declare these exact classes or the cast fails.
    target.mCvCoupon = Utils.findRequiredViewAsType(source, R.id.cv_coupon, "field 'mCvCoupon'", CardView.class);
    target.mVsection3 = Utils.findRequiredView(source, R.id.view3, "field 'mVsection3'");
    target.mRlUnupload = Utils.findRequiredViewAsType(source, R.id.rl_unupload, "field 'mRlUnupload'", RelativeLayout.class);
    target.mRlUpload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'mRlUpload'", RelativeLayout.class);
    target.mEtInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field 'mEtInvoiceCode'", EditText.class);
    target.mEtInvoiceCarCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_car_code, "field 'mEtInvoiceCarCode'", EditText.class);
    target.mEtInvoicePrice = Utils.findRequiredViewAsType(source, R.id.et_invoice_price, "field 'mEtInvoicePrice'", EditText.class);
    // Only the image view is bound here. The clickable upload views further down have no field on
    // the fragment.
    target.mIvUploadShow = Utils.findRequiredViewAsType(source, R.id.iv_upload_show, "field 'mIvUploadShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_next3, "field 'mBtNext3' and method 'onClick'");
    target.mBtNext3 = Utils.castView(view, R.id.bt_next3, "field 'mBtNext3'", Button.class);
    btNext3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This field is spelled mVSection4 with a capital S, unlike mVsection1 to mVsection3. The name
    // must match the fragment's field exactly.
    target.mVSection4 = Utils.findRequiredView(source, R.id.view4, "field 'mVSection4'");
    view = Utils.findRequiredView(source, R.id.bt_next4, "field 'mBtNext4' and method 'onClick'");
    target.mBtNext4 = Utils.castView(view, R.id.bt_next4, "field 'mBtNext4'", Button.class);
    btNext4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Three groups of four text views, numbered 1 to 3 to match the rows rl_bank1 to rl_bank3
    // below, which carry the click listeners.
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvBank1 = Utils.findRequiredViewAsType(source, R.id.tv_bank1, "field 'mTvBank1'", TextView.class);
    target.mTvBankNum1 = Utils.findRequiredViewAsType(source, R.id.tv_bank_num1, "field 'mTvBankNum1'", TextView.class);
    target.mTvBlank1 = Utils.findRequiredViewAsType(source, R.id.tv_blank1, "field 'mTvBlank1'", TextView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mTvBank2 = Utils.findRequiredViewAsType(source, R.id.tv_bank2, "field 'mTvBank2'", TextView.class);
    target.mTvBankNum2 = Utils.findRequiredViewAsType(source, R.id.tv_bank_num2, "field 'mTvBankNum2'", TextView.class);
    target.mTvBlank2 = Utils.findRequiredViewAsType(source, R.id.tv_blank2, "field 'mTvBlank2'", TextView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvBank3 = Utils.findRequiredViewAsType(source, R.id.tv_bank3, "field 'mTvBank3'", TextView.class);
    target.mTvBankNum3 = Utils.findRequiredViewAsType(source, R.id.tv_bank_num3, "field 'mTvBankNum3'", TextView.class);
    target.mTvBlank3 = Utils.findRequiredViewAsType(source, R.id.tv_blank3, "field 'mTvBlank3'", TextView.class);
    // The description names only the method because this view is not stored on the fragment.
    // Clicks still reach the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_more_code, "method 'onClick'");
    tvMoreCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_invoice, "method 'onClick'");
    ivUploadInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_upload, "method 'onClick'");
    tvReUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each bank row is clickable as a whole layout and is referenced only through its private
    // field.
    view = Utils.findRequiredView(source, R.id.rl_bank1, "method 'onClick'");
    rlBank1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank2, "method 'onClick'");
    rlBank2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank3, "method 'onClick'");
    rlBank3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondNetApprovedFragment target = this.target;
    // Reading target into a local first lets the rest of the method use it after the field has
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field assigned in the constructor is reset here, including the plain section
    // views and the views that have no listener.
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
    target.mEt4s = null;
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
    target.mTvName2 = null;
    target.mTvBank2 = null;
    target.mTvBankNum2 = null;
    target.mTvBlank2 = null;
    target.mTvName3 = null;
    target.mTvBank3 = null;
    target.mTvBankNum3 = null;
    target.mTvBlank3 = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // fragment cannot call onClick afterwards. The order follows the constructor's assignments.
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
    et4sView.setOnClickListener(null);
    et4sView = null;
    etSellAgentView.setOnClickListener(null);
    etSellAgentView = null;
    btNext1View.setOnClickListener(null);
    btNext1View = null;
    btNext2View.setOnClickListener(null);
    btNext2View = null;
    btNext3View.setOnClickListener(null);
    btNext3View = null;
    btNext4View.setOnClickListener(null);
    btNext4View = null;
    // The six views with no fragment field are cleared the same way, through their private
    // references.
    tvMoreCodeView.setOnClickListener(null);
    tvMoreCodeView = null;
    ivUploadInvoiceView.setOnClickListener(null);
    ivUploadInvoiceView = null;
    tvReUploadView.setOnClickListener(null);
    tvReUploadView = null;
    rlBank1View.setOnClickListener(null);
    rlBank1View = null;
    rlBank2View.setOnClickListener(null);
    rlBank2View = null;
    rlBank3View.setOnClickListener(null);
    rlBank3View = null;
  }
}

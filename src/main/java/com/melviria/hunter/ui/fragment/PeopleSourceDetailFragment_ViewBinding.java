/*
 * Connects a PeopleSourceDetailFragment to the views of a layout and sends clicks on five of those
 * views to the fragment's onClick. The constructor looks up each view by resource id through
 * ButterKnife's Utils, which throws IllegalStateException when the id is absent or the view has
 * the wrong type, and puts the quoted description in that message. Views that get a click listener
 * are also kept in private fields, so unbind can detach them later. unbind undoes all of this: it
 * nulls every bound field on the fragment and removes the five listeners, and it can succeed only
 * once per binding.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class PeopleSourceDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind. unbind sets it to null, and that null is how a
   * second unbind call is detected and rejected.
   */
  private PeopleSourceDetailFragment target;

  /**
   * These five View fields hold the clicked views only so that unbind can remove their listeners.
   * ll and tv_cancel have no field on the fragment, so these fields are the only references kept
   * to them.
   */
  private View tvAcceptView;

  private View ivAttentionView;

  private View btPriceView;

  private View llView;

  private View tvCancelView;

  /**
   * Must run on the UI thread with source as the root to search. Lookups run top to bottom, so a
   * missing id throws partway through, and the fields assigned before it stay set on the fragment.
   */
  @UiThread
  public PeopleSourceDetailFragment_ViewBinding(PeopleSourceDetailFragment target,
      View source) {
    this.target = target;

    // Reused for each view that has both a field and a listener: it is found once as a plain View,
    // cast into the fragment field, kept for unbind, then given its listener.
    View view;
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    // The description names both the field and the method, so a missing tv_accept produces an
    // error that mentions both.
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tv_accept' and method 'onClick'");
    target.tv_accept = Utils.castView(view, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    tvAcceptView = view;
    // ButterKnife's DebouncingOnClickListener merges rapid repeated taps, so a quick double tap
    // reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick. The fragment tells the sources apart
        // only through the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mTvCarBrand'", TextView.class);
    target.mTvReferPrice = Utils.findRequiredViewAsType(source, R.id.tv_refer_price, "field 'mTvReferPrice'", TextView.class);
    target.mTvBountyPrice = Utils.findRequiredViewAsType(source, R.id.tv_bounty_price, "field 'mTvBountyPrice'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
    target.mIvPublishHead = Utils.findRequiredViewAsType(source, R.id.iv_publish_head, "field 'mIvPublishHead'", ImageView.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    target.mIvAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'mIvAuthentication'", ImageView.class);
    target.mTvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'mTvStarCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'mIvAttention' and method 'onClick'");
    // The field receives a TextView, so the layout's iv_attention view must be a TextView or a
    // subclass, or castView throws.
    target.mIvAttention = Utils.castView(view, R.id.iv_attention, "field 'mIvAttention'", TextView.class);
    ivAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlRefre = Utils.findRequiredViewAsType(source, R.id.rl_refer, "field 'mRlRefre'", RelativeLayout.class);
    target.mRlMyPrice = Utils.findRequiredViewAsType(source, R.id.rl_myprice, "field 'mRlMyPrice'", RelativeLayout.class);
    target.mTvMyPrice = Utils.findRequiredViewAsType(source, R.id.tv_myprice, "field 'mTvMyPrice'", TextView.class);
    target.mRlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'mRlPrice'", RelativeLayout.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    target.mTvWaring = Utils.findRequiredViewAsType(source, R.id.tv_waring, "field 'mTvWaring'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_price, "field 'mBtPrice' and method 'onClick'");
    target.mBtPrice = Utils.castView(view, R.id.bt_price, "field 'mBtPrice'", Button.class);
    btPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.mTvPricePop = Utils.findRequiredViewAsType(source, R.id.tv_price_pop, "field 'mTvPricePop'", TextView.class);
    target.mTvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'mTvConsult'", TextView.class);
    target.mIvV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'mIvV'", ImageView.class);
    // Bound only for its click, so the description names just the method and no field on the
    // fragment is assigned.
    view = Utils.findRequiredView(source, R.id.ll, "method 'onClick'");
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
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
    // target is copied to a local and this.target is nulled before any field is cleared, so a
    // repeated call fails fast with IllegalStateException.
    PeopleSourceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment's view fields are null, so fragment code that reads them after
    // unbind gets a NullPointerException.
    target.mIvBanner = null;
    target.xab = null;
    target.tv_accept = null;
    target.mTvCarBrand = null;
    target.mTvReferPrice = null;
    target.mTvBountyPrice = null;
    target.mName = null;
    target.mTvColor = null;
    target.mTvRemark = null;
    target.mTvInvoiceType = null;
    target.mTvLimit = null;
    target.mRlBottom = null;
    target.mIvPublishHead = null;
    target.mTvAuthentication = null;
    target.mIvAuthentication = null;
    target.mTvStarCount = null;
    target.mIvAttention = null;
    target.mRlRefre = null;
    target.mRlMyPrice = null;
    target.mTvMyPrice = null;
    target.mRlPrice = null;
    target.mEtPrice = null;
    target.mTvWaring = null;
    target.mBtPrice = null;
    target.mLlPrice = null;
    target.mTvPricePop = null;
    target.mTvConsult = null;
    target.mIvV = null;

    // Listeners are removed before the references are dropped, so views that outlive the binding
    // stop calling into the fragment.
    tvAcceptView.setOnClickListener(null);
    tvAcceptView = null;
    ivAttentionView.setOnClickListener(null);
    ivAttentionView = null;
    btPriceView.setOnClickListener(null);
    btPriceView = null;
    llView.setOnClickListener(null);
    llView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

/*
 * Connects CarSourceDetailFragment to its inflated layout. The constructor looks up each required
 * view under source by id and stores it in the matching field of the fragment. It also attaches
 * debounced click listeners to the accept, attention and consult views, and each listener forwards
 * to the fragment's onClick(View). unbind() undoes this by nulling every field and detaching the
 * three listeners. The constructor must run once the layout exists and before the fragment reads
 * those fields, and unbind() may run only once per binding.
 */
package com.melviria.hunter.ui.fragment;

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
import com.melviria.hunter.widget.Banner;
import com.melviria.hunter.widget.XActionBar;

public class CarSourceDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can reach the fragment; the first unbind() sets it to null, which is how a
   * second call is detected.
   */
  private CarSourceDetailFragment target;

  /**
   * Kept only so unbind() can remove the listeners; these are the untyped views, not the
   * fragment's typed fields.
   */
  private View tvAcceptView;
  private View ivAttentionView;
  private View tvConsultView;

  @UiThread
  public CarSourceDetailFragment_ViewBinding(final CarSourceDetailFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the lookup happens once per
    // view.
    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class; the quoted text names the field in that error message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    // Looked up untyped first because the same view is both cast into mTvAccept and given a
    // listener; the cast on the next line throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onClick'");
    target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    tvAcceptView = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches the fragment once; the
    // view is passed on so onClick can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mTvCarBrand'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvReferPrice = Utils.findRequiredViewAsType(source, R.id.tv_refer_price, "field 'mTvReferPrice'", TextView.class);
    target.mTvBountyPrice = Utils.findRequiredViewAsType(source, R.id.tv_bounty_price, "field 'mTvBountyPrice'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.tv_car_address = Utils.findRequiredViewAsType(source, R.id.tv_car_address, "field 'tv_car_address'", TextView.class);
    target.mTvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'mTvStandard'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
    target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mTvSalePlace = Utils.findRequiredViewAsType(source, R.id.tv_sale_place, "field 'mTvSalePlace'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
    target.mIvPublishHead = Utils.findRequiredViewAsType(source, R.id.iv_publish_head, "field 'mIvPublishHead'", ImageView.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    target.mIvAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'mIvAuthentication'", ImageView.class);
    target.mTvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'mTvStarCount'", TextView.class);
    target.mIvV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'mIvV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'mIvAttention' and method 'onClick'");
    // Checked against TextView, so the view under iv_attention must be a TextView or binding
    // throws.
    target.mIvAttention = Utils.castView(view, R.id.iv_attention, "field 'mIvAttention'", TextView.class);
    ivAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_consult gets no field on the fragment; only its click is wired.
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onClick'");
    tvConsultView = view;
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
    CarSourceDetailFragment target = this.target;
    // A second unbind() finds target already null and throws instead of touching cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer references the fragment afterwards.
    this.target = null;

    // Nulling each field stops the fragment from keeping the old views alive after unbinding; any
    // later use of these fields raises NullPointerException.
    target.mBanner = null;
    target.xab = null;
    target.mTvAccept = null;
    target.mTvCarBrand = null;
    target.mTvPrice = null;
    target.mTvReferPrice = null;
    target.mTvBountyPrice = null;
    target.mName = null;
    target.mTvColor = null;
    target.mTvRemark = null;
    target.tv_car_address = null;
    target.mTvStandard = null;
    target.mTvOther = null;
    target.mTvInsurance = null;
    target.mTvCard = null;
    target.mTvSalePlace = null;
    target.mTvTime = null;
    target.mRlBottom = null;
    target.mIvPublishHead = null;
    target.mTvAuthentication = null;
    target.mIvAuthentication = null;
    target.mTvStarCount = null;
    target.mIvV = null;
    target.mIvAttention = null;

    // Each listener captures target, so detaching them keeps the views from holding the fragment
    // reachable.
    tvAcceptView.setOnClickListener(null);
    tvAcceptView = null;
    ivAttentionView.setOnClickListener(null);
    ivAttentionView = null;
    tvConsultView.setOnClickListener(null);
    tvConsultView = null;
  }
}

/*
 * Connects AllSerialFragment's view fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each id in source and assigns the field. unbind
 * clears the target reference first and then every field, so a second unbind throws instead of
 * running again.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class AllSerialFragment_ViewBinding implements Unbinder {
  private AllSerialFragment target;

  @UiThread
  public AllSerialFragment_ViewBinding(AllSerialFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so the layout must contain all nine views.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'mTvAdTitle'", TextView.class);
    target.mTvAdSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_subtitle, "field 'mTvAdSubtitle'", TextView.class);
    target.mRlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'mRlAd'", RelativeLayout.class);
    target.mIvMasterLogo = Utils.findRequiredViewAsType(source, R.id.carbrandimage, "field 'mIvMasterLogo'", ImageView.class);
    target.mTvMasterName = Utils.findRequiredViewAsType(source, R.id.brandname, "field 'mTvMasterName'", TextView.class);
    target.mTvSerial = Utils.findRequiredViewAsType(source, R.id.xtv_allserial, "field 'mTvSerial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSerialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the null check above reject any later
    // unbind.
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mIvAd = null;
    target.mTvAdTitle = null;
    target.mTvAdSubtitle = null;
    target.mRlAd = null;
    target.mIvMasterLogo = null;
    target.mTvMasterName = null;
    target.mTvSerial = null;
  }
}

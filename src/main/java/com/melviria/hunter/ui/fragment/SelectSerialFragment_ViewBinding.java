/*
 * Connects SelectSerialFragment's @BindView fields to views in the inflated layout and clears them
 * again later. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind nulls the same fields so the fragment drops its view references, and it can run
 * only once per binding.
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

public class SelectSerialFragment_ViewBinding implements Unbinder {
  private SelectSerialFragment target;

  @UiThread
  public SelectSerialFragment_ViewBinding(SelectSerialFragment target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has another
    // type, so all nine views must exist in the layout.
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
    SelectSerialFragment target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

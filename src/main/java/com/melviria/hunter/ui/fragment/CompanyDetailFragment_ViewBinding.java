/*
 * Binds CompanyDetailFragment's views by id. The constructor looks up each required view in the
 * inflated layout and assigns it to the matching field; unbind clears those fields and its own
 * reference. findRequiredViewAsType fails when a view is absent or has the wrong type, and reports
 * the field name given here. Each binding can be unbound once; a second unbind throws
 * IllegalStateException.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.widget.NoScrollListView;

public class CompanyDetailFragment_ViewBinding implements Unbinder {
  private CompanyDetailFragment target;

  @UiThread
  public CompanyDetailFragment_ViewBinding(CompanyDetailFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mNslv = Utils.findRequiredViewAsType(source, R.id.nlv, "field 'mNslv'", NoScrollListView.class);
    target.mLlVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
    target.mTxcv = Utils.findRequiredViewAsType(source, R.id.txvv, "field 'mTxcv'", TXCloudVideoView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mLlPdf = Utils.findRequiredViewAsType(source, R.id.ll_pdf, "field 'mLlPdf'", LinearLayout.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mLlText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLlText'", LinearLayout.class);
    target.mWebViewFl = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebViewFl'", FrameLayout.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'mIvVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailFragment target = this.target;
    // Because target is cleared before the fields, any later unbind call fails fast instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the detached views.
    target.mXab = null;
    target.mRefreshView = null;
    target.mLl = null;
    target.mIvHead = null;
    target.mTvHead = null;
    target.mNslv = null;
    target.mLlVideo = null;
    target.mTxcv = null;
    target.mIvPlay = null;
    target.mLlPdf = null;
    target.mTvSize = null;
    target.mLlText = null;
    target.mWebViewFl = null;
    target.mBt = null;
    target.mIvVideo = null;
  }
}

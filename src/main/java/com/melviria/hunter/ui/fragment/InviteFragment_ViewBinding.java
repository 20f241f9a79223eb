/*
 * Binds InviteFragment's view fields and click handlers to views found by id in a source layout,
 * and undoes that binding in unbind. The constructor looks up each required view and casts it to
 * its field type. For clickable views it also installs a debouncing listener that forwards to
 * target.onClick and keeps the view in its own field, so unbind can later detach that listener.
 * unbind may run only once, because a second call finds target cleared and throws
 * IllegalStateException.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

/**
 * Holds the target and each clickable view, so unbind can still reach the views after the
 * fragment's fields are nulled.
 */
public class InviteFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  private InviteFragment target;

  /**
   * Kept apart from target.mBtnCopy because unbind clears the fragment fields before it removes
   * the listeners.
   */
  private View viewBtnCopy;

  private View viewTvInviteFriend;

  private View viewLlWechat;

  private View viewLlFriendCircle;

  private View viewLlDownload;

  private View viewRlShare;

  private View viewLlBitmap;

  private View viewIvBg1;

  private View viewIvBg2;

  private View viewIvBg3;

  private View viewIvBg4;

  @UiThread
  public InviteFragment_ViewBinding(final InviteFragment target, View source) {
    this.target = target;

    View view;
    target.mXabInvite = Utils.findRequiredViewAsType(source, R.id.xab_invite, "field 'mXabInvite'", XActionBar.class);
    target.mTvMyId = Utils.findRequiredViewAsType(source, R.id.tv_my_id, "field 'mTvMyId'", TextView.class);
    // Clickable views are found and cast in two separate steps, so the same View can be stored in
    // viewBtnCopy and given its listener.
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'mBtnCopy' and method 'onClick'");
    target.mBtnCopy = Utils.castView(view, R.id.btn_copy, "field 'mBtnCopy'", Button.class);
    viewBtnCopy = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
    // target.onClick with the clicked view, whose id selects the case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single step and are not kept in this
    // class.
    target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", TextView.class);
    target.mTvFriendNum = Utils.findRequiredViewAsType(source, R.id.tv_friend_num, "field 'mTvFriendNum'", TextView.class);
    target.mTvFriendSingNum = Utils.findRequiredViewAsType(source, R.id.tv_friend_num_sign, "field 'mTvFriendSingNum'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'mTvInviteFriend' and method 'onClick'");
    target.mTvInviteFriend = Utils.castView(view, R.id.tv_invite_friend, "field 'mTvInviteFriend'", TextView.class);
    viewTvInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
    target.mTvMyCode = Utils.findRequiredViewAsType(source, R.id.tv_my_code, "field 'mTvMyCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat' and method 'onClick'");
    target.mLlWechat = Utils.castView(view, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
    viewLlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "field 'mLlFriendCircle' and method 'onClick'");
    target.mLlFriendCircle = Utils.castView(view, R.id.ll_friend_circle, "field 'mLlFriendCircle'", LinearLayout.class);
    viewLlFriendCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'mLlDownload' and method 'onClick'");
    target.mLlDownload = Utils.castView(view, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    viewLlDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare' and method 'onClick'");
    target.mRlShare = Utils.castView(view, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvInviteInfo = Utils.findRequiredViewAsType(source, R.id.tv_invite_info, "field 'mTvInviteInfo'", TextView.class);
    // mLlBitmap is also given a listener that forwards to onClick, like the other clickable views.
    view = Utils.findRequiredView(source, R.id.ll_bitmap, "field 'mLlBitmap' and method 'onClick'");
    target.mLlBitmap = Utils.castView(view, R.id.ll_bitmap, "field 'mLlBitmap'", LinearLayout.class);
    viewLlBitmap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bg1, "field 'mIvBg1' and method 'onClick'");
    target.mIvBg1 = Utils.castView(view, R.id.iv_bg1, "field 'mIvBg1'", ImageView.class);
    viewIvBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg2, "field 'mIvBg2' and method 'onClick'");
    target.mIvBg2 = Utils.castView(view, R.id.iv_bg2, "field 'mIvBg2'", ImageView.class);
    viewIvBg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg3, "field 'mIvBg3' and method 'onClick'");
    target.mIvBg3 = Utils.castView(view, R.id.iv_bg3, "field 'mIvBg3'", ImageView.class);
    viewIvBg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg4, "field 'mIvBg4' and method 'onClick'");
    target.mIvBg4 = Utils.castView(view, R.id.iv_bg4, "field 'mIvBg4'", ImageView.class);
    viewIvBg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mIvBg only receives a field and gets no listener.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so the guard
    // below stops a second unbind.
    InviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXabInvite = null;
    target.mTvMyId = null;
    target.mBtnCopy = null;
    target.mTvFriend = null;
    target.mTvFriendNum = null;
    target.mTvFriendSingNum = null;
    target.mTvTotal = null;
    target.mTvTotalNum = null;
    target.mTvInviteFriend = null;
    target.mIvQr = null;
    target.mTvMyCode = null;
    target.mLlWechat = null;
    target.mLlFriendCircle = null;
    target.mLlDownload = null;
    target.mRlShare = null;
    target.mTvInviteInfo = null;
    target.mLlBitmap = null;
    target.mTvHint = null;
    target.mLlCoupon = null;
    target.mIvBg1 = null;
    target.mIvBg2 = null;
    target.mIvBg3 = null;
    target.mIvBg4 = null;
    target.mIvBg = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so views
    // that outlive the fragment do not keep it reachable.
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
    viewTvInviteFriend.setOnClickListener(null);
    viewTvInviteFriend = null;
    viewLlWechat.setOnClickListener(null);
    viewLlWechat = null;
    viewLlFriendCircle.setOnClickListener(null);
    viewLlFriendCircle = null;
    viewLlDownload.setOnClickListener(null);
    viewLlDownload = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
    viewLlBitmap.setOnClickListener(null);
    viewLlBitmap = null;
    viewIvBg1.setOnClickListener(null);
    viewIvBg1 = null;
    viewIvBg2.setOnClickListener(null);
    viewIvBg2 = null;
    viewIvBg3.setOnClickListener(null);
    viewIvBg3 = null;
    viewIvBg4.setOnClickListener(null);
    viewIvBg4 = null;
  }
}

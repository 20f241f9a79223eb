/*
 * Connects BankPopupActivity's annotated view fields to views in its layout and later disconnects
 * them. The constructor looks each field up by id under a root view and assigns it to the
 * activity. unbind clears the same fields so the activity no longer holds the views. Both lists
 * must stay in step with the fields and with the ids in activity_bank_popup: a new field needs a
 * lookup here and a matching null-out in unbind.
 */
package com.melviria.hunter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;

public class BankPopupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private BankPopupActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set or the required
   * lookups fail.
   */
  @UiThread
  public BankPopupActivity_ViewBinding(BankPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's findRequiredViewAsType throws when the id is absent
   * under source or the view is not of the given class, and the quoted field name appears in that
   * error message.
   */
  @UiThread
  public BankPopupActivity_ViewBinding(BankPopupActivity target, View source) {
    this.target = target;

    target.mCv1 = Utils.findRequiredViewAsType(source, R.id.cv1, "field 'mCv1'", CardView.class);
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
    target.mCv2 = Utils.findRequiredViewAsType(source, R.id.cv2, "field 'mCv2'", CardView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvId1 = Utils.findRequiredViewAsType(source, R.id.tv_id1, "field 'mTvId1'", TextView.class);
    target.mTvMobile1 = Utils.findRequiredViewAsType(source, R.id.tv_mobile1, "field 'mTvMobile1'", TextView.class);
    target.mTvBank1 = Utils.findRequiredViewAsType(source, R.id.tv_bank1, "field 'mTvBank1'", TextView.class);
    target.mTvBankcard1 = Utils.findRequiredViewAsType(source, R.id.tv_bankcard1, "field 'mTvBankcard1'", TextView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mTvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id2, "field 'mTvId2'", TextView.class);
    target.mTvMobile2 = Utils.findRequiredViewAsType(source, R.id.tv_mobile2, "field 'mTvMobile2'", TextView.class);
    target.mTvBank2 = Utils.findRequiredViewAsType(source, R.id.tv_bank2, "field 'mTvBank2'", TextView.class);
    target.mTvBankcard2 = Utils.findRequiredViewAsType(source, R.id.tv_bankcard2, "field 'mTvBankcard2'", TextView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mTvId3 = Utils.findRequiredViewAsType(source, R.id.tv_id3, "field 'mTvId3'", TextView.class);
    target.mTvMobile3 = Utils.findRequiredViewAsType(source, R.id.tv_mobile3, "field 'mTvMobile3'", TextView.class);
    target.mTvBank3 = Utils.findRequiredViewAsType(source, R.id.tv_bank3, "field 'mTvBank3'", TextView.class);
    target.mTvBankcard3 = Utils.findRequiredViewAsType(source, R.id.tv_bankcard3, "field 'mTvBankcard3'", TextView.class);
    target.mTvSection = Utils.findRequiredViewAsType(source, R.id.tv_mid_section, "field 'mTvSection'", TextView.class);
    target.mBtConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'mBtConfirm'", Button.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
  }

  /**
   * Works only once per binding: the target is taken and nulled before its fields are cleared, so
   * a second call throws IllegalStateException instead of touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BankPopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any listener or callback that still
    // reaches them gets null.
    target.mCv1 = null;
    target.mTvHead = null;
    target.mBt = null;
    target.mCv2 = null;
    target.mIvClose = null;
    target.mTvName1 = null;
    target.mTvId1 = null;
    target.mTvMobile1 = null;
    target.mTvBank1 = null;
    target.mTvBankcard1 = null;
    target.mTvName2 = null;
    target.mTvId2 = null;
    target.mTvMobile2 = null;
    target.mTvBank2 = null;
    target.mTvBankcard2 = null;
    target.mTvName3 = null;
    target.mTvId3 = null;
    target.mTvMobile3 = null;
    target.mTvBank3 = null;
    target.mTvBankcard3 = null;
    target.mTvSection = null;
    target.mBtConfirm = null;
    target.mLl = null;
  }
}

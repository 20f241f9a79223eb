/*
 * Butter Knife binding that fills the nine view fields of PeopleDeliveryFragment from the inflated
 * layout and nulls them again in unbind. After unbind, any code in the fragment that touches these
 * fields would hit null references.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class PeopleDeliveryFragment_ViewBinding implements Unbinder {
  private PeopleDeliveryFragment target;

  @UiThread
  public PeopleDeliveryFragment_ViewBinding(PeopleDeliveryFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type. The
    // quoted field name appears in that error message, which helps find a renamed id in the
    // layout.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvReferPrice = Utils.findRequiredViewAsType(source, R.id.tv_prefer_price, "field 'mTvReferPrice'", TextView.class);
    // The card is bound like the other views; onCarDetailSuccess and onCarDetailFailed only change
    // its visibility.
    target.mCv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCv'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleDeliveryFragment target = this.target;
    // unbind is one-shot: target is nulled first, so a repeated call fails fast instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, so all nine references are
    // released and the views are not held after the fragment's view is gone.
    target.mXab = null;
    target.mRefreshView = null;
    target.mTvPeople = null;
    target.mRv = null;
    target.mIv = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvReferPrice = null;
    target.mCv = null;
  }
}

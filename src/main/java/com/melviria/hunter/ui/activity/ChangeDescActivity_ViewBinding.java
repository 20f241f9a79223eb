/*
 * Binds the views of a ChangeDescActivity. The constructor looks up the action bar, the name input
 * and the clean icon by id, stores them in the activity's fields, and routes clicks on the icon to
 * the activity's onClick(). unbind() undoes all of it and may run only once per binding.
 */
package com.melviria.hunter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class ChangeDescActivity_ViewBinding implements Unbinder {
  private ChangeDescActivity target;

  /**
   * Kept so that unbind() can detach the click listener from the icon after the activity's own
   * field has been nulled.
   */
  private View ivCleanView;

  @UiThread
  public ChangeDescActivity_ViewBinding(ChangeDescActivity target) {
    // Uses the window's decor view as the root, so each id lookup searches the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDescActivity_ViewBinding(ChangeDescActivity target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_change_name, "field 'mXab'", XActionBar.class);
    target.mEtChangeName = Utils.findRequiredViewAsType(source, R.id.et_change_name, "field 'mEtChangeName'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onClick'");
    target.mIvClean = Utils.castView(view, R.id.iv_clean, "field 'mIvClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDescActivity target = this.target;
    // A second unbind() throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtChangeName = null;
    target.mIvClean = null;

    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
  }
}

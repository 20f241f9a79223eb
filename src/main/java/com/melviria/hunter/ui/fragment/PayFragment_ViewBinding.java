/*
 * Assigns PayFragment's three @BindView fields from the root view passed to the constructor,
 * throwing if an id is missing or has another type. unbind clears the fields again.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;

public class PayFragment_ViewBinding implements Unbinder {
    private PayFragment target;

    @UiThread
    public PayFragment_ViewBinding(PayFragment target, View source) {
        this.target = target;

        target.mRlFail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'mRlFail'", RelativeLayout.class);
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mTvRetry'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlFail = null;
        target.mXab = null;
        target.mTvRetry = null;
    }
}

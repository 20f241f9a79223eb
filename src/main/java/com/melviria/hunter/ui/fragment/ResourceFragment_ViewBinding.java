/*
 * Binds ResourceFragment's tab strip and view pager fields to views in source by id and nulls them
 * on unbind; unbind works once, and a second call throws because the target reference is cleared
 * first.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melviria.hunter.R;
import com.melviria.hunter.widget.XViewPager;

public class ResourceFragment_ViewBinding implements Unbinder {
    private ResourceFragment target;

    @UiThread
    public ResourceFragment_ViewBinding(ResourceFragment target, View source) {
        this.target = target;

        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResourceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.mStl = null;
        target.mVp = null;
    }
}

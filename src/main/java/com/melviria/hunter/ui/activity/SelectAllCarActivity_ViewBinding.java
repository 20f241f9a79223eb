/*
 * Finds the five views that carry @BindView in the activity and stores them in its fields. unbind
 * clears those fields again.
 */
package com.melviria.hunter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.FancyIndexer;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XSlidingLayer;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class SelectAllCarActivity_ViewBinding implements Unbinder {
    private SelectAllCarActivity target;

    @UiThread
    public SelectAllCarActivity_ViewBinding(SelectAllCarActivity target) {
        // Uses the window's decor view as the root to search, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAllCarActivity_ViewBinding(SelectAllCarActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at once when the id is absent or the view has another type,
        // rather than leaving the field null.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
        target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
        target.mIndexer = Utils.findRequiredViewAsType(source, R.id.fc_indexer, "field 'mIndexer'", FancyIndexer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAllCarActivity target = this.target;
        // A second unbind fails here because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is dropped before the fields are cleared, so a repeated call is caught by the
        // check above.
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
        target.mLayer = null;
        target.mIndexer = null;
    }
}

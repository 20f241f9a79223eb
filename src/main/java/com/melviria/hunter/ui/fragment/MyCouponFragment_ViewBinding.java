/*
 * Wires three required views from an inflated layout into a MyCouponFragment's fields when
 * constructed, and nulls them again on unbind. The target reference doubles as a one-shot flag:
 * unbind clears it first, so a second unbind throws instead of repeating.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class MyCouponFragment_ViewBinding implements Unbinder {
	private MyCouponFragment target;

	@UiThread
	public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
		this.target = target;

		// Each lookup fails when the id is missing under source or the view has another type; the
		// quoted text names the field in that error.
		target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
		target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
		target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyCouponFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mXab = null;
		target.mRv = null;
		target.mRefreshView = null;
	}
}

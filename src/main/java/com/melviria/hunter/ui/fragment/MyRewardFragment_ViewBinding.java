/*
 * Binds the action bar, refresh view, list and total label of MyRewardFragment from its layout
 * when constructed, and nulls them on unbind. The target is cleared before the fields, so calling
 * unbind twice throws IllegalStateException.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.RiseNumberTextView;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class MyRewardFragment_ViewBinding implements Unbinder {
	private MyRewardFragment target;

	@UiThread
	public MyRewardFragment_ViewBinding(MyRewardFragment target, View source) {
		this.target = target;

		target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
		target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
		target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
		// The total label must be a RiseNumberTextView, because the fragment calls setInteger and
		// start on it; any other view class makes this lookup fail.
		target.mTvCanGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_get_money, "field 'mTvCanGetMoney'", RiseNumberTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyRewardFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mXab = null;
		target.mRefreshView = null;
		target.mRecycleView = null;
		target.mTvCanGetMoney = null;
	}
}

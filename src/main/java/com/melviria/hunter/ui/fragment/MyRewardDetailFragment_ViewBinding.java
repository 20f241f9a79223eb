/*
 * Binds six required views of the reward detail layout into MyRewardDetailFragment's fields when
 * constructed, and nulls all of them on unbind. The fragment may use these fields only between the
 * two calls. Unbinding clears the target first, so a second unbind throws IllegalStateException.
 */
package com.melviria.hunter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melviria.hunter.R;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

public class MyRewardDetailFragment_ViewBinding implements Unbinder {
	private MyRewardDetailFragment target;

	@UiThread
	public MyRewardDetailFragment_ViewBinding(MyRewardDetailFragment target, View source) {
		this.target = target;

		// Each lookup throws when the id is missing under source or the view is not of the given
		// class; the quoted text names the field in that message.
		target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
		target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
		target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
		target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
		target.mTvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'mTvMasterName'", TextView.class);
		target.mIvMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'mIvMaster'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyRewardDetailFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mXab = null;
		target.mRefreshView = null;
		target.mRecycleView = null;
		target.mTvMoney = null;
		target.mTvMasterName = null;
		target.mIvMaster = null;
	}
}

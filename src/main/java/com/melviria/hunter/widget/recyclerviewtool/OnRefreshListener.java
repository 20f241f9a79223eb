package com.melviria.hunter.widget.recyclerviewtool;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Called by {@link RefreshView} when a refresh starts, from a pull or from
 * {@link RefreshView#autoRefresh()}. The listener loads the first page and calls
 * {@link RefreshView#stopRefresh(boolean)} when the answer is in.
 */
public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    @Override
    void onRefresh();
}

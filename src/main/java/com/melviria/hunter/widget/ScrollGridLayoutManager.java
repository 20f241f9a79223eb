package com.melviria.hunter.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical GridLayoutManager that never scrolls by itself: the grid sits inside a scrolling
 * page (XScrollView) and moves with it, so drags over the grid scroll the page.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

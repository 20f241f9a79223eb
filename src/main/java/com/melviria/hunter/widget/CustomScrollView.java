package com.melviria.hunter.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Vertical scroll view that reports its scroll position, so a screen can change its title bar
 * once the header has scrolled out of sight.
 */
public class CustomScrollView extends NestedScrollView {

    public interface OnScrollListener {
        /** @param scrollY the new vertical scroll offset in pixels */
        void onScroll(int scrollY);
    }

    private OnScrollListener mOnScrollListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mOnScrollListener.onScroll(t);
    }
}

package com.melviria.hunter.widget.stickheaderlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tells a {@link ScrollableLayout} about the list that is showing below its sticky tab strip (the
 * page the user sees): whether that list is scrolled to its top, and hands a fling on to it.
 */
public class ScrollableHelper {

    /** A page whose scrolling list the header layout follows. */
    public interface ScrollableContainer {
        /** The vertically scrolling view of the page (its RecyclerView). */
        View getScrollableView();
    }

    private ScrollableContainer mCurrentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentContainer = container;
    }

    private View getScrollableView() {
        return mCurrentContainer == null ? null : mCurrentContainer.getScrollableView();
    }

    /** True when the current list shows its first row from the top (or there is no list). */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /** Hands the rest of an upward fling (velocityY in px/s, positive = content moves up) to the list. */
    public void flingContent(int velocityY) {
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        }
    }
}

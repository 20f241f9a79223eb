/*
 * Each gesture passes through dispatchTouchEvent first, which decides whether a drag moves this
 * layout's own scroll offset (hiding or bringing back the header) or goes on to the children. Once
 * the layout claims a vertical drag, the children get a cancel; when the header reaches its limit
 * mid-drag they get a fresh down, so the list carries on with the same finger. On release, a fast
 * enough drag starts a Scroller fling that computeScroll advances frame by frame, and an upward
 * fling that reaches the full offset hands its remaining speed to the page's list through the
 * shared ScrollableHelper. onMeasure sets mMaxY, the bound that every scrollTo clamps to.
 */
package com.melviria.hunter.widget.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical LinearLayout whose first child is a header that scrolls away, after which the next
 * child (the tab strip) sticks at the top and the list of the current page (see
 * {@link #getHelper()}) scrolls on its own. Dragging down brings the header back only once that
 * list is at its top. The layout is measured one header-height taller than its space, so with the
 * header gone the remaining children fill the space exactly.
 */
public class ScrollableLayout extends LinearLayout {

    /** Told the scroll offset of the header, 0 (shown) to maxY (scrolled away), on every change. */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private OnScrollListener mOnScrollListener;
    private VelocityTracker mVelocityTracker;

    /**
     * The header's measured height plus its top and bottom margins, set on each measure; the
     * scroll offset stays within 0..mMaxY.
     */
    private int mMaxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * The fraction of a pixel left over from earlier moves, carried forward because scrollBy only
     * takes whole pixels.
     */
    private float mPendingDy;
    /**
     * Set once the drag has passed the touch slop more vertically than sideways; stays set for the
     * rest of the gesture.
     */
    private boolean mVertical;
    /**
     * True while the layout scrolls itself and its children have been sent a cancel.
     */
    private boolean mOwnsGesture;
    private boolean mDisallowIntercept;
    /**
     * Direction of the running fling, read by computeScroll to pick the edge at which it stops.
     */
    private boolean mFlingUp;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinimumVelocity = vc.getScaledMinimumFlingVelocity();
        mMaximumVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null && header.getVisibility() != GONE) {
            // The header gets an unspecified height, so it is measured at its full natural height
            // whatever space is left.
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            mMaxY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        } else {
            mMaxY = 0;
        }
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.UNSPECIFIED) {
            // Example: 1000 px of space and a 300 px header measure the children in 1300 px, so at
            // offset 300 the children below fill the 1000 px exactly. With an unspecified height
            // there is no size to extend.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A header that got shorter can leave the offset past the new maximum, so it is pulled
        // back.
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example with mMaxY 300: a request for 350 lands at 300 and one for -20 at 0; scrollBy
        // goes through here too, so drags are clamped the same way.
        super.scrollTo(x, Math.max(0, Math.min(mMaxY, y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt) {
            // Only vertical changes are reported; a horizontal scroll leaves t equal to oldt.
            mOnScrollListener.onScroll(t, mMaxY);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A child that claims the gesture (e.g. the pager swiping sideways) keeps it.
        mDisallowIntercept = disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event goes to the tracker, so the speed read at ACTION_UP covers the whole
        // gesture.
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling and resets all per-gesture state, including
                // the disallow flag, which a child must set again in each gesture.
                mScroller.abortAnimation();
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mPendingDy = 0;
                mVertical = false;
                mOwnsGesture = false;
                mDisallowIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - y; // > 0: finger moves up, content goes up
                mLastY = y;
                // After a child has claimed the gesture, moves pass straight through, though
                // mLastY still follows the finger.
                if (mDisallowIntercept) {
                    break;
                }
                if (!mVertical) {
                    float totalY = Math.abs(y - mDownY);
                    // Example with a 16 px slop: 20 px down and 5 px sideways is vertical; 20 px
                    // down and 30 px sideways stays with the children.
                    if (totalY > mTouchSlop && totalY > Math.abs(x - mDownX)) {
                        mVertical = true;
                    } else {
                        break;
                    }
                }
                // An upward drag hides the header until it is fully gone; a downward drag brings
                // it back only while the list shows its first row.
                boolean scrollSelf = (dy > 0 && getScrollY() < mMaxY)
                        || (dy < 0 && getScrollY() > 0 && mHelper.isTop());
                if (scrollSelf) {
                    if (!mOwnsGesture) {
                        mOwnsGesture = true;
                        cancelChildren(ev);
                    }
                    // Example: two moves of 0.6 px give steps of 0 and then 1, with 0.2 carried
                    // forward.
                    mPendingDy += dy;
                    int step = (int) mPendingDy;
                    mPendingDy -= step;
                    scrollBy(0, step);
                    // Returning without calling super keeps this move from the children.
                    return true;
                } else if (mOwnsGesture) {
                    // The header has gone as far as it can: the list takes the gesture from here.
                    mOwnsGesture = false;
                    // The down is made at the current finger position, so the list starts its drag
                    // from here rather than jumping by the distance the header already used.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean owned = mOwnsGesture;
                if (owned && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Speed in px per second, capped at the platform's maximum fling speed;
                    // negated so that positive means content moves up, as dy does.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = -(int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        fling(velocity);
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mOwnsGesture = false;
                if (owned) {
                    // The children get a cancel instead of the up, so releasing a drag the layout
                    // owned never counts as a tap in the list.
                    cancelChildren(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** Flings the header; velocityY > 0 moves content up. Upward speed left at the top goes to the list. */
    private void fling(int velocityY) {
        mFlingUp = velocityY > 0;
        // The fling has no bounds, so the Scroller runs its natural distance, and computeScroll
        // itself stops it at 0 or mMaxY.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        // Example: an upward fling that reaches offset 300 with speed to spare stops the header at
        // 300, and the list flings on at the speed that is left.
        if (mFlingUp && y >= mMaxY) {
            scrollTo(0, mMaxY);
            int remaining = (int) mScroller.getCurrVelocity();
            mScroller.abortAnimation();
            mHelper.flingContent(remaining);
            return;
        }
        if (!mFlingUp && y <= 0) {
            scrollTo(0, 0);
            mScroller.abortAnimation();
            return;
        }
        scrollTo(0, y);
        // Asks for another frame until the Scroller finishes.
        postInvalidateOnAnimation();
    }
}

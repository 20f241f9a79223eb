package com.melviria.hunter.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-to-close for a whole activity: {@link #attachToActivity(Activity)} moves the window's
 * content into this layout. A drag to the right moves the content with the finger; let go past a
 * third of the width (or with a quick fling) and the content slides out and the activity finishes,
 * otherwise it slides back. Drags that a horizontally scrollable child can still take (a pager not
 * on its first page, a scrolled list) are left to that child.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final float FINISH_FRACTION = 1f / 3;
    private static final int ANIM_DURATION = 200;

    private Activity mActivity;
    private View mContentView;
    private boolean mSwipeBackEnabled = true;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    /** A child under the finger can scroll left, so this gesture is not a swipe-back. */
    private boolean mChildTakesDrag;
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity() * 8;
    }

    /**
     * Takes the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        // The content carries the window background itself, so it stays opaque when the window
        // is made transparent and while it slides.
        if (content.getBackground() == null) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                content.setBackgroundResource(background);
            } else {
                content.setBackgroundColor(Color.WHITE);
            }
        }
        addView(content);
        mContentView = content;
        decor.addView(this);
    }

    /** Makes the window behind the content transparent, so the screen below shows while sliding. */
    public void setBgTransparent() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setSwipeBackEnabled(boolean enabled) {
        mSwipeBackEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: a drag may start here.
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !checkDragStart(ev)) {
                    return true;
                }
                float x = ev.getX();
                float left = Math.max(0, mContentView.getTranslationX() + x - mLastX);
                mContentView.setTranslationX(left);
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    boolean pastThreshold = mContentView.getTranslationX() > getWidth() * FINISH_FRACTION;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (pastThreshold || velocity > mMinFlingVelocity)) {
                        slideOutAndFinish();
                    } else {
                        slideBack();
                    }
                }
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private boolean canSwipe() {
        return mSwipeBackEnabled && mContentView != null && !mFinishing;
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastX = mDownX;
        mDragging = false;
        mChildTakesDrag = canScrollLeft(mContentView, (int) mDownX, (int) mDownY);
    }

    /** A drag starts once the finger has moved right, mostly horizontally, past the touch slop. */
    private boolean checkDragStart(MotionEvent ev) {
        if (mChildTakesDrag) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (dx > mTouchSlop && dx > Math.abs(dy) * 2) {
            mDragging = true;
            mLastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    private boolean canScrollLeft(View view, int x, int y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view != mContentView && view.canScrollHorizontally(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int cx = x + group.getScrollX() - child.getLeft() - (int) child.getTranslationX();
                int cy = y + group.getScrollY() - child.getTop() - (int) child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollLeft(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void slideBack() {
        mContentView.animate().translationX(0).setDuration(ANIM_DURATION).start();
    }

    private void slideOutAndFinish() {
        mFinishing = true;
        mContentView.animate().translationX(getWidth()).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (!mActivity.isFinishing()) {
                            mActivity.finish();
                            // The content has already slid away: no exit animation on top.
                            mActivity.overridePendingTransition(0, 0);
                        }
                    }
                }).start();
    }
}

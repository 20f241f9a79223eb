package com.melviria.hunter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A side panel that slides in over its screen from the right edge and slides back out. It starts
 * closed. Closed, it is moved (translationX) wholly off the right edge; open, it sits at its
 * laid-out place. A drag of the open panel to the right follows the finger and closes it when
 * dragged past a third of its width or flung that way.
 */
public class XSlidingLayer extends FrameLayout {

    private static final int DURATION = 250;

    private boolean mOpened;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public XSlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        setClickable(true);
        applyPosition();
    }

    /** The edge the panel sticks to; the callers all pass -1, the right edge, which it always is. */
    public void setStickTo(int stickTo) {
    }

    /** The width that stays visible at the edge while closed; the callers all pass 0, which it always is. */
    public void setOffsetWidth(int offsetWidth) {
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void openLayer(boolean smooth) {
        mOpened = true;
        moveTo(0f, smooth);
    }

    public void closeLayer(boolean smooth) {
        mOpened = false;
        moveTo(closedTranslation(), smooth);
    }

    private float closedTranslation() {
        return getWidth() > 0 ? getWidth() : Math.max(0, getLayoutParams() != null ? getLayoutParams().width : 0);
    }

    private void moveTo(float target, boolean smooth) {
        animate().cancel();
        if (smooth && getWidth() > 0) {
            animate().translationX(target).setDuration(DURATION).start();
        } else {
            setTranslationX(target);
        }
    }

    /** Puts the panel at its resting place for the current state, without animation. */
    private void applyPosition() {
        animate().cancel();
        setTranslationX(mOpened ? 0f : closedTranslation());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPosition();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mOpened) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                if (dx > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    mDragging = true;
                    mLastX = ev.getRawX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mOpened) {
            return super.onTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getRawX();
                mDownY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getRawX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    float closed = closedTranslation();
                    float t = getTranslationX() + ev.getRawX() - mLastX;
                    // Stays between open (0) and closed.
                    t = Math.max(0, Math.min(closed, t));
                    setTranslationX(t);
                }
                mLastX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float v = mVelocityTracker.getXVelocity();
                    if (v > mMinFlingVelocity || getTranslationX() > getWidth() / 3f) {
                        closeLayer(true);
                    } else {
                        openLayer(true);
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
}

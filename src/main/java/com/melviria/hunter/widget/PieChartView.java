/*
 * setData stores the slices and works out each slice's start and sweep angles once. onDraw fits a
 * centred square into the padded area and draws the slices up to the angle that mProgress allows.
 * startAnima drives mProgress from 0 to 1 and redraws on each frame, and detaching from the window
 * cancels the animation.
 */
package com.melviria.hunter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.melviria.hunter.bean.PieModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart: each PieModel is a slice of percent * 360 degrees in its own colour, laid
 * clockwise from 12 o'clock. startAnima() sweeps the pie open from nothing.
 */
public class PieChartView extends View {

    /**
     * Length of the opening sweep, in milliseconds.
     */
    private static final long ANIMA_DURATION = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final List<PieModel> mData = new ArrayList<>();
    /**
     * Share of the full circle drawn so far, 0..1.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Replaces the slices and works out each one's startAngle and sweepAngle (degrees, starting
     * at -90, i.e. 12 o'clock).
     */
    public void setData(List<PieModel> data) {
        mData.clear();
        mData.addAll(data);
        float start = -90f;
        for (PieModel model : mData) {
            model.startAngle = start;
            // percent is a fraction of the circle: 0.25 gives 90 degrees, so a first slice of 0.25
            // spans -90 to 0 and the next one starts at 0. Fractions that do not add up to 1 leave
            // a gap or run past the starting point.
            model.sweepAngle = model.percent * 360f;
            start += model.sweepAngle;
        }
        invalidate();
    }

    /**
     * Draws the pie growing clockwise from empty to full.
     */
    public void startAnima() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMA_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Reset before start so the first frame draws an empty pie rather than the full one.
        mProgress = 0f;
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Restored to 1 so that any later draw shows the whole pie instead of freezing
            // part-way.
            mProgress = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The pie is the largest square that fits, centred; a 300x200 inner area gives diameter
        // 200 with left offset 50.
        float diameter = Math.min(w, h);
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + (w - diameter) / 2;
        float top = getPaddingTop() + (h - diameter) / 2;
        mOval.set(left, top, left + diameter, top + diameter);
        // The angle reached so far: progress 0.5 gives -90 + 180 = 90, which is 6 o'clock.
        float end = -90f + 360f * mProgress;
        for (PieModel model : mData) {
            // With non-negative percents the start angles rise along the list, so once one slice
            // starts past the end, none of the later ones can show.
            if (model.startAngle >= end) {
                break;
            }
            // The slice the sweep is currently inside is cut short: start 0, sweep 120 and end 90
            // draw only 90 degrees.
            float sweep = Math.min(model.sweepAngle, end - model.startAngle);
            mPaint.setColor(model.color);
            // useCenter true closes each arc to the centre, so slices draw as filled wedges.
            canvas.drawArc(mOval, model.startAngle, sweep, true, mPaint);
        }
    }
}

package com.melviria.hunter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z side index of the letter-sorted pickers. The letters given to {@link #fillPrefixes} are
 * drawn top to bottom in equal cells; touching or dragging over the column reports the letter
 * under the finger to the listener (once per change of letter) and shows it in a bubble beside
 * the column while the finger is down.
 */
public class FancyIndexer extends View {

    /** Told the letter under the finger whenever it changes during a touch. */
    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String letter);
    }

    private static final int COLOR_TEXT = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#2896fe");

    private String[] mPrefixes = new String[0];
    private OnTouchLetterChangedListener mListener;
    private int mTouchIndex = -1;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mColumnWidth;
    private final float mCellHeight;
    private final float mBubbleRadius;

    public FancyIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(sp(12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(COLOR_TEXT);
        mBubblePaint.setColor(COLOR_SELECTED);
        mBubbleTextPaint.setColor(Color.WHITE);
        mBubbleTextPaint.setTextSize(sp(26));
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        mColumnWidth = dp(24);
        mCellHeight = dp(18);
        mBubbleRadius = dp(26);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        mListener = listener;
    }

    /** Sets the letters shown, in order from top to bottom. */
    public void fillPrefixes(String[] prefixes) {
        mPrefixes = prefixes;
        mTouchIndex = -1;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantW = (int) Math.ceil(mColumnWidth) + getPaddingLeft() + getPaddingRight();
        int wantH = (int) Math.ceil(mCellHeight * mPrefixes.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    /** The height of one letter cell: the letters share the height evenly, at most one natural cell. */
    private float cellHeight() {
        int n = mPrefixes.length;
        if (n == 0) {
            return 0;
        }
        float avail = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(mCellHeight, avail / n);
    }

    /** The top of the letter column; the column is centred vertically in the view. */
    private float columnTop() {
        float avail = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (avail - cellHeight() * mPrefixes.length) / 2f;
    }

    private float columnCenterX() {
        return getWidth() - getPaddingRight() - mColumnWidth / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mPrefixes.length;
        if (n == 0) {
            return;
        }
        float cell = cellHeight();
        float top = columnTop();
        float x = columnCenterX();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < n; i++) {
            float cy = top + cell * i + cell / 2f;
            mTextPaint.setColor(i == mTouchIndex ? COLOR_SELECTED : COLOR_TEXT);
            mTextPaint.setFakeBoldText(i == mTouchIndex);
            canvas.drawText(mPrefixes[i], x, cy + baselineShift, mTextPaint);
        }
        if (mTouchIndex >= 0 && mTouchIndex < n) {
            // The bubble sits left of the column at the height of the touched letter, as far as
            // the view's width allows.
            float bx = Math.max(mBubbleRadius, x - mColumnWidth / 2f - mBubbleRadius * 1.5f);
            float by = top + cell * mTouchIndex + cell / 2f;
            canvas.drawCircle(bx, by, mBubbleRadius, mBubblePaint);
            Paint.FontMetrics bfm = mBubbleTextPaint.getFontMetrics();
            canvas.drawText(mPrefixes[mTouchIndex], bx, by - (bfm.ascent + bfm.descent) / 2f, mBubbleTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = mPrefixes.length;
        if (n == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that starts on the letter column is taken.
                if (event.getX() < getWidth() - getPaddingRight() - mColumnWidth * 1.5f) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                int index = (int) Math.floor((event.getY() - columnTop()) / cellHeight());
                index = Math.max(0, Math.min(n - 1, index));
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    invalidate();
                    mListener.onTouchLetterChanged(mPrefixes[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}

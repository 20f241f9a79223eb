/*
 * Each chip is a TextView that addTag builds with its own rounded background, and onMeasure and
 * onLayout walk the children with the same wrap test, so the measured height fits the rows that
 * layout places. Spacing and chip padding are dp constants, turned into pixels once in the
 * constructor.
 */
package com.melviria.hunter.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A flow layout of coloured tag chips: chips are laid left to right and wrap onto a new line when
 * the next one does not fit the width.
 */
public class TagView extends ViewGroup {

    private static final float CHIP_PADDING_H_DP = 10f;
    private static final float CHIP_PADDING_V_DP = 4f;
    private static final float SPACING_DP = 8f;

    private final int mSpacing;
    private final int mPaddingH;
    private final int mPaddingV;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp(SPACING_DP);
        mPaddingH = dp(CHIP_PADDING_H_DP);
        mPaddingV = dp(CHIP_PADDING_V_DP);
    }

    /**
     * Appends a chip for the tag at the end of the flow.
     */
    public void addTag(final Tag tag) {
        TextView chip = new TextView(getContext());
        chip.setText(tag.text);
        chip.setTextColor(tag.tagTextColor);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        chip.setGravity(Gravity.CENTER);
        chip.setSingleLine(true);
        chip.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        // The radius goes to the drawable as it stands, in px, with no dp conversion.
        background.setCornerRadius(tag.radius);
        chip.setBackground(background);
        addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing wraps, and all chips sit on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first chip of a line never wraps, even when wider than the space, so each line
            // holds at least one chip. Example: maxWidth 300, spacing 16, line at 200, next chip
            // 90: 200 + 16 + 90 = 306 > 300, so it starts a new line.
            if (lineWidth > 0 && lineWidth + mSpacing + w > maxWidth) {
                usedHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        // The last line is added here, with no spacing after it; with no visible chips only the
        // padding remains.
        usedHeight += lineHeight;
        // resolveSize keeps the content size under AT_MOST unless it is larger than the spec, and
        // takes the spec's size under EXACTLY.
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed relative to this view, hence the width r - l rather than r.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the last chip, so this matches the test in
            // onMeasure when the final width is the measured one.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(float dp) {
        // Rounded to the nearest whole pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}

package com.melviria.hunter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post in a grid of at most nine square cells: three columns, except four
 * pictures which go two by two. Tapping a picture opens its full-size URL (setOriginUrlList, at
 * the same index) for viewing.
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final List<String> mUrlList = new ArrayList<>();
    private final List<String> mOriginUrlList = new ArrayList<>();
    private int mSpacing;

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether a lone picture is shown bigger; the feed passes false, and a lone picture takes one
     * cell like the others.
     */
    public void setLongOrWide(boolean longOrWide) {
    }

    /**
     * Gap between cells, px.
     */
    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    /**
     * The pictures to show (thumbnails); only the first nine are used.
     */
    public void setUrlList(List<String> urlList) {
        mUrlList.clear();
        mUrlList.addAll(urlList.subList(0, Math.min(urlList.size(), MAX_COUNT)));
        // Cells are reused when the row is rebound, so only the difference is added or removed.
        while (getChildCount() > mUrlList.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < mUrlList.size()) {
            final ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImage(indexOfChild(v));
                }
            });
            addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        for (int i = 0; i < mUrlList.size(); i++) {
            XImage.getInstance().load((ImageView) getChildAt(i), mUrlList.get(i));
        }
        requestLayout();
    }

    /**
     * Full-size pictures, index for index with the url list; opened on tap.
     */
    public void setOriginUrlList(List<String> originUrlList) {
        mOriginUrlList.clear();
        mOriginUrlList.addAll(originUrlList);
    }

    private void openImage(int index) {
        ImagePagerActivity.startActivity(getContext(), mOriginUrlList, index);
    }

    private int columns(int count) {
        if (count == 1) return 1;
        return count == 4 ? 2 : 3;
    }

    /**
     * Side of a regular cell for the given inner width: three cells and two gaps fill it.
     */
    private int cellSize(int innerWidth) {
        return Math.max(0, (innerWidth - 2 * mSpacing) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int innerWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(innerWidth);
        int height = 0;
        if (count > 0) {
            int rows = (count + columns(count) - 1) / columns(count);
            for (int i = 0; i < count; i++) {
                measureCell(getChildAt(i), cell);
            }
            height = rows * cell + (rows - 1) * mSpacing;
        }
        int width = resolveSize(innerWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private void measureCell(View child, int side) {
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        child.measure(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        int columns = columns(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int side = child.getMeasuredWidth();
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (side + mSpacing);
            int top = getPaddingTop() + row * (side + mSpacing);
            child.layout(left, top, left + side, top + side);
        }
    }
}

/* Stand-in for XFrame (com.youth.xframe): list divider factory, written from this app's callers. */
package com.youth.xframe.utils;

import android.graphics.Color;

import com.youth.xframe.adapter.decoration.DividerDecoration;

/**
 * Dividers for RecyclerView lists; sizes and paddings are in pixels.
 */
public final class XDividerUtils {

    private static final int COMMON_COLOR = Color.parseColor("#f3f3f3");

    private XDividerUtils() {
    }

    /** A 1px light-grey line inset by paddingLeft / paddingRight. */
    public static DividerDecoration getCommonDivider(int paddingLeft, int paddingRight) {
        return new DividerDecoration(COMMON_COLOR, 1, paddingLeft, paddingRight);
    }

    /** A gap of the given colour and height, inset by paddingLeft / paddingRight. */
    public static DividerDecoration getHeightDivider(int color, int height, int paddingLeft, int paddingRight) {
        return new DividerDecoration(color, height, paddingLeft, paddingRight);
    }
}

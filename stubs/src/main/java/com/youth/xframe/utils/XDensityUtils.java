/* Stand-in for XFrame (com.youth.xframe): density helper, written from this app's callers. */
package com.youth.xframe.utils;

import android.util.DisplayMetrics;

import com.youth.xframe.XFrame;

public final class XDensityUtils {

    private XDensityUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return XFrame.getContext().getResources().getDisplayMetrics();
    }
}

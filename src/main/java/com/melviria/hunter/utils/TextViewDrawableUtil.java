package com.melviria.hunter.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Puts an icon beside a TextView's text, keeping the drawables on the other sides.
 */
public class TextViewDrawableUtil {

    /** Sets the left drawable, with paddingDp between icon and text. */
    public static void setDrawableLeft(TextView textView, int drawableRes, int paddingDp) {
        set(textView, drawableRes, paddingDp, 0);
    }

    /** Sets the right drawable, with paddingDp between text and icon. */
    public static void setDrawableRight(TextView textView, int drawableRes, int paddingDp) {
        set(textView, drawableRes, paddingDp, 2);
    }

    private static void set(TextView textView, int drawableRes, int paddingDp, int side) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[side] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        float density = textView.getResources().getDisplayMetrics().density;
        textView.setCompoundDrawablePadding((int) (paddingDp * density + 0.5f));
    }
}

package com.melviria.hunter.ui.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means only lint checks arguments; nothing is kept at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef(value = {
        ActivityAnim.DEFAULT,
        ActivityAnim.HORIZONTAL,
        ActivityAnim.VERTICAL,
        ActivityAnim.ALPHA,
        ActivityAnim.NONE,
})

public @interface ActivityAnim {

    int DEFAULT = 0;

    int HORIZONTAL = 1;

    int VERTICAL = 2;

    int ALPHA = 3;

    int NONE = 4;

}

package com.melviria.hunter.ui.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means only lint checks arguments; nothing is kept at runtime. The listed values
 * must match the constants below.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef(value = {
        0,
        1,
        2,
        3,
        4,
})

public @interface ActivityAnim {

    int DEFAULT = 0;

    int HORIZONTAL = 1;

    int VERTICAL = 2;

    int ALPHA = 3;

    int NONE = 4;

}

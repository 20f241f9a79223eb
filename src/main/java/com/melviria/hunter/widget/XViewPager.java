package com.melviria.hunter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for the tabbed lists (under a SlidingTabLayout), inflated from layouts.
 */
public class XViewPager extends ViewPager {

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

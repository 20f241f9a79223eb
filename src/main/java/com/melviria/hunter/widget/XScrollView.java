package com.melviria.hunter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertically scrolling page of a form (e.g. the publish screen), inflated from layouts. The
 * lists inside it do not scroll themselves (see ScrollGridLayoutManager) but move with it.
 */
public class XScrollView extends ScrollView {

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

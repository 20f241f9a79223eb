package com.melviria.hunter.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup window used by {@link TopMenu}: a plain PopupWindow bound to its context; TopMenu sets the
 * content, size, background and dismiss behaviour.
 */
public class XPopWindow extends PopupWindow {

    public XPopWindow(Context context) {
        super(context);
    }
}

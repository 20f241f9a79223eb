/* Stand-in for XFrame (com.youth.xframe): status bar helper, written from this app's callers. */
package com.youth.xframe.utils.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class XStatusBar {

    private XStatusBar() {
    }

    /** Paints the activity's status bar in color. */
    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}

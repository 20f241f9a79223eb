/* Stand-in for XFrame (com.youth.xframe): logger, written from this app's callers. */
package com.youth.xframe.utils.log;

import android.util.Log;

/**
 * Writes to android.util.Log once XFrame.initXLog() has turned it on.
 */
public final class XLog {

    private static boolean sEnabled;

    private XLog() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}

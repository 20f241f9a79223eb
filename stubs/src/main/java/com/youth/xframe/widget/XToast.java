/* Stand-in for XFrame (com.youth.xframe): toast helper, written from this app's callers. */
package com.youth.xframe.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.youth.xframe.XFrame;

/**
 * Short android.widget.Toast messages from any thread; a new message replaces the one showing.
 * The kinds (normal, info, success, warning, error) differ only in name here.
 */
public final class XToast {

    private static Toast sToast;

    private XToast() {
    }

    public static void normal(String message) {
        show(message);
    }

    public static void info(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    public static void warning(String message) {
        show(message);
    }

    public static void error(String message) {
        show(message);
    }

    private static void show(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(XFrame.getContext(), message, Toast.LENGTH_SHORT);
        sToast.show();
    }
}

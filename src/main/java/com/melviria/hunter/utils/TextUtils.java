/*
 * Copies non-empty text to the system clipboard through the application context and, if msg is
 * non-empty, shows it as a success toast.
 */
package com.melviria.hunter.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.melviria.hunter.AutoApp;
import com.youth.xframe.widget.XToast;

/**
 * 文本复制工具
 */

public class TextUtils {
    public static void cppy2Clipboard(final String s, String msg) {
        if (!Judge.isEmpty(s)) {
            ClipboardManager myClipboard = (ClipboardManager) AutoApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries the plain label "text" with the copied string.
            ClipData myClip = ClipData.newPlainText("text", s);
            myClipboard.setPrimaryClip(myClip);
            if (!Judge.isEmpty(msg))
                XToast.success(msg);
        }
    }
}

/* Stand-in for XFrame (com.youth.xframe): soft keyboard helper, written from this app's callers. */
package com.youth.xframe.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class XKeyboardUtils {

    private XKeyboardUtils() {
    }

    /** Hides the soft keyboard shown for the activity's window. */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

package com.melviria.hunter.picker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.Host;

import org.robolectric.shadows.ShadowActivity;

/** What the system does for the pickers' tests: hands a finished picker's result to its opener. */
final class Pickers {

    private Pickers() {
    }

    /** The picker has finished; its result goes to the activity (or fragment) that opened it. */
    static void returnTo(Activity opener, Activity picker) {
        assertTrue(picker.getClass().getSimpleName() + " still open", picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        shadowOf(opener).receiveResult(picker.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Host.idle();
    }

    /** The shown view under {@code root} whose text is {@code text} (e.g. a list row's name). */
    static View withText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the direct child of its RecyclerView) that holds {@code view}. */
    static View rowOf(View view) {
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}

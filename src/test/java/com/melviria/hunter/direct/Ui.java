package com.melviria.hunter.direct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.Host;

import org.robolectric.shadows.ShadowActivity;

/** Finding what the user sees, and handing a finished screen's result back to its opener. */
final class Ui {

    private Ui() {
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Whether a shown text view under {@code root} contains {@code text}. */
    static boolean shows(View root, String text) {
        return text(root, text) != null;
    }

    /** The shown text view under {@code root} that contains {@code text}, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView) {
            return root.isShown() && ((TextView) root).getText().toString().contains(text) ? (TextView) root : null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows {@code text}. */
    static void tapRow(View root, String text) {
        View v = text(root, text);
        if (v == null) {
            throw new AssertionError("no row showing " + text);
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        Host.click(v);
    }

    /**
     * Brings up the screen {@code from} started for a result, lets {@code user} act on it, and hands
     * its result back to {@code from} as the system would once it finished.
     */
    static Activity forResult(Activity from, java.util.function.Consumer<Activity> user) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("nothing started for a result from " + from.getClass().getSimpleName());
        }
        Activity next = Host.next(from);
        user.accept(next);
        Host.idle();
        if (next.isFinishing()) {
            Intent data = shadowOf(next).getResultIntent();
            // by the request code it was started with: the intents of two XFragmentContainerActivity
            // screens are filter-equal, so a look-up by intent could find the other's code
            shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(next).getResultCode(), data);
            Host.idle();
        }
        return next;
    }
}

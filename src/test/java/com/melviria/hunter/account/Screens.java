package com.melviria.hunter.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.ui.fragment.PersonalFragment;
import com.melviria.hunter.widget.XActionBar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;


/** What these tests do on screens: the fragment a container shows, a dialog's button, a text. */
final class Screens {

    private Screens() {
    }

    /** Shows the 我的 tab of {@code main} and returns its fragment. */
    static PersonalFragment mine(MainActivity main) {
        Host.click(main.findViewById(R.id.rl_five));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return (PersonalFragment) f;
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** The system brings {@code a} back to the front (as when the screen above it closes): pause, resume. */
    static void backTo(Activity a) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnResume(a);
        Host.idle();
    }

    /** The action bar of a fragment's screen. */
    static XActionBar bar(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Brings up the container activity {@code from} started and returns the fragment it holds. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F nextFragment(Activity from, Class<F> type) {
        XFragmentContainerActivity container = (XFragmentContainerActivity) Host.next(from);
        Fragment f = container.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(type, f.getClass());
        return (F) f;
    }

    /** Clicks the button labelled {@code label} of the dialog shown last. */
    static void confirm(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.click(withText(dialog.getWindow().getDecorView(), label));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

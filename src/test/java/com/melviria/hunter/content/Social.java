package com.melviria.hunter.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;

import org.robolectric.shadows.ShadowDialog;

/** What these tests do on screens: find a fragment, a shown text, a list row's child. */
final class Social {

    private Social() {
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Brings up the container activity {@code from} started and returns the fragment it holds. */
    static <F extends Fragment> F nextFragment(Activity from, Class<F> type) {
        XFragmentContainerActivity container = (XFragmentContainerActivity) Host.next(from);
        Fragment f = container.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(type, f.getClass());
        return type.cast(f);
    }

    /** The intent {@code from} started last, without bringing it up. */
    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The latest intent {@code from} started for {@code cls}, passing over later ones for other screens. */
    static Intent started(Activity from, Class<?> cls) {
        for (Intent i; (i = started(from)) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    /** Whether a shown text view under {@code root} contains {@code text}. */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown text view under {@code root} whose text contains {@code text}, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView) {
            return root.isShown() && ((TextView) root).getText().toString().contains(text) ? (TextView) root : null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown row of {@code list} that contains {@code text}. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Clicks the button labelled {@code label} of the dialog shown last. */
    static void confirm(String label) {
        View button = labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no button " + label);
        }
        Host.click(button);
    }

    private static View labelled(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = labelled(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view {@code id} in the shown row of {@code list} that contains {@code text}. */
    static View inRow(RecyclerView list, String text, int id) {
        return row(list, text).findViewById(id);
    }
}

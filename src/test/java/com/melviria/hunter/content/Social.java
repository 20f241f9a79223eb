package com.melviria.hunter.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

/** What these tests look at once a screen has started another: the intent, without bringing it up. */
final class Social {

    private Social() {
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
}

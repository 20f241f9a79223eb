package com.melviria.hunter.direct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melviria.hunter.Host;

import org.robolectric.shadows.ShadowActivity;

/** Handing a finished screen's result back to its opener. */
final class Ui {

    private Ui() {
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

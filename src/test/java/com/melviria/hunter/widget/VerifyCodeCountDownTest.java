/*
 * Checks the SMS-code countdown on a bare TextView by advancing the main looper's clock: during
 * the countdown the button shows seconds and stays disabled, and at the end its label and enabled
 * state come back and the completion callback runs.
 */
package com.melviria.hunter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The SMS-code button's countdown that the login and withdraw screens start after sending a code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyCodeCountDownTest {

    @Test
    public void countsDownBySecondsThenRestoresTheButton() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        // The button starts disabled, so the test can show that the countdown keeps it disabled
        // and then enables it again.
        button.setEnabled(false);
        boolean[] finished = {false};
        new VerifyCodeCountDown(button, () -> finished[0] = true).start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Either neighbouring second is accepted, so the check does not depend on whether the tick
        // at exactly 10 s has already run.
        assertTrue(button.getText().toString().matches("(49|50)s"));
        assertFalse(button.isEnabled());

        // Another 60 s takes the clock well past the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        assertTrue(finished[0]);
    }
}

/*
 * Calls PhoneSpan.onClick directly on a TextView in a bare activity. It then checks that a
 * confirmation dialog appears, that tapping 呼叫 closes it, and that a dial intent carries the
 * number.
 */
package com.melviria.hunter.widget.complexText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A phone number in a post's text: a tap asks for confirmation, then opens the dialer on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneSpanTest {

    @Test
    public void tapConfirmsThenOpensTheDialerWithTheNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CALL_PHONE is granted up front so the span's tap is not held up by a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TextView text = new TextView(activity);
        activity.setContentView(text);

        new PhoneSpan("13800001111").onClick(text);
        // The dialog is shown through the main looper, so it is idled before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(Host.withText(root, "确认拨打当前号码？"));
        assertNotNull(Host.withText(root, "取消"));
        // Only the 呼叫 button is pressed; 取消 is just checked to be present.
        Host.withText(root, "呼叫").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The expected intent is ACTION_DIAL, which opens the dialer with the number filled in,
        // and the number is passed as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());
    }
}

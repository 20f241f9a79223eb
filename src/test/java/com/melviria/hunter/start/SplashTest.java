/*
 * The launcher splash is checked both with and without an ad. The first test seeds an open ad,
 * lets a first start of MainActivity save the ad's image and address to SPUtils, then starts the
 * splash again so it finds the saved ad and shows its countdown skip button. The second test
 * starts the splash with no ad and checks it opens MainActivity only after a delay of between 900
 * and 1100 ms.
 */
package com.melviria.hunter.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SplashActivity;
import com.melviria.hunter.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The launcher's splash, with the ad the app saved from OPEN_AD and without one. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void savedAdShowsOnTheNextLaunchAndSkipOpensMain() {
        // Both addresses hang off Backend.BASE; the second is the one the app must store under
        // "ad_url".
        Host.backend().setOpenAd(Backend.BASE + "upload/spring-ad.png", Backend.BASE + "h5/activity/1");
        try {
            Host.start();
            // MainActivity fetches the ad in the background, so the test waits until its image
            // address has been saved.
            Host.waitUntil(() -> !SPUtils.get("ad_img").isEmpty());
            assertEquals(Backend.BASE + "h5/activity/1", SPUtils.get("ad_url"));

            Activity splash = launchSplash();
            TextView skip = splash.findViewById(R.id.tv_jump);
            assertEquals(View.VISIBLE, skip.getVisibility());
            // The countdown starts at 3 seconds and one second of idle time brings it to 2.
            assertEquals("跳过3s", skip.getText().toString());
            Host.idleFor(1000);
            assertEquals("跳过2s", skip.getText().toString());
            Host.click(skip);
            assertTrue(Host.next(splash) instanceof MainActivity);
        } finally {
            // The ad is cleared in finally, so a failing assert still leaves the backend without
            // an ad.
            Host.backend().inState(s -> s.openAd = null);
        }
    }

    @Test
    public void withoutAdTheSplashOpensMainAfterItsDelay() {
        Host.backend();
        Activity splash = launchSplash();
        assertEquals(View.GONE, splash.findViewById(R.id.tv_jump).getVisibility());
        // At 900 ms nothing has started yet; 200 ms more, 1100 ms in all, is enough for
        // MainActivity to open.
        Host.idleFor(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Host.idleFor(200);
        assertTrue(Host.next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    /** The launcher activity started again, with the user's storage and phone grants. */
    private static Activity launchSplash() {
        // The grants are given before the activity is built, so its setup runs with them already
        // in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start and resume, and idle then runs what
        // those steps posted.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Host.idle();
        return splash;
    }
}

package com.melviria.hunter.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SplashActivity;
import com.melviria.hunter.ui.activity.WebActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.ui.fragment.MyWalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.State;

/**
 * A bh:// link opens its screen through RouteManager, whether it comes from a web page, a
 * push notification the user opens (MyReceiver) or a browser (SplashActivity's intent data, handed
 * on as push_url, as is a push opened while the app is closed); an unknown route is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void webPageLinkOpensTheWalletAndAnUnknownRouteNothing() {
        // The wallet card is only reached after signing in, so an account is made in the fake
        // backend and used for login before the fifth tab's card opens the page.
        State.Account me = Host.backend().addAccount("13800001621", "pw1621", "陈顾问");
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw1621");
        Host.click(main.findViewById(R.id.rl_five));
        Host.click(main.findViewById(R.id.fl_card));
        // Host.next gives the activity that main started. It must be the WebActivity holding the
        // WebView whose client is driven directly below.
        Activity web = Host.next(main);
        assertEquals(WebActivity.class, web.getClass());
        WebView page = Host.find(web.getWindow().getDecorView(), WebView.class);
        // The queue of started intents is drained so later getNextStartedActivity calls see only
        // what the page's links start. Without this, a leftover start would break the assertNull
        // checks.
        while (shadowOf(web).getNextStartedActivity() != null) {
            // forget the starts before the page (the login's own)
        }

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bh://nosuchscreen?id=1"));
        Host.idle();
        assertNull(shadowOf(web).getNextStartedActivity());

        // a task link without its entry type opens nothing either, and the page stays up
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bh://dealTask?taskid=5");
        Host.idle();
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bh://wallet");
        Host.idle();
        // Only this link starts anything, and what it starts is the fragment container carrying
        // the wallet.
        assertOpensWallet(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void openedPushRoutesInTheRunningApp() {
        MainActivity main = Host.start();
        // Robolectric's ActivityManager shadow is given a single task whose base is MainActivity,
        // so the opened push counts as arriving in a running app.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // The action, package category and EXTRA JSON match a tapped JPush notification. The route
        // sits under the Url key of the JSON.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(main.getPackageName()).setPackage(main.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"Url\":\"bh://wallet\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        Host.idle();
        // With the app running, main itself starts the wallet, so main's shadow holds that intent.
        assertOpensWallet(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void openedPushWithTheAppClosedRoutesThroughTheSplash() {
        Host.start().finish();  // no MainActivity runs: no task lists it
        Host.idle();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"Url\":\"bh://wallet\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        Host.idle();
        // The receiver is not an activity, so its splash start is read from the application's
        // shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        // The splash is built with the very intent that started it so its extras reach it. idleFor
        // lets its delayed move on run, and the wallet start is read from the activity the splash
        // opened.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        Host.idleFor(4000);
        assertOpensWallet(shadowOf(Host.next(splash)).getNextStartedActivity());
    }

    @Test
    public void browserLinkIsHandedOnThroughTheSplash() {
        Host.start();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("bh://wallet"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ComponentName handler = view.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(SplashActivity.class.getName(), handler.getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, view.setComponent(handler)).setup().get();
        Host.idleFor(4000);
        Activity main = Host.next(splash);
        assertOpensWallet(shadowOf(main).getNextStartedActivity());
    }

    /** A push opened without its extras brings up the splash; the app does not crash. */
    @Test
    public void openedPushWithoutExtrasOpensTheSplash() {
        MainActivity main = Host.start();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(main.getPackageName()).setPackage(main.getPackageName())
                .putExtra("cn.jpush.android.ALERT", "您有一条新消息");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        Host.idle();
        // Without the EXTRA JSON there is no route, yet the tap still starts the splash. Only that
        // start is checked, on the application shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The wallet is a fragment inside XFragmentContainerActivity, so the check is the container
     * component plus the fragment class in the class_name extra. started must be non-null, or the
     * first assertion throws.
     */
    private static void assertOpensWallet(Intent started) {
        assertEquals(XFragmentContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MyWalletFragment.class.getName(), started.getStringExtra("class_name"));
    }
}

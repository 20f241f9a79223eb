/*
 * Checks two framework paths through the app's own code, the HTTP callback parsing and the
 * permission callback, against the in-process backend. In the first, posting an
 * UpdateUserInfoEvent makes the running MainActivity fetch the user from the backend and store the
 * parsed result as an IMUserInfo row in LitePal. In the second, two separate SplashActivity
 * instances are built. One answers its own permission request with grants and must go on to
 * MainActivity without a dialog. The other receives denials and must show a dialog.
 */
package com.melviria.hunter.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.melviria.hunter.Host;
import com.melviria.hunter.im.IMUserInfo;
import com.melviria.hunter.im.UpdateUserInfoEvent;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.State;

/** The framework parts every job rests on, through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class XFrameTest {

    /** A backend answer reaches an HttpCallBack<UserInfo> parsed: MainActivity stores the chat partner. */
    @Test
    public void userInfoAnswerIsParsedIntoTheBean() {
        State.Account account = Host.backend().addAccount("13800000011", "pw123456", "李四");
        Host.start();
        // Asks the running app to refresh this user's chat info; the answer is stored
        // asynchronously.
        UpdateUserInfoEvent.post(account.userId);
        // Waits until the parsed answer has been written to the LitePal table.
        Host.waitUntil(() -> LitePal.count(IMUserInfo.class) > 0);
        List<IMUserInfo> saved = LitePal.findAll(IMUserInfo.class);
        // The stored token is the user id with the hunter_ prefix.
        assertEquals("hunter_" + account.userId, saved.get(0).getToken());
        assertTrue(saved.get(0).getUser().contains("李四"));
    }

    /** The splash's permission request: a grant reaches onPermissionGranted, a denial the tips dialog. */
    @Test
    public void permissionAnswersReachTheSplashListener() {
        Host.backend();
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};

        // setup() runs the lifecycle through resume, during which the splash requests its
        // permissions.
        Activity granted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(granted).getLastRequestedPermission();
        // Answers with the request's own code and permissions, all granted.
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Advances the clock 2000 ms so the splash's timed step can run before the checks.
        Host.idleFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
        // After the grant, no dialog has shown and MainActivity is started.
        assertEquals(MainActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());

        Activity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Answers with request code 100 and the three permissions listed above, all denied.
        denied.onRequestPermissionsResult(100, perms,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Host.idleFor(2000);
        // A denial leaves a dialog showing instead of moving on.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}

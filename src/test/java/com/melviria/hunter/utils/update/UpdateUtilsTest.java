/*
 * Runs the update flow end to end against the stub backend. The test seeds a newer version with a
 * byte payload and starts the main screen. Once the update dialog shows, it accepts the update and
 * polls the activity's started intents until a view intent appears. It then compares the saved
 * file with the seeded bytes and checks the intent's type and path.
 */
package com.melviria.hunter.utils.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start-up version check (MainActivity calls UpdateUtils.check): the backend offers a newer
 * version, the user taps 立即更新, the apk lands in the app's update file and the installer opens on it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // Any bytes will do, because the test only checks that they arrive unchanged in the
        // downloaded file.
        byte[] apk = "not really an apk, but bytes to download".getBytes(StandardCharsets.UTF_8);
        Host.backend().setLatestVersion(999, "2.0.0", "新功能", false, apk);
        MainActivity main = Host.start();

        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        assertTrue(Host.dialogShows("稍后再说"));
        Host.clickInDialog("立即更新");

        Intent[] installer = new Intent[1];
        // The one-element array lets the lambda keep the intent it pulled; each poll takes the
        // next started intent, so intents started before the installer are consumed and passed
        // over.
        Host.waitUntil(() -> (installer[0] = shadowOf(main).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(installer[0].getAction()));
        // The file name ends in the version name seeded above, so changing "2.0.0" there changes
        // this path too.
        File file = new File(Environment.getExternalStorageDirectory(), "cheguwen/cheguwen_2.0.0");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals(file.getAbsolutePath(), installer[0].getData().getPath());
    }
}

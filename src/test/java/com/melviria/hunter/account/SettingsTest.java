/*
 * Logs a consultant in and puts a 512 KiB file into the app's cache directory. It then opens
 * settings from the gear on 我的 and checks, in order, the cache size, clearing it, the version on
 * the about screen and logging out. The backend's device record is read before and after the
 * log-out to show the device is bound to the user and then released.
 */
package com.melviria.hunter.account;

import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melviria.hunter.Config;
import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.AboutFragment;
import com.melviria.hunter.ui.fragment.PersonalFragment;
import com.melviria.hunter.ui.fragment.SettingFragment;
import com.melviria.hunter.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.State;

/** The gear on 我的 opens the settings: clear the cache, read the version, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void clearCacheAboutAndLogOut() throws IOException {
        State.Account me = Host.backend().addAccount("13800000081", "pw81", "赵顾问");
        MainActivity main = Host.start();
        Host.login(main, "13800000081", "pw81");
        File cached = new File(main.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 512 × 1024 zero bytes make the size label start with "512".
            out.write(new byte[512 * 1024]);
        }
        PersonalFragment mine = Screens.mine(main);
        // The right-hand item of the 我的 action bar is the gear that opens SettingFragment.
        Host.click(Screens.bar(mine, R.id.xab).getRightOne());
        SettingFragment settings = Host.nextFragment(main, SettingFragment.class);
        View screen = settings.getView();
        assertTrue(text(screen, R.id.tv_cache).startsWith("512"));

        Host.click(screen.findViewById(R.id.ll_clear));
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        // Clearing resets both the label and the file on disk.
        assertEquals("0K", text(screen, R.id.tv_cache));
        assertFalse(cached.exists());

        Host.click(screen.findViewById(R.id.ll_about));
        AboutFragment about = Host.nextFragment(settings.getActivity(), AboutFragment.class);
        assertEquals("V " + Config.APP_VERSION, text(about.getView(), R.id.tv_version));

        // the device is bound to the user while logged in, and unbound by the log-out
        assertEquals(me.userId, (int) Host.backend().inState(s -> s.devices.values().iterator().next().userId));
        Host.click(screen.findViewById(R.id.ll_exit));
        // Log-out waits for the confirmation dialog; nothing changes until "确定" is pressed.
        Host.clickInDialog("确定");
        assertTrue(settings.getActivity().isFinishing());
        assertFalse(LoginUtil.getInstance().checkLogin());
        // Back on 我的 the name label falls back to the login prompt.
        assertEquals("登录 / 注册", text(mine.getView(), R.id.tv_name));
        // The device is released by a request after log-out, so its user id is polled until it
        // reads 0.
        Host.waitUntil(() -> Host.backend().inState(s -> s.devices.values().iterator().next().userId) == 0);
    }
}

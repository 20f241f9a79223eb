package com.melviria.hunter.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.melviria.hunter.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hidden environment switch: "netStatus" in the app's preferences file, read once when API
 * is loaded. The host sets it to 3 (pre-release, plain http) before anything loads API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APIEnvironmentTest {

    @Test
    public void netStatus3PicksThePreReleaseHosts() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("autobusiness", Context.MODE_PRIVATE).edit().putInt("netStatus", 3).commit();
        SPUtils.initialize(app, "autobusiness");

        assertEquals(3, API.ONLINE);
        assertEquals(API.URL_PRE, API.URL_BASE);
        assertEquals(API.URL_PRE_ACCOUNT, API.URL_BASE_ACCOUNT);
        assertEquals(API.URL_PRE_DYNAMIC, API.URL_BASE_DYNAMIC);
    }
}

package com.melviria.hunter.utils.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.melviria.hunter.R;
import com.melviria.hunter.http.API;
import com.melviria.hunter.utils.SPUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

/**
 * The start-up version check (MainActivity calls UpdateUtils.check) against a loopback backend: the
 * reply offers a newer version, the user taps 立即更新, the apk lands in the app's update file and
 * the installer is opened on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateUtilsTest {

    private HttpServer mServer;
    /** The proxy setting before this test (the backend stand-in of other tests), put back after it. */
    private final String mProxyHost = System.getProperty("http.proxyHost");
    private final String mProxyPort = System.getProperty("http.proxyPort");

    @After
    public void tearDown() {
        restore("http.proxyHost", mProxyHost);
        restore("http.proxyPort", mProxyPort);
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // pre-release hosts (plain http), as the other tests of the API switch use
        app.getSharedPreferences("autobusiness", Context.MODE_PRIVATE).edit().putInt("netStatus", 3).commit();
        SPUtils.initialize(app, "autobusiness");
        assertTrue(API.UPDATE_APP.startsWith("http://"));

        final byte[] apk = "not really an apk, but bytes to download".getBytes(StandardCharsets.UTF_8);
        final String[] checkQuery = new String[1];
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String apkUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/app.apk";
        final String envelope = "{\"sub_code\":0,\"sub_msg\":\"\",\"data\":{\"url\":\"" + apkUrl + "\","
                + "\"versionCode\":\"999\",\"versionName\":\"2.0.0\",\"updateContent\":\"新功能\","
                + "\"isForce\":0,\"isIgnorable\":1,\"md5\":\"" + md5(apk) + "\"}}";
        // the backend host is reached through the loopback server acting as an http proxy
        mServer.createContext("/huitongche/hunter/version", exchange -> {
            checkQuery[0] = exchange.getRequestURI().getQuery();
            answer(exchange, envelope.getBytes(StandardCharsets.UTF_8));
        });
        mServer.createContext("/app.apk", exchange -> answer(exchange, apk));
        mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateUtils.check(activity);

        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("client=2", checkQuery[0]);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_ignore).getVisibility());
        offer.findViewById(R.id.tv_update).performClick();

        final Intent[] installer = new Intent[1];
        waitFor(() -> (installer[0] = shadowOf(activity).getNextStartedActivity()) != null);
        File file = new File(Environment.getExternalStorageDirectory(), "cheguwen/cheguwen_2.0.0");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals(file.getAbsolutePath(), installer[0].getData().getPath());
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Runs the main looper until cond holds (the update's network work is on worker threads). */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}

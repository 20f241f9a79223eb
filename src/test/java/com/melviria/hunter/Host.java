package com.melviria.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.utils.LoginUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The host's part, and no more: the backend stand-in reached through the JVM's proxy setting, the
 * user's permission grants, the launcher activity from the manifest, and the activities the app
 * starts brought up as the system would.
 */
public final class Host {

    private static Backend sBackend;
    private static Object sApp;

    private Host() {
    }

    /** The backend stand-in of the running test: each test (a new app) gets a fresh one. */
    public static synchronized Backend backend() {
        Object app = RuntimeEnvironment.getApplication();
        if (sBackend == null || sApp != app) {
            if (sBackend != null) {
                sBackend.stop();
            }
            sBackend = Backend.start();
            sBackend.installAsProxy();
            sApp = app;
            // the IM service's messages start over with the backend
            for (String store : new String[]{"sStore", "sUnread", "sUndelivered"}) {
                ((java.util.Map<?, ?>) getStatic(io.rong.imlib.RongIMClient.class, store)).clear();
            }
        }
        return sBackend;
    }

    /** Launches the manifest's launcher activity, lets the splash run out and returns MainActivity. */
    public static MainActivity start() {
        backend();
        newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity splash = launch(info.activityInfo.name, launcher);
        idleFor(4000);
        return (MainActivity) next(splash);
    }

    /**
     * A test is a new app process, but the test JVM keeps the app's statics: the singletons the app
     * keeps in memory start over, as they would in a new process.
     */
    private static void newProcess() {
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        setStatic(com.melviria.hunter.utils.ImageUploadUtils.class, "instance", null);
        setStatic(com.melviria.hunter.utils.manager.RouteManager.class, "instance", null);
        setStatic(com.melviria.hunter.im.RongYunUtil.class, "instance", null);
        com.melviria.hunter.utils.manager.AuthManager.manager = null;
        ((java.util.Map<?, ?>) getStatic(com.melviria.hunter.http.OKHttpEngine.class, "sCache")).clear();
        LoginUtil login = LoginUtil.getInstance();
        set(login, "mPreferences", null);
        set(login, "mUser", null);
    }

    private static Object getStatic(Class<?> cls, String name) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        set(cls, name, value);
    }

    private static void set(Object target, String name, Object value) {
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Brings up the activity that {@code from} started last, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return launch(intent.getComponent().getClassName(), intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(String className, Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the app's network answers arrive: idles the main looper until {@code done} or 5 s. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks a view as a user would and lets the app react. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Logs in through the 我的 tab and the login screen with a password, as a user would, and
     * returns when the app holds the login.
     */
    public static void login(MainActivity main, String phone, String password) {
        click(main.findViewById(R.id.rl_five));
        click(main.findViewById(R.id.ll_userinfo));
        Activity login = next(main);
        click(login.findViewById(R.id.tv_changeLogin));
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
        waitUntil(() -> LoginUtil.getInstance().checkLogin());
        waitUntil(login::isFinishing);
    }

    /** Draws the activity's window into target/screens/{name}.png. */
    public static void picture(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

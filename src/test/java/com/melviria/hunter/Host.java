package com.melviria.hunter;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.LoginUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.State;

/**
 * The host's part: the backend stand-in reached through the JVM's proxy setting, the user's
 * permission grants, the launcher activity from the manifest, and the activities the app starts
 * brought up as the system would; and what every test does on the screens as a user: find a text,
 * a row, a fragment, tap, type, pick a picture.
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

    /** Starts the app and logs the account in with its password. */
    public static MainActivity startAs(State.Account account) {
        MainActivity main = start();
        login(main, account.mobile, account.password);
        return main;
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

    /**
     * Under native graphics: the colour most of the view shows, drawn as on screen over a white
     * window, so the colour around its text or of its picture.
     */
    public static int colour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        Map<Integer, Integer> counts = new HashMap<>();
        int most = Color.WHITE;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                if (counts.merge(c, 1, Integer::sum) > counts.getOrDefault(most, 0)) {
                    most = c;
                }
            }
        }
        return most;
    }

    /** Under native graphics: the contrast ratio (1 to 21, WCAG) of the view's text against the colour around it. */
    public static double contrast(TextView view) {
        double a = luminance(view.getCurrentTextColor());
        double b = luminance(colour(view));
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int colour) {
        int[] channels = {Color.red(colour), Color.green(colour), Color.blue(colour)};
        double[] weights = {0.2126, 0.7152, 0.0722};
        double l = 0;
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** Lets answers that change nothing on screen arrive (half a second of real time). */
    public static void settle() {
        long until = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > until);
    }

    /** The system brings {@code activity} back to the front (as when the screen above it closes): pause, resume. */
    public static void resume(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        idle();
    }

    /** {@code finished} has finished; the system hands its result to {@code opener}, which started it. */
    public static void returnResult(Activity opener, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** The fragment of the type the activity (or a fragment in it) holds. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /** The fragment of the type the manager (or a fragment under it) holds. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        T found = find(fm, type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Brings up the container activity {@code from} started and returns the fragment it holds. */
    public static <F extends Fragment> F nextFragment(Activity from, Class<F> type) {
        XFragmentContainerActivity container = (XFragmentContainerActivity) next(from);
        Fragment f = container.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(type, f.getClass());
        return type.cast(f);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The visible view under {@code root} whose text is exactly {@code text}, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view under {@code root} whose text contains {@code text}, or null. */
    public static TextView showing(View root, String text) {
        if (root instanceof TextView) {
            return root.isShown() && ((TextView) root).getText().toString().contains(text) ? (TextView) root : null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = showing(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown text view under {@code root} contains {@code text}. */
    public static boolean shows(View root, String text) {
        return showing(root, text) != null;
    }

    /** The first view of the type under {@code root}, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the direct child of its RecyclerView) that holds {@code view}. */
    public static View rowOf(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The shown row of {@code list} that contains {@code text}. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Taps the list row under {@code root} that shows {@code text}, once it shows. */
    public static void tapRow(View root, String text) {
        waitUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return showing(root, text) != null;
        });
        click(rowOf(showing(root, text)));
    }

    /** The texts of view {@code id} in each row the list shows, laid out. */
    public static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** The dialog showing last holds a view reading {@code text}. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Taps the view (or list item) reading {@code text} in the dialog showing last. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        View view = withText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            idle();
        } else {
            click(view);
        }
    }

    /** A photo on the device (a small PNG in the cache); with {@code ocrText}, what the OCR stand-in reads in it. */
    public static File photo(String name, String ocrText) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        if (ocrText != null) {
            writeOcrSidecar(file.getPath(), ocrText);
        }
        return file;
    }

    /** What the OCR stand-in reads in the picture at {@code picturePath} (its sidecar file). */
    public static void writeOcrSidecar(String picturePath, String text) {
        try {
            Files.write(new File(picturePath + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Answers the image picker {@code opener} just started as a user picking a picture in the
     * system picker would: the picker screen comes up, gets the picture's file Uri and hands its
     * result back to the opener.
     */
    public static void pickPicture(Activity opener, File picture) {
        shadowOf(opener).getNextStartedActivityForResult();
        Activity picker = next(opener);
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        returnResult(opener, picker);
    }
}

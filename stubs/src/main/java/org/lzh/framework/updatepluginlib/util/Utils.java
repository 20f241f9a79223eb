/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the Activity update dialogs are shown in,
 * written from this app's callers. */
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

public final class Utils {

    private static WeakReference<Activity> sActivity = new WeakReference<>(null);
    private static Context sContext;

    private Utils() {
    }

    /** The Activity to show update dialogs in (null when it goes away); also keeps its application context. */
    public static void setActivity(Activity activity) {
        sActivity = new WeakReference<>(activity);
        if (activity != null) {
            sContext = activity.getApplicationContext();
        }
    }

    /** The Activity set, or null when none is set or it is finishing. */
    public static Activity getActivity() {
        Activity activity = sActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** The application context of the last Activity set. */
    public static Context getContext() {
        return sContext;
    }

    /** The installed app's versionCode (0 when it can't be read). */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

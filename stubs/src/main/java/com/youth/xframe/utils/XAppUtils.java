/* Stand-in for XFrame (com.youth.xframe): app info helper, written from this app's callers. */
package com.youth.xframe.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class XAppUtils {

    private XAppUtils() {
    }

    /** The versionName of this package, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

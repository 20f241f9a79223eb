package com.melviria.hunter.statistics.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melviria.hunter.AutoApp;
import com.melviria.hunter.utils.DeviceInfoUtil;

/**
 * The installed app's channel and version, for analytics headers.
 */
public class AppInfoUtil {

    /**
     * The distribution channel written into the APK (see DeviceInfoUtil.getChannel), "c4" when none.
     */
    public static String getChannel(Context context) {
        return DeviceInfoUtil.getChannel(context);
    }

    /**
     * versionName of the installed package, "" when it cannot be read.
     */
    public static String getVersionName() {
        Context context = AutoApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

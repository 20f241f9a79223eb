package com.melviria.hunter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melviria.hunter.AutoApp;

/**
 * Network state of the device.
 */
public class NetUtil {

    private NetUtil() {
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean checkNet() {
        Context context = AutoApp.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

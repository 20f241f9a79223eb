package com.melviria.hunter.statistics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.melviria.hunter.AutoApp;

/**
 * Network checks that decide when statistics are uploaded.
 */
public class NetUtil {

    /** SendNetCondition value: upload on Wi-Fi only. */
    public static final int SEND_WIFI_ONLY = 1;
    /** SendNetCondition value: upload on any network. */
    public static final int SEND_ANY_NET = 2;

    /** True when the device has a connected network. */
    public static boolean checkNet() {
        NetworkInfo info = activeInfo(AutoApp.getContext());
        return info != null && info.isConnected();
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the stored SendNetCondition allows an upload now: 1 only on Wi-Fi, 2 on any
     * connected network, any other value never.
     */
    public static boolean isSendData(int sendNetCondition) {
        if (sendNetCondition == SEND_WIFI_ONLY) {
            return isWifiConnected(AutoApp.getContext());
        } else if (sendNetCondition == SEND_ANY_NET) {
            return checkNet();
        }
        return false;
    }

    /**
     * The current connection as sent in the "nt" field: "WIFI", "2G", "3G", "4G", "5G", "MOBILE"
     * for another mobile type, or "NONE" when offline.
     */
    public static String getCurrentNetStatus() {
        NetworkInfo info = activeInfo(AutoApp.getContext());
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}

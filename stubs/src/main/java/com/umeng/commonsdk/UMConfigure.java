/* Stand-in for Umeng's common set-up (com.umeng.commonsdk.UMConfigure): written from this app's
 * caller AutoApp. The served com.umeng.umsdk:common jar fails the JVM's bytecode verifier here.
 * Keeps the app key and channel; nothing is sent anywhere. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;
    private static String sAppKey;
    private static String sChannel;

    public static synchronized void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    /**
     * @param pushSecret only for Umeng push, which the app does not use ("")
     */
    public static synchronized void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
    }
}

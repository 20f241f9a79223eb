/* Stand-in for Umeng's common set-up (com.umeng.commonsdk.UMConfigure): written from this app's
 * caller AutoApp. The served com.umeng.umsdk:common jar fails the JVM's bytecode verifier here.
 * Nothing is sent anywhere, so the set-up is taken and dropped. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}

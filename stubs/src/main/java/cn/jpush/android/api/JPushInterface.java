/* Stand-in for JPush's entry point (cn.jpush.android.api.JPushInterface): written from this app's
 * callers (AutoApp, LoginUtil, Model, JpushNotificationUtil). No push server: what the app sets goes
 * nowhere; it answers a device id made once per process. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {

    private static final String UDID = UUID.randomUUID().toString().replace("-", "");

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** This device's id: the same for the whole process. */
    public static String getUdid(Context context) {
        return UDID;
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
    }
}

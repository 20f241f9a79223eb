/* Stand-in for JPush's entry point (cn.jpush.android.api.JPushInterface): written from this app's
 * callers (AutoApp, LoginUtil, Model, JpushNotificationUtil). No push server: it keeps what the app
 * sets (debug flag, alias, notification builders) and answers a device id made once per process. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.SparseArray;

import java.util.UUID;

public class JPushInterface {

    private static final String UDID = UUID.randomUUID().toString().replace("-", "");
    private static final SparseArray<CustomPushNotificationBuilder> sBuilders = new SparseArray<>();
    private static boolean sDebugMode;
    private static boolean sInited;
    private static String sAlias = "";

    public static synchronized void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static synchronized void init(Context context) {
        sInited = true;
    }

    /** This device's id: the same for the whole process. */
    public static String getUdid(Context context) {
        return UDID;
    }

    /**
     * Binds the device to alias; "" clears it.
     *
     * @param sequence the caller's number for this request
     */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias == null ? "" : alias;
    }

    /** The alias last set ("" when none): read back by tests. */
    public static synchronized String getAlias() {
        return sAlias;
    }

    public static synchronized void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
        sBuilders.put(id, builder);
    }
}

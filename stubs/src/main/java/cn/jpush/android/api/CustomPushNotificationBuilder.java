/* Stand-in for JPush's custom notification layout holder
 * (cn.jpush.android.api.CustomPushNotificationBuilder): written from this app's caller
 * JpushNotificationUtil, which sets the icons; no notification is ever shown from it here. */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

    /** Small icon in the status bar. */
    public int statusBarDrawable;
    /** Icon shown in the layout's icon view. */
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
    }
}

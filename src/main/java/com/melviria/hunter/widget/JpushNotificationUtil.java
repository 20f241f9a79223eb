/*
 * Registers a custom JPush notification style under the id notificationType. The given layout must
 * contain icon, title and text views with the fixed ids below; icon_top becomes the status bar
 * icon and icon_big the icon inside the layout.
 */
package com.melviria.hunter.widget;

import android.content.Context;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.melviria.hunter.R;

/**
 * 极光推送
 */

public class JpushNotificationUtil {

    public static void customPushNotification(Context context, int notificationType, int icon_layout, int icon_top, int icon_big) {
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                context,
                icon_layout, // 指定定义的 layout
                R.id.custom_push_notification_icon,
                R.id.custom_push_notification_title,
                R.id.custom_push_notification_text);
        builder.statusBarDrawable = icon_top;
        builder.layoutIconDrawable = icon_big;
        JPushInterface.setPushNotificationBuilder(notificationType, builder);
    }
}

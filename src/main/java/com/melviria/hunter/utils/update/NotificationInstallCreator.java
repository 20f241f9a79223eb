package com.melviria.hunter.utils.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

/**
 * Offers the downloaded apk through a notification whose tap opens the installer; no dialog.
 * A forced update also opens the installer at once.
 */
public class NotificationInstallCreator extends InstallNotifier {

    @Override
    public Dialog create(Activity activity) {
        Context context = activity.getApplicationContext();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent install = PendingIntent.getActivity(context, NotificationDownloadCreator.NOTIFY_ID,
                installIntent(context), flags);
        NotificationManagerCompat.from(context).notify(NotificationDownloadCreator.NOTIFY_ID,
                NotificationDownloadCreator.builder(context)
                        .setContentTitle("新版本 " + update.getVersionName() + " 已下载完成")
                        .setContentText("点击安装")
                        .setContentIntent(install)
                        .setAutoCancel(true)
                        .build());
        if (update.isForced()) {
            sendToInstall();
        }
        return null;
    }

    /** ACTION_VIEW on the apk file, through the app's FileProvider from Android 7 on. */
    private Intent installIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

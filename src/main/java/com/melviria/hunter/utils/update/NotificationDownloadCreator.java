package com.melviria.hunter.utils.update;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.melviria.hunter.R;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

/** Shows the apk download's progress as a notification instead of a dialog. */
public class NotificationDownloadCreator extends DownloadNotifier {

    /** The update notification's id, shared with {@link NotificationInstallCreator}. */
    static final int NOTIFY_ID = 0x5a17;
    private static final String CHANNEL_ID = "app_update";

    @Override
    public DownloadCallback create(final Update update, Activity activity) {
        final Context context = activity.getApplicationContext();
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        final NotificationCompat.Builder builder = builder(context)
                .setContentTitle("正在下载 " + update.getVersionName())
                .setContentText("0%")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, true);
        manager.notify(NOTIFY_ID, builder.build());
        return new DownloadCallback() {
            private int mPercent = -1;

            @Override
            public void onDownloadStart() {
                builder.setProgress(100, 0, true).setContentText("0%");
                manager.notify(NOTIFY_ID, builder.build());
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                if (total <= 0) {
                    builder.setProgress(100, 0, true).setContentText(current / 1024 + "KB");
                } else {
                    int percent = (int) (current * 100 / total);
                    if (percent == mPercent) {
                        return;
                    }
                    mPercent = percent;
                    builder.setProgress(100, percent, false).setContentText(percent + "%");
                }
                manager.notify(NOTIFY_ID, builder.build());
            }

            @Override
            public void onDownloadComplete(File file) {
                // the install prompt (or the installer itself) takes over
                manager.cancel(NOTIFY_ID);
            }

            @Override
            public void onDownloadError(Throwable t) {
                builder.setProgress(0, 0, false)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setContentTitle("新版本 " + update.getVersionName() + " 下载失败")
                        .setContentText("请稍后重试");
                manager.notify(NOTIFY_ID, builder.build());
            }
        };
    }

    /**
     * A builder with the app icon. UpdateUtils uses these notifications only before Android 8, so
     * the channel is never made.
     */
    static NotificationCompat.Builder builder(Context context) {
        return new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher);
    }
}

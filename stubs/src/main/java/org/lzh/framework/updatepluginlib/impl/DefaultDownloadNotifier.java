/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the default download progress dialog, written
 * from this app's callers. Built in code: a message and a horizontal progress bar; a non-forced update may send
 * the download to the background. */
package org.lzh.framework.updatepluginlib.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;

public class DefaultDownloadNotifier extends DownloadNotifier {

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        int pad = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        final TextView text = new TextView(activity);
        text.setText("正在下载 0%");
        final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        content.addView(text);
        content.addView(bar);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("下载新版本 " + update.getVersionName())
                .setView(content)
                .setCancelable(false);
        if (!update.isForced()) {
            builder.setNegativeButton("后台下载", null);
        }
        final AlertDialog dialog = builder.create();
        SafeDialogHandle.safeShowDialog(dialog);
        return new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                // the dialog is already up (or was sent to the background by the user)
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                if (total > 0) {
                    int percent = (int) (current * 100 / total);
                    bar.setProgress(percent);
                    text.setText("正在下载 " + percent + "%");
                } else {
                    text.setText("正在下载 " + current / 1024 + "KB");
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                SafeDialogHandle.safeDismissDialog(dialog);
            }

            @Override
            public void onDownloadError(Throwable t) {
                SafeDialogHandle.safeDismissDialog(dialog);
            }
        };
    }
}

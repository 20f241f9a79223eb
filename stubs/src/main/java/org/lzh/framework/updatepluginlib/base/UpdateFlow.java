/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): one run of an update, written from this app's
 * callers (not called by the app; UpdateBuilder.check() starts it). Check worker and parser on a worker thread,
 * then on the main thread: strategy and CheckNotifier, download (worker thread) into the FileCreator's file
 * with the DownloadNotifier's callback and the builder's download callback told, MD5 check, InstallNotifier,
 * and the installer intent. The builder's check callback hears how the check went. */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;
import org.lzh.framework.updatepluginlib.util.Utils;

public final class UpdateFlow {

    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final ExecutorService sWorkers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "update-worker");
        t.setDaemon(true);
        return t;
    });

    private final UpdateBuilder mBuilder;
    private Update mUpdate;
    private DownloadCallback mNotifierCallback;

    public UpdateFlow(UpdateBuilder builder) {
        mBuilder = builder;
    }

    /** Fetches and parses the check reply off the main thread, then offers the update. */
    public void check() {
        final Class<? extends CheckWorker> workerClass = mBuilder.getCheckWorker();
        final String url = mBuilder.getConfig().getUrl();
        final UpdateParser parser = mBuilder.getConfig().getUpdateParser();
        final CheckCallback callback = mBuilder.getCheckCallback();
        if (callback != null) {
            callback.onCheckStart();
        }
        sWorkers.execute(() -> {
            try {
                String reply = workerClass.newInstance().check(new CheckEntity(url));
                final Update update = parser.parse(reply);
                sMain.post(() -> onChecked(update));
            } catch (final Throwable t) {
                if (callback != null) {
                    sMain.post(() -> callback.onCheckError(t));
                }
            }
        });
    }

    private void onChecked(Update update) {
        CheckCallback callback = mBuilder.getCheckCallback();
        if (update == null || update.getVersionCode() <= Utils.getVersionCode(Utils.getContext())) {
            if (callback != null) {
                callback.noUpdate();
            }
            return;
        }
        if (callback != null) {
            callback.hasUpdate(update);
        }
        mUpdate = update;
        CheckNotifier notifier = mBuilder.getCheckNotifier();
        if (!mBuilder.getUpdateStrategy().isShowUpdateDialog(update)) {
            startDownload(false);
            return;
        }
        Activity activity = Utils.getActivity();
        if (activity == null) {
            return;
        }
        notifier.update = update;
        notifier.flow = this;
        SafeDialogHandle.safeShowDialog(notifier.create(activity));
    }

    /** Downloads the apk off the main thread; an equal file already on disk (by MD5) is reused. */
    void startDownload(final boolean userAsked) {
        final Update update = mUpdate;
        Activity activity = Utils.getActivity();
        DownloadNotifier notifier = mBuilder.getDownloadNotifier();
        mNotifierCallback = null;
        if (mBuilder.getUpdateStrategy().isShowDownloadDialog() && activity != null) {
            mNotifierCallback = notifier.create(update, activity);
        }
        final FileCreator creator = mBuilder.getFileCreator();
        final Class<? extends DownloadWorker> workerClass = mBuilder.getDownloadWorker();
        sWorkers.execute(() -> {
            File file = null;
            try {
                file = userAsked ? creator.create(update) : creator.createForDaemon(update);
                String md5 = update.getMd5();
                boolean hasMd5 = md5 != null && !md5.isEmpty();
                if (!(hasMd5 && file.isFile() && md5.equalsIgnoreCase(md5Of(file)))) {
                    sMain.post(this::dispatchStart);
                    DownloadWorker worker = workerClass.newInstance();
                    worker.flow = this;
                    worker.download(update.getUpdateUrl(), file);
                    if (hasMd5 && !md5.equalsIgnoreCase(md5Of(file))) {
                        throw new IOException("downloaded file's MD5 differs from " + md5);
                    }
                }
                final File done = file;
                sMain.post(() -> onDownloaded(done));
            } catch (final Throwable t) {
                if (file != null) {
                    file.delete();
                }
                sMain.post(() -> dispatchError(t));
            }
        });
    }

    void onUserCancel() {
        if (mBuilder.getCheckCallback() != null) {
            mBuilder.getCheckCallback().onUserCancel();
        }
    }

    void onDownloadProgress(final long current, final long total) {
        sMain.post(() -> {
            for (DownloadCallback callback : downloadCallbacks()) {
                callback.onDownloadProgress(current, total);
            }
        });
    }

    private void dispatchStart() {
        for (DownloadCallback callback : downloadCallbacks()) {
            callback.onDownloadStart();
        }
    }

    private void dispatchError(Throwable t) {
        for (DownloadCallback callback : downloadCallbacks()) {
            callback.onDownloadError(t);
        }
    }

    /** The DownloadNotifier's callback and the builder's, those that are set. */
    private List<DownloadCallback> downloadCallbacks() {
        List<DownloadCallback> callbacks = new ArrayList<>();
        if (mNotifierCallback != null) {
            callbacks.add(mNotifierCallback);
        }
        if (mBuilder.getDownloadCallback() != null) {
            callbacks.add(mBuilder.getDownloadCallback());
        }
        return callbacks;
    }

    private void onDownloaded(File file) {
        for (DownloadCallback callback : downloadCallbacks()) {
            callback.onDownloadComplete(file);
        }
        InstallNotifier notifier = mBuilder.getInstallNotifier();
        Activity activity = Utils.getActivity();
        if (mBuilder.getUpdateStrategy().isAutoInstall() || activity == null) {
            install(file);
            return;
        }
        notifier.update = mUpdate;
        notifier.file = file;
        notifier.flow = this;
        SafeDialogHandle.safeShowDialog(notifier.create(activity));
    }

    /** Starts the system installer on the apk, by a file URI. */
    void install(File file) {
        Activity activity = Utils.getActivity();
        Context context = activity != null ? activity : Utils.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): collects the parts of an update run and
 * starts it, written from this app's callers, which set every part on the builder they run. */
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadWorker;
import org.lzh.framework.updatepluginlib.base.FileCreator;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateFlow;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;

public class UpdateBuilder {

    private final UpdateConfig mConfig;
    private Class<? extends CheckWorker> mCheckWorker;
    private Class<? extends DownloadWorker> mDownloadWorker;
    private CheckNotifier mCheckNotifier;
    private DownloadNotifier mDownloadNotifier;
    private InstallNotifier mInstallNotifier;
    private FileCreator mFileCreator;
    private UpdateStrategy mUpdateStrategy;
    private CheckCallback mCheckCallback;
    private DownloadCallback mDownloadCallback;

    private UpdateBuilder(UpdateConfig config) {
        mConfig = config;
    }

    /** A builder on the shared default config. */
    public static UpdateBuilder create() {
        return new UpdateBuilder(UpdateConfig.DEFAULT);
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    /** Starts the check (its network work runs off the main thread). */
    public void check() {
        new UpdateFlow(this).check();
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> worker) {
        mCheckWorker = worker;
        return this;
    }

    public UpdateBuilder setDownloadWorker(Class<? extends DownloadWorker> worker) {
        mDownloadWorker = worker;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier notifier) {
        mCheckNotifier = notifier;
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DownloadNotifier notifier) {
        mDownloadNotifier = notifier;
        return this;
    }

    public UpdateBuilder setInstallNotifier(InstallNotifier notifier) {
        mInstallNotifier = notifier;
        return this;
    }

    public UpdateBuilder setFileCreator(FileCreator creator) {
        mFileCreator = creator;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy strategy) {
        mUpdateStrategy = strategy;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback callback) {
        mCheckCallback = callback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback callback) {
        mDownloadCallback = callback;
        return this;
    }

    public CheckCallback getCheckCallback() {
        return mCheckCallback;
    }

    public DownloadCallback getDownloadCallback() {
        return mDownloadCallback;
    }

    public UpdateConfig getConfig() {
        return mConfig;
    }

    /**
     * An unset part stays null in this stub, while UpdatePlugin falls back to the matching default
     * from its UpdateConfig.
     */
    public Class<? extends CheckWorker> getCheckWorker() {
        return mCheckWorker;
    }

    public Class<? extends DownloadWorker> getDownloadWorker() {
        return mDownloadWorker;
    }

    public CheckNotifier getCheckNotifier() {
        return mCheckNotifier;
    }

    public DownloadNotifier getDownloadNotifier() {
        return mDownloadNotifier;
    }

    public InstallNotifier getInstallNotifier() {
        return mInstallNotifier;
    }

    public FileCreator getFileCreator() {
        return mFileCreator;
    }

    public UpdateStrategy getUpdateStrategy() {
        return mUpdateStrategy;
    }
}

package com.melviria.hunter.utils.update;

import com.youth.xframe.widget.XToast;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.model.Update;

/** Tells the user by toasts how the version check and the apk download go. */
public class ToastCallback implements CheckCallback, DownloadCallback {

    /** Last progress step toasted, in tens of percent (-1: none yet). */
    private int mLastStep = -1;

    @Override
    public void onCheckStart() {
        // a silent check at start-up: nothing to say until there is a result
    }

    @Override
    public void hasUpdate(Update update) {
        XToast.info("发现新版本 " + update.getVersionName());
    }

    @Override
    public void noUpdate() {
        XToast.normal("已是最新版本");
    }

    @Override
    public void onCheckError(Throwable t) {
        XToast.error("检查更新失败");
    }

    @Override
    public void onUserCancel() {
        XToast.normal("已取消更新");
    }

    @Override
    public void onDownloadStart() {
        mLastStep = -1;
        XToast.info("开始下载新版本");
    }

    /** Toasts each further tenth of a download of known length. */
    @Override
    public void onDownloadProgress(long current, long total) {
        if (total <= 0) {
            return;
        }
        int step = (int) (current * 10 / total);
        if (step > mLastStep && step < 10) {
            mLastStep = step;
            XToast.normal("正在下载 " + step * 10 + "%");
        }
    }

    @Override
    public void onDownloadComplete(File file) {
        XToast.success("下载完成");
    }

    @Override
    public void onDownloadError(Throwable t) {
        XToast.error("下载失败，请稍后重试");
    }
}

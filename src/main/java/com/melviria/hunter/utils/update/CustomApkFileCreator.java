/*
 * Tells the update library where to save downloaded APKs: normal and daemon downloads share one
 * folder under external storage and differ only by their file name prefix.
 */
package com.melviria.hunter.utils.update;

import android.os.Environment;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.FileCreator;
import org.lzh.framework.updatepluginlib.model.Update;

public class CustomApkFileCreator extends FileCreator {
    @Override
    public File create(Update update) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/cheguwen");
        // If the folder already exists, mkdirs creates nothing, and its result is not checked.
        dir.mkdirs();
        return new File(dir, "cheguwen_" + versionPart(update));
    }

    @Override
    public File createForDaemon(Update update) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/cheguwen");
        dir.mkdirs();
        return new File(dir, "cheguwen_daemon_" + versionPart(update));
    }

    private static String versionPart(Update update) {
        String name = String.valueOf(update.getVersionName());
        // A version name such as 2.0/beta becomes 2.0_beta, so it stays a single file name inside
        // the folder.
        return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }
}

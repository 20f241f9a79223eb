/* Stand-in for MMKV (com.tencent.mmkv): only the initialize call, written from this app's callers. */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Key-value store set up once by the application. The app only calls {@link #initialize}, so
 * this stand-in only prepares the store's root directory.
 */
public class MMKV {

    private static String sRootDir;

    private MMKV() {
    }

    /**
     * Makes the store's root directory under the app's files directory.
     *
     * @return the absolute path of that directory
     */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        sRootDir = dir.getAbsolutePath();
        return sRootDir;
    }
}

package com.melviria.hunter.utils;

import android.content.Context;
import android.os.Environment;

import com.youth.xframe.widget.XToast;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files.
 */
public class FileUtils {

    private static final String APP_DIR = "hunter";

    /**
     * The app's folder on external storage, created if needed, ending with a separator so a file
     * name can be appended: ".../hunter/".
     */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A new empty JPEG file for the camera to write a photo to (e.g. a bank card for OCR), in the
     * app's external pictures folder, or its cache folder when external storage is unavailable.
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
    }

    /**
     * The path of a new {@link #createTmpFile} for the camera, or null after telling the user that
     * none could be made.
     */
    public static String createTmpFilePath(Context context) {
        try {
            return createTmpFile(context).getAbsolutePath();
        } catch (IOException e) {
            XToast.error("无法创建照片文件，请稍后重试");
            return null;
        }
    }

    /**
     * A byte count for display: "512B", "1.5KB", "2.25MB", "1.01GB".
     */
    public static String getPrintSize(long size) {
        DecimalFormat f = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return f.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return f.format(size / (1024.0 * 1024)) + "MB";
        }
        return f.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}

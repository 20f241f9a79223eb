package com.melviria.hunter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload.
 */
public class PictureUtil {

    /** Longest side, in pixels, a compressed picture may keep. */
    private static final int MAX_SIDE = 1280;

    /**
     * A new path for the compressed copy of a picture, in FileUtils.getPath()/compress/, named
     * after the source: ".../hunter/compress/1700000000000_IMG_1.jpg".
     */
    public static String getTargetPath(String srcPath) {
        File dir = new File(FileUtils.getPath(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new File(srcPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return new File(dir, System.currentTimeMillis() + "_" + name + ".jpg").getAbsolutePath();
    }

    /**
     * Decodes the picture scaled down to at most MAX_SIDE pixels on its longest side, turns it
     * upright by its EXIF orientation, and writes it as JPEG to targetPath, lowering the quality
     * step by step until the file is at most maxKb kilobytes (or quality 10 is reached).
     * targetPath may be srcPath itself. Returns targetPath, or srcPath unchanged when the source
     * cannot be decoded or the target cannot be written.
     */
    public static String compressImage(String srcPath, String targetPath, int maxKb) {
        Bitmap bitmap = decodeSampled(srcPath);
        if (bitmap == null) {
            return srcPath;
        }
        int degree = readDegree(srcPath);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetPath);
            out.writeTo(fos);
            return targetPath;
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}

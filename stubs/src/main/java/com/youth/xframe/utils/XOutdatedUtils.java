/* Stand-in for XFrame (com.youth.xframe): resource helpers, written from this app's callers. */
package com.youth.xframe.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.youth.xframe.XFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class XOutdatedUtils {

    private XOutdatedUtils() {
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(XFrame.getContext(), colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(XFrame.getContext(), drawableId);
    }

    /** The text (UTF-8) of the asset fileName, or null when it can't be read. */
    public static String getJsonFromAssetsToObj(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}

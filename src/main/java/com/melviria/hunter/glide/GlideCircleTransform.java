/*
 * A Glide bitmap transformation that paints the centred square of the source onto a pooled bitmap
 * as an anti-aliased circle. transform ignores the requested output size and simply calls
 * circleCrop. equals, hashCode and updateDiskCacheKey all depend only on the class, so Glide's
 * caches treat every instance as the same transformation.
 */
package com.melviria.hunter.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an image to a circle (avatars): the centred square of the source, at its shorter side,
 * with everything outside the circle transparent.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.melviria.hunter.glide.GlideCircleTransform";
    /**
     * Encoded once so that every cache-key update feeds the same bytes. Change ID whenever the
     * drawn output changes, or stale cached results will be reused.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * The context is accepted but not used.
     */
    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result's size comes from the source alone.
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 300x200 source gives size 200, dx 50 and dy 0, so the shader shift of -50
        // centres the square horizontally.
        float dx = (source.getWidth() - size) / 2f;
        float dy = (source.getHeight() - size) / 2f;

        // Glide's pool.get, unlike getDirty, hands back a cleared bitmap, so the pixels outside
        // the drawn circle stay transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        // The radius is half the side and the centre is (r, r). For example, a side of 200 draws a
        // circle of radius 100 that touches all four edges.
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches the constant hashCode and cache key. Adding
        // state means changing all three together.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}

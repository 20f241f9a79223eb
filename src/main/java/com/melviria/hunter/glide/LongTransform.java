package com.melviria.hunter.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.youth.xframe.utils.XDensityUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the image from the top to the width:height ratio when it is taller, then draws resourcesImg
 * in the bottom-right corner.
 */
public class LongTransform extends BitmapTransformation {

    int width;
    int height;
    Context mContext;
    int resourcesImg;

    public LongTransform(Context context, int width, int height, int img) {
        this.width = width;
        this.height = height;
        mContext = context;
        resourcesImg = img;
    }

    private Bitmap longCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = null;
        //按照宽度缩放
        float sc = source.getWidth() / (float) XDensityUtils.dp2px(width);
        // With height 50dp (150px), the limit is 2 × 150 = 300, so a 600×400 source is cropped to
        // 600×300 pixels and one 600×250 keeps its full size.
        if (sc * XDensityUtils.dp2px(height) < source.getHeight()) {

            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    (int) (sc * XDensityUtils.dp2px(height)));
        } else {
            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight());
        }
        Canvas canvas = new Canvas(result);
        // The overlay is decoded again on every transform.
        Bitmap ico = BitmapFactory.decodeResource(mContext.getResources(), resourcesImg);
        Matrix matrix = new Matrix();
        Bitmap resizeBmp = Bitmap.createBitmap(ico, 0, 0, ico.getWidth(),
                ico.getHeight(), matrix, true);
        Paint paint = new Paint();
        // The overlay is placed flush with the bottom and right edges of the result.
        canvas.drawBitmap(resizeBmp, result.getWidth() - resizeBmp.getWidth(), result.getHeight() - resizeBmp.getHeight(), paint);

        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and the size comes only from the constructor's dp
        // values.
        return longCrop(null, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key bytes depend on width, height and resourcesImg.
        messageDigest.update(ByteBuffer.allocate(12).putInt(width).putInt(height)
                .putInt(resourcesImg).array());
    }
}

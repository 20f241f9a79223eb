/* Stand-in for XFrame (com.youth.xframe): bitmap helper, written from this app's callers. */
package com.youth.xframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class XBitmapUtils {

    private XBitmapUtils() {
    }

    /**
     * A size x size QR code of content (error correction H) with the app icon drawn on a white
     * square in its centre. Returns null when content is empty or can't be encoded.
     */
    public static Bitmap createQRCodeWithLogo(Context context, String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

        Drawable logo = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // The logo covers at most a fifth of the side, which error correction H tolerates.
        int logoSize = size / 5;
        int border = Math.max(1, logoSize / 10);
        int left = (size - logoSize) / 2;
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(left - border, left - border, left + logoSize + border, left + logoSize + border);
        canvas.drawColor(Color.WHITE);
        logo.setBounds(left, left, left + logoSize, left + logoSize);
        logo.draw(canvas);
        return bitmap;
    }
}

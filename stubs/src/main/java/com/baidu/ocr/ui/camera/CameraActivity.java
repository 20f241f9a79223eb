/* Stand-in for Baidu OCR's camera screen (com.baidu.ocr.ui.camera): written from this app's
   callers. There is no camera here: started for result with KEY_OUTPUT_FILE_PATH, it "takes" a
   placeholder photo (a small bitmap compressed as JPEG) into that path and finishes with RESULT_OK,
   or RESULT_CANCELED when the file can't be written.
   What the photo "shows" for OCR is the sidecar described in com.baidu.ocr.sdk.OCR, which this
   screen leaves alone. Its manifest entry is the app's. */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH));
        setResult(takePicture(file) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /** Writes the placeholder photo to {@code file}; false when it can't. */
    private boolean takePicture(File file) {
        Bitmap bitmap = Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}

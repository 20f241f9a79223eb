/* Stand-in for Baidu OCR's camera screen (com.baidu.ocr.ui.camera): written from this app's
   callers. There is no camera here: started for result with KEY_OUTPUT_FILE_PATH, it "takes" a
   placeholder photo (a small bitmap compressed as JPEG) into that path and finishes with RESULT_OK
   and the extras it was given; with no path, or when the file can't be written, RESULT_CANCELED.
   What the photo "shows" for OCR is the sidecar described in com.baidu.ocr.sdk.OCR, which this
   screen leaves alone. Its manifest entry is the app's. */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (path != null && takePicture(new File(path))) {
            Intent data = new Intent();
            if (intent.getExtras() != null) {
                data.putExtras(intent.getExtras());
            }
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Writes the placeholder photo to {@code file}; false when it can't. */
    private boolean takePicture(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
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

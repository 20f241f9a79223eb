/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): the picture and options of one OCR request, written
   from this app's callers. */
package com.baidu.ocr.sdk.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OcrRequestParams {

    private File mImageFile;
    private final Map<String, String> mParams = new HashMap<>();

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public void putParam(String key, String value) {
        mParams.put(key, value);
    }

    public String getParam(String key) {
        return mParams.get(key);
    }
}

/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): the picture and options of one OCR request, written
   from this app's callers. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    private File mImageFile;

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public void putParam(String key, String value) {
    }
}

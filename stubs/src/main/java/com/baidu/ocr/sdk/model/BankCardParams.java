/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): the picture of a bank card to read, written from this
   app's callers. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {

    private File mImageFile;

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }
}

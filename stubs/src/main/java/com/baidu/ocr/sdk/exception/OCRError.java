/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): why an OCR call failed, written from this app's
   callers. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    private final int mErrorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "OCRError[" + mErrorCode + "] " + getMessage();
    }
}

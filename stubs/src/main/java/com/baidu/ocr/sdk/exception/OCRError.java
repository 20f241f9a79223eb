/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): why an OCR call failed, written from this app's
   callers. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}

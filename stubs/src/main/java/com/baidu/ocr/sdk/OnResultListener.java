/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): the answer of one OCR call, written from this app's
   callers. Called on the main thread. */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}

/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): a local OCR service, written from this app's
   callers. No picture is really read for text: what a picture "says" is kept in a text sidecar
   next to it, `<image path>.txt` (UTF-8), which a run or a test writes:
     - bank card: key=value lines, `bank_card_number=...` and `bank_name=...`;
     - receipt: each non-empty line is one line of text read from the picture.
   A missing or empty image file, or one with no (usable) sidecar, answers onError ("未能识别" for
   the latter). Every answer comes on the main thread, posted like a network reply. */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OCR {

    private static OCR sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        succeed(listener, new AccessToken());
    }

    /** Reads the card number and bank name of the bank card picture in {@code params}. */
    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        List<String> lines = readSidecar(params.getImageFile(), listener);
        if (lines == null) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (String line : lines) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        String number = fields.get("bank_card_number");
        String bank = fields.get("bank_name");
        if (isEmpty(number) && isEmpty(bank)) {
            fail(listener, "未能识别");
            return;
        }
        succeed(listener, new BankCardResult(number == null ? "" : number.replace(" ", ""),
                bank == null ? "" : bank));
    }

    /** Reads the lines of text of the receipt picture in {@code params}; answers them as JSON. */
    public void recognizeReceipt(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        List<String> lines = readSidecar(params.getImageFile(), listener);
        if (lines == null) {
            return;
        }
        JSONArray words = new JSONArray();
        for (String line : lines) {
            JSONObject entry = new JSONObject();
            entry.put("words", line);
            words.add(entry);
        }
        JSONObject json = new JSONObject();
        json.put("words_result", words);
        succeed(listener, new OcrResponseResult(json.toJSONString()));
    }

    /**
     * The non-empty lines of the sidecar of {@code image}, or null after answering the listener's
     * onError when the image or its sidecar can't be had.
     */
    private List<String> readSidecar(File image, OnResultListener<?> listener) {
        if (image == null || !image.isFile() || image.length() == 0) {
            fail(listener, "image file not found or empty: " + image);
            return null;
        }
        File sidecar = new File(image.getPath() + ".txt");
        List<String> lines = new ArrayList<>();
        if (sidecar.isFile()) {
            try {
                for (String line : Files.readAllLines(sidecar.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty()) {
                        lines.add(line.trim());
                    }
                }
            } catch (IOException e) {
                fail(listener, "image unreadable: " + e.getMessage());
                return null;
            }
        }
        if (lines.isEmpty()) {
            fail(listener, "未能识别");
            return null;
        }
        return lines;
    }

    private <T> void succeed(final OnResultListener<T> listener, final T result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private void fail(final OnResultListener<?> listener, String message) {
        final OCRError error = new OCRError(message);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

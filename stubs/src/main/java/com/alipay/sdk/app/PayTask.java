/* Stand-in for Alipay's PayTask (com.alipay.sdk.app): billing, written from this app's callers
   (utils/PayUtil). No money moves here, so every payment answers UNPAID: resultStatus "6001" (the
   user cancelled), or "4000" (failed) for an empty order string. Only a test's own call may make
   it answer otherwise: PayTask.setNextResultForTest("9000") makes the next payV2 with an order
   answer that status, once. Nothing else ever answers paid. A paid answer ("9000") is also told to
   the merchant, as Alipay's server does: a POST of {out_trade_no, trade_status=TRADE_SUCCESS} to
   the order's notify_url. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

    private static final AtomicReference<String> sNextResultForTest = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 with an order answers, consumed once. */
    public static void setNextResultForTest(String resultStatus) {
        sNextResultForTest.set(resultStatus);
    }

    /** Pays {@code orderInfo}; blocks like the real flow, so callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        if (orderInfo == null || orderInfo.trim().isEmpty()) {
            status = "4000";
        } else {
            String forced = sNextResultForTest.getAndSet(null);
            status = forced != null ? forced : "6001";
        }
        if ("9000".equals(status)) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }

    /** The order's params (key=value&…, values URL-encoded). */
    private static Map<String, String> params(String orderInfo) {
        Map<String, String> params = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = params(orderInfo);
        String notifyUrl = order.get("notify_url");
        if (notifyUrl == null || order.get("out_trade_no") == null) {
            return;
        }
        try {
            byte[] body = ("out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8);
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            // The merchant learns of the payment later; the answer to the app stays paid.
        }
    }
}

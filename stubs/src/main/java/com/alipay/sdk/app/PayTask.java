/* Stand-in for Alipay's PayTask (com.alipay.sdk.app): billing, written from this app's callers
   (utils/PayUtil). No money moves here, so every payment answers UNPAID: resultStatus "6001" (the
   user cancelled), or "4000" (failed) for an empty order string. Only a test's own call may make
   it answer otherwise: PayTask.setNextResultForTest("9000") makes the next payV2 with an order
   answer that status, once. Nothing else ever answers paid. */
package com.alipay.sdk.app;

import android.app.Activity;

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
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "4000".equals(status) ? "订单支付失败" : "");
        return result;
    }
}

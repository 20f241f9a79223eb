/*
 * Starts an Alipay payment on a new thread and reports the outcome as PayEvent type 1 with status
 * 0 for success, 2 for cancelled and 1 for anything else, with a toast for the last two. WechatPay
 * only parses its argument as JSON.
 */
package com.melviria.hunter.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.melviria.hunter.event.PayEvent;
import com.youth.xframe.widget.XToast;

import java.util.Map;

public class PayUtil {
    public static void AliPay(Activity activity, String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why this runs off the main
                // thread; true asks the SDK to show its loading view.
                Map<String, String> result = alipay.payV2(info, true);
                if (result.get("resultStatus").equals("9000")) {
                    // The success event is posted from the payment thread, while the cancel and
                    // failure events are posted on the UI thread together with their toasts.
                    PayEvent.post(1, 0);
                } else if (result.get("resultStatus").equals("6001")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToast.info("已取消支付");
                            PayEvent.post(1, 2);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToast.error("支付失败");
                            PayEvent.post(1, 1);
                        }
                    });
                }
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static void WechatPay(String info) {
        JSON.parseObject(info);
    }
}

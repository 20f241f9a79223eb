/*
 * Uploads locally stored statistics rows to the statistics endpoint, with one method per record
 * kind. Each method reads rows asynchronously through LitePal and builds a JSON payload with
 * StatisticsUtil from the rows and the caller's header. It posts the payload as form fields "cmd"
 * and "data", and deletes the sent rows only when the reply text contains "1". If the payload
 * cannot be built or the reply lacks "1", the rows stay stored and are picked up by the next call.
 * The four list methods send a whole table in one request, while the init method sends one row per
 * request and calls itself again after each success.
 */
package com.melviria.hunter.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.melviria.hunter.http.API;
import com.melviria.hunter.statistics.model.StatisticsAdv;
import com.melviria.hunter.statistics.model.StatisticsClick;
import com.melviria.hunter.statistics.model.StatisticsEvent;
import com.melviria.hunter.statistics.model.StatisticsInit;
import com.melviria.hunter.statistics.model.StatisticsPage;
import com.melviria.hunter.statistics.utils.StatisticsUtil;
import com.melviria.hunter.utils.Judge;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * Holds only static methods and no fields, so every call reads the current table contents again.
 */
public class EventReq {

    /**
     * head is captured by the callbacks and passed to the recursive call, so every init row sent
     * in one chain of requests uses the same header object.
     */
    public static void sendInitData(final JSONObject head) {
        // findFirstAsync hands the callback the first stored init row, or nothing when the table
        // is empty.
        LitePal.findFirstAsync(StatisticsInit.class).listen(new FindCallback() {
            @Override
            public <T> void onFinish(T t) {
                final StatisticsInit init = (StatisticsInit) t;
                // An empty table ends the chain of recursive calls made after each successful
                // upload.
                if (!Judge.isEmpty(init)) {
                    JSONObject jObject = null;
                    try {
                        // If building the payload throws, the error is logged, jObject stays null,
                        // nothing is posted and the row is kept for a later attempt.
                        jObject = StatisticsUtil.getInitJson(init, head);
                    } catch (Exception e) {
                        Log.i("XEvent", "sendInitData error");
                    }

                    if (!Judge.isEmpty(jObject) && !Judge.isEmpty(init)) {
                        String jsonString = jObject.toString();
                        HttpParams params = new HttpParams();
                        // All record kinds share one URL, and the cmd field tells them apart:
                        // "start" here, then "ad", "pv", "event" and "click" in the methods below.
                        params.put("cmd", "start");
                        params.put("data", jsonString);
                        Log.i("XEvent", "即将发送初始化数据");
                        Log.i("XEvent初始化数据", jsonString);
                        RxVolley.post(API.STATISTICS_SEND_Url, params, new HttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                // A reply counts as success when it is non-empty and its trimmed
                                // text contains "1" anywhere; for example "1" deletes the row,
                                // while "0" or an empty reply keeps it.
                                if (!TextUtils.isEmpty(result) && result.trim().contains("1")) {
                                    // The row is deleted before the recursive call so the next
                                    // findFirst returns the following row instead of the same one.
                                    // With three stored rows, three requests run one after
                                    // another, and the fourth read finds nothing and stops.
                                    init.delete();
                                    sendInitData(head);
                                    Log.i("XEvent", "发送初始化数据成功");
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Sends every stored ad row in a single "ad" request.
     */
    public static void sendAdvData(final JSONObject head) {
        // The list is read once here, so ad rows saved while the request is in flight are not in
        // advList and stay for the next upload.
        LitePal.findAllAsync(StatisticsAdv.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                // The cast holds because the query was made on StatisticsAdv.
                final List<StatisticsAdv> advList = (List<StatisticsAdv>) t;
                // No rows means no request.
                if (!Judge.isEmpty(advList)) {
                    JSONObject jObject = null;
                    try {
                        // An exception is dropped without logging; jObject stays null and the rows
                        // remain stored.
                        jObject = StatisticsUtil.getAdvJson(advList, head);
                    } catch (Exception e) {

                    }

                    if (!Judge.isEmpty(jObject) && !Judge.isEmpty(advList)) {
                        String jsonString = jObject.toString();
                        HttpParams params = new HttpParams();

                        params.put("cmd", "ad");
                        params.put("data", jsonString);

                        Log.i("XEvent", "即将发送广告");
                        Log.i("XEvent广告数据", jsonString);
                        // The reply is checked with the same rule as the init upload.
                        RxVolley.post(API.STATISTICS_SEND_Url, params, new HttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (!TextUtils.isEmpty(result) && result.trim().contains("1")) {
                                    // Deletes only the rows held in advList.
                                    for (StatisticsAdv adv : advList) {
                                        adv.delete();
                                    }
                                    Log.i("XEvent", "发送广告成功");
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Sends every stored page-view row in a single "pv" request, built by getPageJson.
     */
    public static void sendPageData(final JSONObject head) {
        LitePal.findAllAsync(StatisticsPage.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                final List<StatisticsPage> pageList = (List<StatisticsPage>) t;
                // An empty table sends nothing.
                if (!Judge.isEmpty(pageList)) {
                    JSONObject jObject = null;
                    try {
                        // A build failure is ignored silently and leaves the page rows in place.
                        jObject = StatisticsUtil.getPageJson(pageList, head);
                    } catch (Exception e) {

                    }

                    if (!Judge.isEmpty(jObject) && !Judge.isEmpty(pageList)) {
                        String jsonString = jObject.toString();
                        HttpParams params = new HttpParams();
                        params.put("cmd", "pv");
                        params.put("data", jsonString);
                        Log.i("XEvent", "即将发送页面数据");
                        Log.i("XEvent页面数据", jsonString);
                        // pageList is captured from the read, so only those rows are deleted on
                        // success.
                        RxVolley.post(API.STATISTICS_SEND_Url, params, new HttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (!TextUtils.isEmpty(result) && result.trim().contains("1")) {
                                    // Deletes the sent page rows on success.
                                    for (StatisticsPage page : pageList) {
                                        page.delete();
                                    }
                                    Log.i("XEvent", "发送页面数据成功");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends every stored custom event row in a single "event" request.
     */
    public static void sendEventData(final JSONObject head) {
        LitePal.findAllAsync(StatisticsEvent.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                final List<StatisticsEvent> eventList = (List<StatisticsEvent>) t;
                if (!Judge.isEmpty(eventList)) {
                    JSONObject jObject = null;
                    try {
                        // A build failure leaves jObject null, which skips the post.
                        jObject = StatisticsUtil.getEventJson(eventList, head);
                    } catch (Exception e) {

                    }

                    if (!Judge.isEmpty(jObject) && !Judge.isEmpty(eventList)) {
                        String jsonString = jObject.toString();
                        HttpParams params = new HttpParams();
                        params.put("cmd", "event");
                        params.put("data", jsonString);
                        Log.i("XEvent", "即将发送事件数据");
                        Log.i("XEvent事件数据", jsonString);
                        // Rows saved after the read are not in eventList and are kept for the next
                        // call.
                        RxVolley.post(API.STATISTICS_SEND_Url, params, new HttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (!TextUtils.isEmpty(result) && result.trim().contains("1")) {
                                    // Deletes the sent event rows on success.
                                    for (StatisticsEvent event : eventList) {
                                        event.delete();
                                    }
                                    Log.i("XEvent", "发送事件数据成功");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends every stored click row in a single "click" request.
     */
    public static void sendClickData(final JSONObject head) {
        LitePal.findAllAsync(StatisticsClick.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                final List<StatisticsClick> clickList = (List<StatisticsClick>) t;
                if (!Judge.isEmpty(clickList)) {
                    JSONObject jObject = null;
                    try {
                        // Exceptions from getClickJson are swallowed, and the rows are kept.
                        jObject = StatisticsUtil.getClickJson(clickList, head);
                    } catch (Exception e) {

                    }

                    if (!Judge.isEmpty(jObject) && !Judge.isEmpty(clickList)) {
                        String jsonString = jObject.toString();
                        HttpParams params = new HttpParams();
                        params.put("cmd", "click");
                        params.put("data", jsonString);
                        Log.i("XEvent", "即将发送点击数据");
                        Log.i("XEvent点击数据", jsonString);
                        // On success only the clickList rows from this read are removed.
                        RxVolley.post(API.STATISTICS_SEND_Url, params, new HttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (!TextUtils.isEmpty(result) && result.trim().contains("1")) {
                                    // Deletes the sent click rows on success.
                                    for (StatisticsClick click : clickList) {
                                        click.delete();
                                    }
                                    Log.i("XEvent", "发送点击数据成功");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

}

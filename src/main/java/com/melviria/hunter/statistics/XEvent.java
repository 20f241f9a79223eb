/*
 * Records analytics both to Umeng's MobclickAgent and to local LitePal tables, then uploads the
 * local rows. Each static onEvent reports to Umeng and also stores a click row through the
 * singleton. Instance methods store page, ad, event, click and init rows. The singleton keeps a
 * Context and SharedPreferences set by init(), which must run before anything that reads mSp, and
 * keeps the page start time set by onResume(). The send methods check the network and the stored
 * SendNetCondition, build a header and hand off to EventReq. startStatistics runs sendAll
 * periodically on a single background thread until onDestory.
 */
package com.melviria.hunter.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.melviria.hunter.AutoApp;
import com.melviria.hunter.common.APPConstants;
import com.melviria.hunter.statistics.model.AdvMediaTotal;
import com.melviria.hunter.statistics.model.AdvTotal;
import com.melviria.hunter.statistics.model.StatisticsAdv;
import com.melviria.hunter.statistics.model.StatisticsClick;
import com.melviria.hunter.statistics.model.StatisticsEvent;
import com.melviria.hunter.statistics.model.StatisticsInit;
import com.melviria.hunter.statistics.model.StatisticsPage;
import com.melviria.hunter.statistics.utils.NetUtil;
import com.melviria.hunter.statistics.utils.StatisticsUtil;
import com.melviria.hunter.utils.DeviceInfoUtil;
import com.melviria.hunter.utils.HashMapUtil;
import com.melviria.hunter.utils.Judge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class XEvent {
    public static final boolean STATISTICS_OPEN = true;
    private static final String TAG = "Statistics";
    /**
     * Stays null until init(Context) runs, so the send and save methods depend on init having been
     * called first.
     */
    private SharedPreferences mSp;
    private static XEvent mEvent;
    private Context mContext;
    private long clientVisitTime;//页面开始访问的时间

    private XEvent() {

    }

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static XEvent getInstance() {
        if (mEvent == null) {
            mEvent = new XEvent();
        }
        return mEvent;
    }

    /**
     * 统计点击行为
     *
     */
    public static void onEvent(Context context, String clickId) {
        // The local copy is stored with page "0", an empty click site and no extra data.
        MobclickAgent.onEvent(context, clickId);
        XEvent.getInstance().addClickEvent(clickId);
    }

    /**
     * 统计点击行为
     *
     */
    public static void onEvent(Context context, String clickId, String label) {
        MobclickAgent.onEvent(context, clickId, label);
        // The label is stored locally as the extra value under a key equal to clickId.
        XEvent.getInstance().addClickEvent(clickId, "0", "", clickId, label);
    }

    public static void onEvent(Context context, String clickId, Map<String, String> extMap) {
        MobclickAgent.onEvent(context, clickId, extMap);
        // extMap entries are filtered by the map overload of addClickEvent before they are stored.
        XEvent.getInstance().addClickEvent(clickId, "0", "", extMap);
    }

    public static void onEvent(String clickId) {
        // These overloads without a Context use the application context from AutoApp.
        XEvent.onEvent(AutoApp.getContext(), clickId);
    }

    /**
     * 统计点击行为
     *
     */
    public static void onEvent(String clickId, String label) {
        XEvent.onEvent(AutoApp.getContext(), clickId, label);
    }

    public static void onEvent(String umengClickId, Map<String, String> extMap) {
        XEvent.onEvent(AutoApp.getContext(), umengClickId, extMap);
    }

    //umeng页面暂停
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    //umeng页面跳转
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    //umeng页面跳转
    public static void onPageStart(Context context) {
        if (!Judge.isEmpty(context)) {
            // The page is named by the context's class simple name; for example, an activity class
            // named MainActivity reports "MainActivity".
            MobclickAgent.onPageStart(context.getClass().getSimpleName());
        }
    }

    //umeng页面跳转
    public static void onPageEnd(Context context) {
        if (!Judge.isEmpty(context)) {
            MobclickAgent.onPageEnd(context.getClass().getSimpleName());
        }
    }


    /**
     * All settings, location, session id and header data below are read from the private
     * "autobusiness" preference file.
     */
    public void init(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences("autobusiness", Context.MODE_PRIVATE);
    }

    public void onResume() {
        // Marks the page start that onPause measures from. Before the first call the value is 0.
        clientVisitTime = System.currentTimeMillis();
    }

    public void onPause(String pageId, String keys, Object... values) {
        // The keys and values are turned into a map by HashMapUtil, then stored as page extras.
        onPause(pageId, HashMapUtil.getHashMapStr(keys, values));
    }

    /**
     * 页面的统计事件
     *
     * @param pageId
     * @param extMap
     */
    public void onPause(String pageId, HashMap<String, String> extMap) {
        // An empty pageId stores nothing.
        if (!TextUtils.isEmpty(pageId)) {
            StatisticsPage page = new StatisticsPage();
            page.setClientVisitTime(clientVisitTime);
            // The duration is in whole seconds, and anything under a second counts as 1: 450 ms
            // gives 1, 1000 ms gives 1, and 2700 ms gives 2 by integer division.
            long duration = System.currentTimeMillis() - clientVisitTime;
            if (duration < 1000) {
                duration = 1;
            } else {
                duration /= 1000;
            }
            page.setDuration(duration);

            if (!Judge.isEmpty(extMap)) {
                JSONArray jsonExArray = new JSONArray();
                for (Map.Entry<String, String> entry : extMap.entrySet()) {
                    // An entry is skipped when its key or value is empty, or its value is the text
                    // "null" or "0". For example, {a:"5", b:"0"} gives [{"exk":"a","exv":"5"}].
                    if (!Judge.isEmpty(entry.getKey()) && !Judge.isEmpty(entry.getValue()) && !entry.getValue().equals("null")&&!entry.getValue().equals("0")) {
                        JSONObject jsonExObj = new JSONObject();
                        try {
                            jsonExObj.put("exk", entry.getKey());
                            jsonExObj.put("exv", entry.getValue());
                            jsonExArray.add(jsonExObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If every entry is filtered out, ex is stored as "[]".
                page.setEx(jsonExArray.toString());
            }
            page.setPageID(pageId);
            page.save();
        }
    }

    public void onDestory() {
        // shutdown lets a task already running finish, but no further runs start.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    public void sendInit() {
        // Uploads only when a network is available and NetUtil allows it for the stored
        // SendNetCondition, which defaults to SEND_ANY_NET.
        int sendnetcondition = mSp.getInt("SendNetCondition", NetUtil.SEND_ANY_NET);
        if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
            JSONObject head = null;
            try {
                // Init uploads use the start header, and the other kinds use the common header. If
                // building the header throws, a null head is passed on anyway.
                head = StatisticsUtil.getStartHeaderInfo(mContext, mSp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventReq.sendInitData(head);
        }
    }

    public void sendAdv() {
        // These send methods use the same network gate as sendInit and differ only in the EventReq
        // method they call.
        int sendnetcondition = mSp.getInt("SendNetCondition", NetUtil.SEND_ANY_NET);
        if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
            JSONObject head = null;
            try {
                head = StatisticsUtil.getCommonHeaderInfo(mContext, mSp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventReq.sendAdvData(head);
        }
    }

    public void sendEvent() {
        int sendnetcondition = mSp.getInt("SendNetCondition", NetUtil.SEND_ANY_NET);
        if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
            JSONObject head = null;
            try {
                head = StatisticsUtil.getCommonHeaderInfo(mContext, mSp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventReq.sendEventData(head);
        }
    }

    public void sendPage() {
        int sendnetcondition = mSp.getInt("SendNetCondition", NetUtil.SEND_ANY_NET);
        if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
            JSONObject head = null;
            try {
                head = StatisticsUtil.getCommonHeaderInfo(mContext, mSp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventReq.sendPageData(head);
        }
    }

    public void sendClick() {
        int sendnetcondition = mSp.getInt("SendNetCondition", NetUtil.SEND_ANY_NET);
        if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
            JSONObject head = null;
            try {
                head = StatisticsUtil.getCommonHeaderInfo(mContext, mSp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventReq.sendClickData(head);
        }
    }

    /**
     * Init rows are not part of this batch and go out only through sendInit. The four calls each
     * start an independent async read, so their requests have no fixed order.
     */
    public void sendAll() {
        sendAdv();
        sendPage();
        sendEvent();
        sendClick();
    }

    private ScheduledExecutorService scheduledExecutorService;

    public void startStatistics() {
        // SendType defaults to 2 and SendInterval to 30 seconds. When SendType is 1 and Wi-Fi is
        // connected, the interval drops to 1 second.
        int sendType = mSp.getInt("SendType", 2);
        int sendInterval = mSp.getInt("SendInterval", 30);
        if (sendType == 1 && NetUtil.isWifiConnected(AutoApp.getContext())) {
            sendInterval = 1;
        }
        // Any previous executor is shut down first, so calling this again replaces the schedule
        // instead of adding a second one.
        onDestory();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first run comes after one interval, not at once, and later runs repeat at the same
        // period.
        scheduledExecutorService.scheduleAtFixedRate(new StatisticsTask(), sendInterval, sendInterval, TimeUnit.SECONDS);
    }

    /**
     * Runs on the executor thread, so sendAll reads preferences and network state off the caller's
     * thread.
     */
    private class StatisticsTask implements Runnable {
        @Override
        public void run() {
            sendAll();
        }
    }


    public void addStatisticsAdv(AdvTotal advTotal, int adSite, String adAction) {
        int count = LitePal.count(StatisticsAdv.class);
        // At most STATISTICS_ADV_TOTAL ad rows are kept. Once the table is full, the new record is
        // dropped and an upload is started instead.
        if (count < APPConstants.STATISTICS_ADV_TOTAL) {
            StatisticsAdv ad = new StatisticsAdv();

            ad.setAdAction(adAction);
            // The id and resource code come from the AdvTotal record, and the visit time is the
            // moment of saving.
            ad.setAdId(advTotal.get_id());
            ad.setAdSite(adSite);
            ad.setResourceCode(advTotal.getResourceCode());
            ad.setClientVisitTime(System.currentTimeMillis());
            ad.save();
        } else {
            sendAdv();
        }
    }

    /**
     * This overload works the same way as the AdvTotal one, with the id and resource code taken
     * from AdvMediaTotal.
     */
    public void addStatisticsAdv(AdvMediaTotal advMediaTotal, int adSite, String adAction) {
        int count = LitePal.count(StatisticsAdv.class);
        if (count < APPConstants.STATISTICS_ADV_TOTAL) {
            StatisticsAdv ad = new StatisticsAdv();

            ad.setAdAction(adAction);
            ad.setAdId(advMediaTotal.getAppadId());
            ad.setAdSite(adSite);
            ad.setResourceCode(advMediaTotal.getResourcecode());
            ad.setClientVisitTime(System.currentTimeMillis());
            ad.save();
        } else {
            sendAdv();
        }
    }


    /**
     * No resource code is set for ads identified only by id.
     */
    public void addStatisticsAdv(String adid, int adSite, String adAction) {
        int count = LitePal.count(StatisticsAdv.class);
        if (count < APPConstants.STATISTICS_ADV_TOTAL) {
            StatisticsAdv ad = new StatisticsAdv();

            ad.setAdAction(adAction);
            ad.setAdId(adid);
            ad.setAdSite(adSite);
            ad.setClientVisitTime(System.currentTimeMillis());
            ad.save();
        } else {
            sendAdv();
        }
    }

    public void addStatisticsEvent(String eventId, HashMap<String, String> mHashMap) {
        int count = LitePal.count(StatisticsEvent.class);
        // At most 50 event rows are kept. At 50, the new event is dropped and an upload is started
        // instead.
        if (count < 50) {
            StatisticsEvent event = new StatisticsEvent();
            event.setEventId(eventId);

            String extendKey = "";
            String extendValue = "";
            // Keys and values are joined into two parallel strings, each item followed by a comma,
            // and entries with empty values are skipped. For example, {a:"1", b:""} gives "a," and
            // "1,". Both strings come from the same iteration, so their positions line up.
            Iterator<Map.Entry<String, String>> iter = mHashMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String activeKey = entry.getKey();
                String activeValue = entry.getValue();
                if (!TextUtils.isEmpty(activeValue)) {
                    extendKey += activeKey + ",";
                    extendValue += activeValue + ",";
                }
            }
            event.setExtendKey(extendKey);
            event.setExtendValue(extendValue);
            event.setClientVisitTime(System.currentTimeMillis());
            event.save();
        } else {
            sendEvent();
        }
    }


    public void addClickEvent(String umengClickId) {
        // This short form stores page "0", an empty click site and no extra data.
        addClickEvent(umengClickId, "0", "", "", "");
    }

    /**
     * Click rows have no row cap here, unlike ad and event rows.
     */
    public void addClickEvent(String umengClickId, String pageId, String clickSite, String extraKey, String extraValue) {
        if (!TextUtils.isEmpty(umengClickId)) {
            StatisticsClick model = new StatisticsClick();
            model.setClientVisitTime(System.currentTimeMillis());
            model.setClickId(umengClickId);
            model.setPageId(pageId);
            model.setClickSite(clickSite);
            // extraValue is stored under extraKey even when extraValue is empty.
            if (!Judge.isEmpty(extraKey)) {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("exk", extraKey);
                    jsonObject.put("exv", extraValue);
                    jsonArray.add(jsonObject);
                } catch (JSONException e) {

                }
                // The extra data is stored as a one-element JSON array, for example
                // [{"exk":"k","exv":"v"}].
                model.setEx(jsonArray.toString());
            }

            model.save();
        }
    }

    public void addClickEvent(String umengClickId, String pageId, String clickSite, Map<String, String> extMap) {
        if (!Judge.isEmpty(umengClickId)) {
            StatisticsClick model = new StatisticsClick();
            model.setClientVisitTime(System.currentTimeMillis());
            model.setClickId(umengClickId);
            model.setPageId(pageId);
            model.setClickSite(clickSite);

            // Entries are filtered with the same rules as the page extras in onPause.
            if (!Judge.isEmpty(extMap)) {
                JSONArray jsonExArray = new JSONArray();
                for (Map.Entry<String, String> entry : extMap.entrySet()) {
                    if (!Judge.isEmpty(entry.getKey()) && !Judge.isEmpty(entry.getValue()) && !entry.getValue().equals("null")&&!entry.getValue().equals("0")) {
                        JSONObject jsonExObj = new JSONObject();
                        try {
                            jsonExObj.put("exk", entry.getKey());
                            jsonExObj.put("exv", entry.getValue());
                            jsonExArray.add(jsonExObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                model.setEx(jsonExArray.toString());
            }
            model.save();
        }
    }

    public void addClickEvent(StatisticsClick mClickModel) {
        // A row is saved only with both a click id and a page id, and its visit time is
        // overwritten with the current time.
        if (mClickModel != null && !Judge.isEmpty(mClickModel.getClickId()) && !Judge.isEmpty(mClickModel.getPageId())) {
            mClickModel.setClientVisitTime(System.currentTimeMillis());
            mClickModel.save();
        }
    }

    /**
     * 统计广告展示  1为广告展示，2为点击
     * adSite 广告在当前页面所处位置
     *
     * @param adid
     * @param adSite
     */
    public void addStatisticsAdvShow(String adid, int adSite) {
        addStatisticsAdv(adid, adSite, "1");
    }

    public void addStatisticsAdvClick(String adid, int adSite) {
        addStatisticsAdv(adid, adSite, "2");
    }

    public void addStatisticsInit() {
        //生成sessionid
        generateSessionId();

        // Each init row gets the newly generated session id. Net operator is left empty, and the
        // location defaults to "0" until saveLoc stores values.
        StatisticsInit init = new StatisticsInit();
        init.setNetOperator("");
        init.setNetType(NetUtil.getCurrentNetStatus());
        init.setLatitude(mSp.getString("loc_latitude", "0"));
        init.setLongitude(mSp.getString("loc_longitude", "0"));
        init.setSessionId(mSp.getString("sp_sessionid", ""));
        init.setClientVisitTime(System.currentTimeMillis());
        init.save();

        // The init row is uploaded right away rather than waiting for the periodic batch, which
        // does not include init rows.
        sendInit();
    }

    public void saveCityId(String cityid) {
        // commit writes synchronously and returns only after the write has finished.
        mSp.edit().putString("cityid", cityid).commit();
    }

    public void saveLoc(String lat, String lon) {
        // Latitude and longitude are written in two separate commits.
        mSp.edit().putString("loc_latitude", lat).commit();
        mSp.edit().putString("loc_longitude", lon).commit();
    }

    public void generateSessionId() {
        String deviceid = DeviceInfoUtil.getDeviceId();
        // The session id is the device id followed by the current milliseconds; for example, "abc"
        // and 1234567890123 give "abc1234567890123".
        String imeisessionId = deviceid + System.currentTimeMillis();
        mSp.edit().putString("sp_sessionid", imeisessionId).commit();

    }
}

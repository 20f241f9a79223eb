/* Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): written from this app's callers
 * (AutoApp, XEvent). The served com.umeng.umsdk:analytics jar fails the JVM's bytecode verifier
 * here. Events and page views are recorded in this process, nothing is sent; getEvents() reads them
 * back ("page:<name>" for each page started). */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** One recorded event: its id and attributes (a label is kept under "label"). */
    public static class Event {
        public final String id;
        public final Map<String, String> attributes;

        Event(String id, Map<String, String> attributes) {
            this.id = id;
            this.attributes = Collections.unmodifiableMap(attributes);
        }
    }

    private static final List<Event> sEvents = new ArrayList<>();
    private static EScenarioType sScenarioType = EScenarioType.E_UM_NORMAL;

    public static synchronized void setScenarioType(Context context, EScenarioType type) {
        sScenarioType = type;
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, new HashMap<String, String>());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("label", label);
        record(eventId, attributes);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(eventId, attributes == null ? new HashMap<String, String>() : new HashMap<>(attributes));
    }

    /** Session timing is not kept. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
        record("page:" + pageName, new HashMap<String, String>());
    }

    public static void onPageEnd(String pageName) {
    }

    /** Every event recorded so far, oldest first. */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(sEvents);
    }

    private static synchronized void record(String id, Map<String, String> attributes) {
        sEvents.add(new Event(id, attributes));
    }
}

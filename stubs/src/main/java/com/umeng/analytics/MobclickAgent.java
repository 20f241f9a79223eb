/* Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): written from this app's callers
 * (AutoApp, XEvent). The served com.umeng.umsdk:analytics jar fails the JVM's bytecode verifier
 * here. Event ids and page views are recorded in this process, nothing is sent; getEvents() reads
 * them back ("page:<name>" for each page started). */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** One recorded event. */
    public static class Event {
        public final String id;

        Event(String id) {
            this.id = id;
        }
    }

    private static final List<Event> sEvents = new ArrayList<>();

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(eventId);
    }

    /** Session timing is not kept. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
        record("page:" + pageName);
    }

    public static void onPageEnd(String pageName) {
    }

    /** Every event recorded so far, oldest first. */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(sEvents);
    }

    private static synchronized void record(String id) {
        sEvents.add(new Event(id));
    }
}

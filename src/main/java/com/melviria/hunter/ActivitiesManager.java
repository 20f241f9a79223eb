package com.melviria.hunter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open activity, in the order they were created, so they can all be closed at once
 * (e.g. when the account is signed in on another device).
 */
public class ActivitiesManager {

    private static final ActivitiesManager sInstance = new ActivitiesManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivitiesManager() {
    }

    public static ActivitiesManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every tracked activity, newest first, and forgets them.
     */
    public synchronized void finishAll() {
        List<Activity> copy = new ArrayList<>(mActivities);
        mActivities.clear();
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

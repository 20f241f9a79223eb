/* Stand-in for XFrame (com.youth.xframe): date helper, written from this app's callers. */
package com.youth.xframe.utils;

public final class XDateUtils {

    private XDateUtils() {
    }

    /** The time from startMillis to endMillis (negative when endMillis is earlier). */
    public static TimeDifference getTwoDataDifference(long endMillis, long startMillis) {
        return new TimeDifference(endMillis - startMillis);
    }

    public static final class TimeDifference {
        private final long mMillis;

        TimeDifference(long millis) {
            mMillis = millis;
        }

        /** The whole difference in seconds. */
        public long getSecond() {
            return mMillis / 1000;
        }
    }
}

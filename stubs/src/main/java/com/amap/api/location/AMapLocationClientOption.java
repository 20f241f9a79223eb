/* Stand-in for AMap location (com.amap.api.location): how often an AMapLocationClient locates.
   Written from this app's caller LocationUtil, which always asks for repeated fixes with the
   address; see AMapLocationClient. */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long mInterval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setInterval(long intervalMillis) {
        mInterval = intervalMillis;
    }

    public long getInterval() {
        return mInterval;
    }

    public void setNeedAddress(boolean needAddress) {
    }
}

/* Stand-in for AMap location (com.amap.api.location): the location client of a device whose
   position a run or a test sets, written from this app's callers.
   The device: AMapLocationClient.setDevicePosition(latitude, longitude, city, province, adCode)
   puts it somewhere; clearDevicePosition() takes its position away again (the start state).
   startLocation() answers the listener on the main thread with an AMapLocation holding that
   position and its city (errorCode 0), or with errorCode 12 when the device has no position, and
   answers again every interval until stopLocation(). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static volatile Position sDevicePosition;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption;
    private AMapLocationListener mListener;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            mMainHandler.postDelayed(this, mOption.getInterval());
            mListener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** Puts the device at this position, for every client from now on (the app reads no province or adCode). */
    public static void setDevicePosition(double latitude, double longitude, String city,
                                         String province, String adCode) {
        sDevicePosition = new Position(latitude, longitude, city);
    }

    /** Leaves the device with no position: locating answers errorCode 12. */
    public static void clearDevicePosition() {
        sDevicePosition = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mMainHandler.post(mLocate);
    }

    public void stopLocation() {
        mMainHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
    }

    private AMapLocation locate() {
        Position p = sDevicePosition;
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (p == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("no position: the device has none, or location permission is missing");
            return location;
        }
        location.setLatitude(p.latitude);
        location.setLongitude(p.longitude);
        location.setCity(p.city);
        return location;
    }

    private static final class Position {
        final double latitude;
        final double longitude;
        final String city;

        Position(double latitude, double longitude, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city == null ? "" : city;
        }
    }
}

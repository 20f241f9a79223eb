/* Stand-in for AMap location (com.amap.api.location): told each fix (or failure) of an
   AMapLocationClient, on the main thread. Written from this app's callers; see AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

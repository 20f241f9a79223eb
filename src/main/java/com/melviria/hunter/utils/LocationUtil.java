package com.melviria.hunter.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melviria.hunter.AutoApp;
import com.melviria.hunter.common.SPConstants;

/**
 * Locating through AMap. The started client answers every few seconds (with the address, so the
 * fix carries the city) until the caller stops it, usually after its first good fix.
 */
public class LocationUtil {

    private static final long INTERVAL = 2000;

    public interface LocationListener {
        /** Each fix on the main thread; errorCode 0 is a good fix with latitude, longitude, city. */
        void onLocation(AMapLocation location);
    }

    /**
     * Starts locating and returns the client, which the caller stops (stopLocation) and releases
     * (onDestroy). Each good fix is also saved as "loc_latitude"/"loc_longitude" for statistics.
     */
    public static AMapLocationClient getLocation(final LocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(AutoApp.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setInterval(INTERVAL);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    SPUtils.save(SPConstants.CommonCons.SP_LOC_LATITUDE, String.valueOf(location.getLatitude()));
                    SPUtils.save(SPConstants.CommonCons.SP_LOC_LONGITUDE, String.valueOf(location.getLongitude()));
                }
                listener.onLocation(location);
            }
        });
        client.startLocation();
        return client;
    }
}

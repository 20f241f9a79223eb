package com.melviria.hunter;

import android.content.Context;

/**
 * The app as the host starts it: before AutoApp runs, the device's stored environment switch
 * "netStatus" is set to 3 (pre-release, plain http), so API picks the hosts the backend stand-in
 * answers through the proxy setting.
 */
public class HostApp extends AutoApp {

    @Override
    public void onCreate() {
        getSharedPreferences("autobusiness", Context.MODE_PRIVATE).edit().putInt("netStatus", 3).commit();
        super.onCreate();
    }
}

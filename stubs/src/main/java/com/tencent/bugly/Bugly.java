/* Stand-in for Bugly's entry point (com.tencent.bugly.Bugly): written from this app's caller
 * AutoApp. The served com.tencent.bugly:crashreport_upgrade 1.5.23 reaches its server from init
 * and its Beta.installTinker needs the Tinker library, so neither runs here. Reports nothing. */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
    }
}

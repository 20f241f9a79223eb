/* Stand-in for Bugly's upgrade and hot-fix switches (com.tencent.bugly.beta.Beta): written from
 * this app's caller AutoApp, which sets the flags and listeners below. No patch or upgrade server
 * exists here, so the listeners are kept and never called. */
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class Beta {

    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;
    public static UpgradeStateListener upgradeStateListener;
    public static BetaPatchListener betaPatchListener;
    /** Notification text while a download runs. */
    public static String strNotificationDownloading = "正在下载";

    /** Hot-fix loading: there is never an installed patch to load here. */
    public static void installTinker() {
    }
}

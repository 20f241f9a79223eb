/* Stand-in for ShareSDK's per-platform record (cn.sharesdk.framework.PlatformDb): written from this
 * app's caller RouteManager, which reads the platform's name from it. */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String mPlatformName;

    PlatformDb(String platformName) {
        mPlatformName = platformName;
    }

    /** The platform's NAME, e.g. "Wechat" (the spelling is the one the app calls). */
    public String getPlatformNname() {
        return mPlatformName;
    }
}

/* Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): written from what this
 * app's share code needs (platforms by the NAME its screens pass). Keeps the last share so a test
 * can see what was shared and where. */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Platform.ShareParams sLastShared;
    private static String sLastSharedPlatform;

    /** The platform with that NAME, or null for a name this app does not share to. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }

    /** The params of the last share in this process, or null. */
    public static synchronized Platform.ShareParams getLastShared() {
        return sLastShared;
    }

    /** The NAME of the platform last shared to, or null. */
    public static synchronized String getLastSharedPlatform() {
        return sLastSharedPlatform;
    }

    static synchronized void recordShare(Platform platform, Platform.ShareParams params) {
        sLastShared = params;
        sLastSharedPlatform = platform.getName();
    }
}

/* Stand-in for ShareSDK's QQ好友 platform (cn.sharesdk.tencent.qq.QQ): written from this app's callers
 * (ShareDialog, InviteFragment, RouteManager), which pass NAME around. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}

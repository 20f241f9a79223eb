/* Stand-in for ShareSDK's result listener (cn.sharesdk.framework.PlatformActionListener): written
 * from this app's callers (ShareDialog, InviteFragment, RouteManager's share callback). */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}

package com.melviria.hunter.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Base of the share themes: holds one share run's content and listener (set by
 * {@link OnekeyShare#show(Context)}) and shares it to a platform; a theme only draws the page
 * where the platform is picked. One instance serves all runs ({@link OnekeyShareTheme}), so a page
 * reads the run's content when it is made.
 */
public abstract class OnekeyShareThemeImpl {

    private Platform.ShareParams mParams;
    private PlatformActionListener mCallback;

    void setShareParams(Platform.ShareParams params) {
        mParams = params;
    }

    void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public Platform.ShareParams getShareParams() {
        return mParams;
    }

    public PlatformActionListener getCallback() {
        return mCallback;
    }

    /** Shows the page to pick a platform. */
    public final void show(Context context) {
        showPlatformPage(context);
    }

    protected abstract void showPlatformPage(Context context);

    /** Shares the current run's content to the platform NAME. */
    public void shareTo(String platformName) {
        share(platformName, mParams, mCallback);
    }

    /**
     * Shares params to the platform NAME; an unknown name is answered with onError (platform null)
     * right away.
     */
    public static void share(String platformName, Platform.ShareParams params, PlatformActionListener callback) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            callback.onError(null, Platform.ACTION_SHARE,
                    new IllegalArgumentException("no share platform named " + platformName));
            return;
        }
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}

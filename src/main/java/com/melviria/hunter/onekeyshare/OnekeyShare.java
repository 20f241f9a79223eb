package com.melviria.hunter.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The share front end: collects what to share, then {@link #show(Context)} shares it straight to
 * the platform set by {@link #setPlatform(String)}, or, with none set, opens the classic platform
 * page to pick one. The result goes to the {@link PlatformActionListener} set.
 */
public class OnekeyShare {

    private final Platform.ShareParams mParams = new Platform.ShareParams();
    private String mPlatform;
    private PlatformActionListener mCallback;

    /** The platform NAME (e.g. Wechat.NAME) to share to without showing the platform page. */
    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    /**
     * Asks for authorization through the web page rather than the platform's client app. Sharing
     * here needs no authorization step, so there is nothing to switch; both share screens call it.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    /** The link behind the title (QQ and QZone show it). */
    public void setTitleUrl(String titleUrl) {
        mParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    /** An in-memory image (e.g. a snapshot of a view). */
    public void setImageData(Bitmap bitmap) {
        mParams.setImageData(bitmap);
    }

    /**
     * The image: a web address (http/https) goes out as the image url, anything else is taken for
     * a local file path, since callers pass a "url or path".
     */
    public void setImageUrl(String urlOrPath) {
        if (urlOrPath == null || urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            mParams.setImageUrl(urlOrPath);
        } else {
            mParams.setImagePath(urlOrPath);
        }
    }

    public void setUrl(String url) {
        mParams.setUrl(url);
    }

    /** The name of the site the content comes from (QZone shows it). */
    public void setSite(String site) {
        mParams.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.setSiteUrl(siteUrl);
    }

    /** Told the share's outcome (on the main thread). */
    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    /** Shares directly when a platform is set, otherwise shows the theme's platform page. */
    public void show(Context context) {
        OnekeyShareThemeImpl impl = OnekeyShareTheme.CLASSIC.getImpl();
        impl.setShareParams(mParams);
        impl.setCallback(mCallback);
        if (mPlatform != null) {
            impl.shareTo(mPlatform);
        } else {
            impl.show(context);
        }
    }
}

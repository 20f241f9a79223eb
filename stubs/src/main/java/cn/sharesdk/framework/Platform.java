/* Stand-in for ShareSDK's share target (cn.sharesdk.framework.Platform and Platform.ShareParams):
 * written from this app's callers (ShareDialog, InviteFragment, RouteManager, the onekeyshare
 * package). No third-party app is reached: share(params) records the share (ShareSDK.getLastShared)
 * and answers the listener's onComplete with this platform on the main thread. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    /** What is shared: the fields the app's share screens fill in. */
    public static class ShareParams {
        private String mTitle;
        private String mTitleUrl;
        private String mText;
        private String mImageUrl;
        private String mImagePath;
        private Bitmap mImageData;
        private String mUrl;
        private String mSite;
        private String mSiteUrl;

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitleUrl() {
            return mTitleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public String getImagePath() {
            return mImagePath;
        }

        public void setImagePath(String imagePath) {
            mImagePath = imagePath;
        }

        public Bitmap getImageData() {
            return mImageData;
        }

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getSite() {
            return mSite;
        }

        public void setSite(String site) {
            mSite = site;
        }

        public String getSiteUrl() {
            return mSiteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            mSiteUrl = siteUrl;
        }
    }

    private final PlatformDb mDb = new PlatformDb(getName());
    private PlatformActionListener mListener;

    /** The platform's NAME constant, e.g. "Wechat". */
    public abstract String getName();

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Records params as shared to this platform, then answers onComplete on the main thread. */
    public void share(ShareParams params) {
        ShareSDK.recordShare(this, params);
        final PlatformActionListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }
}

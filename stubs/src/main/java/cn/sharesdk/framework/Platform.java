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

    /** What is shared, as the app's share screens fill it in; title, text, picture and URL are kept. */
    public static class ShareParams {
        private String mTitle;
        private String mText;
        private Bitmap mImageData;
        private String mUrl;

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setTitleUrl(String titleUrl) {
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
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

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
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

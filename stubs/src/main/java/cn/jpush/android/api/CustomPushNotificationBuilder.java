/* Stand-in for JPush's custom notification layout holder
 * (cn.jpush.android.api.CustomPushNotificationBuilder): written from this app's caller
 * JpushNotificationUtil. Keeps the layout, view ids and icons it is given. */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

    /** Small icon in the status bar. */
    public int statusBarDrawable;
    /** Icon shown in the layout's icon view. */
    public int layoutIconDrawable;

    private final int mLayoutId;
    private final int mIconViewId;
    private final int mTitleViewId;
    private final int mTextViewId;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
        mLayoutId = layoutId;
        mIconViewId = iconViewId;
        mTitleViewId = titleViewId;
        mTextViewId = textViewId;
    }
}

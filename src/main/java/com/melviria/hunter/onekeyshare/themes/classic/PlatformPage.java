package com.melviria.hunter.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melviria.hunter.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

/**
 * The page where the platform is picked: a dialog at the bottom of the screen holding a grid of
 * the platforms (laid out by the subclass's adapter) and a cancel row. Picking one closes the page
 * and shares the run's content to it. While the page is up the host activity keeps the orientation
 * the subclass requests; the previous request is restored when it closes.
 */
public abstract class PlatformPage {

    private static final String[] PLATFORMS = {
            Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final Platform.ShareParams mParams;
    private final PlatformActionListener mCallback;
    private Context mContext;
    private Dialog mDialog;
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /** Takes the content and listener of impl's current run. */
    public PlatformPage(OnekeyShareThemeImpl impl) {
        mParams = impl.getShareParams();
        mCallback = impl.getCallback();
    }

    public void show(Context context) {
        mContext = context;
        onCreate();
    }

    /** Builds and shows the page. */
    public void onCreate() {
        ArrayList<Object> list = new ArrayList<>();
        for (String name : PLATFORMS) {
            if (ShareSDK.getPlatform(name) != null) {
                list.add(name);
            }
        }
        PlatformPageAdapter adapter = newAdapter(list);
        GridView grid = new GridView(mContext);
        grid.setNumColumns(adapter.getColumnCount());
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(adapter);

        TextView cancel = new TextView(mContext);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(16);
        int pad = dp(14);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final Activity activity = activityOf(mContext);
        if (activity != null && mOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            final int previous = activity.getRequestedOrientation();
            activity.setRequestedOrientation(mOrientation);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activity.setRequestedOrientation(previous);
                }
            });
        }
        mDialog.show();
    }

    /** Keeps the host in landscape (either way up) while the page is shown; call before onCreate. */
    protected void requestSensorLandscapeOrientation() {
        mOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /** Keeps the host in portrait (either way up) while the page is shown; call before onCreate. */
    protected void requestSensorPortraitOrientation() {
        mOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    /** The adapter laying out list, the platform NAMEs offered. */
    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> list);

    /** A platform was picked: closes the page and shares to it. */
    public void onPlatformClick(String platformName) {
        mDialog.dismiss();
        OnekeyShareThemeImpl.share(platformName, mParams, mCallback);
    }

    int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

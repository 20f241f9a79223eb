/*
 * Application subclass that sets up process-wide services once at startup. attachBaseContext loads
 * the secondary dex files and installs Tinker before any other startup code runs. onCreate first
 * stores the application context in a static field, then initializes storage, logging, HTTP, image
 * loading, the database, messaging, push, analytics, hotfix/upgrade handling and OCR. Config reads
 * that static context when its class is initialized, so Config must not be touched before onCreate
 * has set it. The upgrade and patch listeners only log progress and results.
 */
package com.melviria.hunter;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.melviria.hunter.glide.GlideImageLoader;
import com.melviria.hunter.http.API;
import com.melviria.hunter.http.OKHttpEngine;
import com.melviria.hunter.statistics.XEvent;
import com.melviria.hunter.statistics.utils.AppInfoUtil;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.widget.JpushNotificationUtil;
import com.youth.xframe.XFrame;
import com.youth.xframe.base.XApplication;
import com.youth.xframe.utils.log.XLog;

import io.rong.imlib.RongIMClient;

import java.util.Locale;

import org.litepal.LitePal;

public class AutoApp extends XApplication {

    /**
     * Holds the application context rather than an activity, so keeping it for the whole process
     * lifetime does not pin any screen in memory.
     */
    private static Context mContext;

    /**
     * Returns null until onCreate has run, for example when called from attachBaseContext or from
     * code that runs before the Application is created.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by everything that follows.
        MultiDex.install(base);
        // you must install multiDex whatever tinker is installed!
        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before any other setup because later steps, such as the OCR call, read the context
        // back through getContext().
        mContext = getApplicationContext();

        // Both key-value stores are ready before any later initializer might read settings;
        // SPUtils uses the "autobusiness" preferences file.
        MMKV.initialize(this);
        SPUtils.initialize(this, "autobusiness");
        XFrame.initXLog();
        // Loading views created through the framework will show this layout when they enter their
        // error state.
        XFrame.initXLoadingView().setErrorViewResId(R.layout._loading_layout_error);
        XFrame.initXHttp(new OKHttpEngine());
        XFrame.initXImageLoader(new GlideImageLoader(getApplicationContext()));
        //初始化数据库
        LitePal.initialize(this);
        // Rongcloud SDK 初始化
        RongIMClient.init(this, API.ONLINE == 1 ? "YOUR_RONG_APP_KEY_ONLINE" : "YOUR_RONG_APP_KEY_TEST");

        /**
         * 保持消息推广的开关:JPush
         * 初始化操作,这里不能少
         */
        JPushInterface.setDebugMode(true);
        // Debug mode is set on the line above, before init, so it applies while the push library
        // starts.
        JPushInterface.init(this);

        // The install channel is passed to the analytics SDK, so reports can be split by
        // distribution source.
        String appInfo = AppInfoUtil.getChannel(this);

        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , appInfo, UMConfigure.DEVICE_TYPE_PHONE, "");

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Custom event statistics start only after the analytics SDK has been configured above.
        XEvent.getInstance().init(this);

        //bugly 热更新
        // 设置是否开启热更新能力
        Beta.enableHotfix = true;
        // 设置是否自动下载补丁
        Beta.canAutoDownloadPatch = true;
        // 设置是否提示用户重启
        Beta.canNotifyUserRestart = false;
        // 设置是否自动合成补丁
        Beta.canAutoPatch = true;

        //百度ocr  初始化方法
        OCR.getInstance(getContext()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(OCRError error) {
            }
        }, getContext(), "YOUR_BAIDU_OCR_AK", "YOUR_BAIDU_OCR_SK");

        // This listener and the hotfix flags are assigned before Bugly.init further down, so they
        // are already in place when that init runs.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {
            }

            @Override
            public void onUpgradeFailed(boolean b) {
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                XLog.i("bugly", "已是最新版本");
            }

            @Override
            public void onUpgrading(boolean b) {
                XLog.i("bugly", "正在更新中。。。");
            }

            @Override
            public void onDownloadCompleted(boolean b) {
            }
        };

        //设置补丁监听回调
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                XLog.i("bugly", patchFileUrl);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Progress is shown as a whole percentage, and a zero total shows 0 instead of
                // dividing by zero. For example, 512 of 2048 bytes gives 51200 / 2048 = 25, shown
                // as "25%". The product is computed as a long, so large sizes do not overflow.
                XLog.i("bugly", "检测到有热修复包：" + String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)
                ));
            }

            @Override
            public void onDownloadSuccess(String patchFilePath) {
                XLog.i("bugly", "热修复加载完毕");
                XLog.i("bugly", patchFilePath);
            }

            @Override
            public void onDownloadFailure(String msg) {
                XLog.i("bugly", msg);
            }

            @Override
            public void onApplySuccess(String msg) {
                XLog.i("bugly", msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                XLog.i("bugly", msg);
            }

            @Override
            public void onPatchRollback() {
                XLog.i("bugly", "回滚中。。。");
            }
        };
        // 这里实现SDK初始化
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);

        /**
         * 设置自定义推送通知
         */
        JpushNotificationUtil.customPushNotification(this, 1
                , R.layout.custom_push_notification, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
    }


}

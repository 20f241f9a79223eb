/*
 * Shows a splash screen, optionally with a saved advertisement image and a skip countdown, then
 * opens MainActivity. Storage and phone-state permissions are requested first. If they are granted
 * and an ad image URL is saved, update_thread counts down once a second and handlerStop calls
 * jumpMain when it reaches zero; otherwise, or on denial, jumpMain runs after one second. jumpMain
 * schedules the one move to MainActivity, and onDestroy removes the pending callbacks and message.
 * A URI the activity is opened with is saved under "push_url", as is the ad link when the ad is
 * clicked.
 */
package com.melviria.hunter.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviria.hunter.Config;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.ActivityAnim;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;

/**
 * 启动页
 */
public class SplashActivity extends XBaseAppCompatActivity {

    /**
     * Runs both the countdown and the delayed jump, so onDestroy can cancel them on the same
     * handler.
     */
    XHandler handler = new XHandler();

    private TextView mTvJump;
    private ImageView mIvAd;

    /**
     * Seconds left on the skip label; set to 0 once the jump starts.
     */
    private int leftTime = 3;
    private Runnable mJumpRunnable;
    private String mImageUrl;
    private String mUrl;
    private TextView mTvVersion;

    public static void lauch(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to XPermission so the listener passed in onCreate gets called.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch URI while this screen is open also overwrites the saved "push_url".
        getDataFromBrowser(intent);
    }

    /**
     * 从浏览器中获取数据
     *
     * @param intent
     */
    private void getDataFromBrowser(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                String text = "Scheme: " + scheme + "\nhost: " + host + "\npath: " + path;
                String url = scheme + "://" + host + path;
                //保存链接到SP
                SPUtils.save("push_url", uri.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        mTvJump = (TextView) findViewById(R.id.tv_jump);
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        getDataFromBrowser(getIntent());
        // The ad image and link come from saved preferences; an empty image URL skips the
        // countdown.
        mImageUrl = SPUtils.get("ad_img");
        mUrl = SPUtils.get("ad_url");
        XPermission.requestPermissions(getContext(), 100, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                }
                , new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (!Judge.isEmpty(mImageUrl)) {
                            mTvJump.setVisibility(View.VISIBLE);
                            XImage.getInstance().load(mIvAd, mImageUrl);
                            mTvJump.setText("跳过" + 3 + "s");
                            // The first tick comes one second after the label shows 3.
                            handler.postDelayed(update_thread, 1000);
                            mTvJump.setVisibility(View.VISIBLE);
                        } else {
                            // jumpMain(2) waits 2 × 500 = 1000 ms.
                            jumpMain(2);
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        jumpMain(2);
                        XPermission.showTipsDialog(getContext());
                    }
                });

        // The ad is clickable only when a link was saved; a click stores that link as "push_url"
        // and jumps at once.
        if (!Judge.isEmpty(mUrl)) {
            mIvAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.save("push_url", mUrl);
                    jumpMain(0);
                }
            });
        }
        mTvVersion.setText("车顾问App.V " + Config.APP_VERSION);
        mTvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMain(0);
            }
        });
    }


    /**
     * 延迟进入
     *
     * @param second 延迟的半秒数
     */
    private void jumpMain(int second) {
        // Only the first call schedules a jump; later calls from skip, ad click or countdown end
        // are ignored, so MainActivity is started once.
        if (mJumpRunnable != null) {
            return;
        }
        mJumpRunnable = new Runnable() {
            @Override
            public void run() {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent, ActivityAnim.ALPHA);
                finish();
            }
        };
        // The delay is in half seconds: 0 posts at once, 2 waits 1000 ms.
        handler.postDelayed(mJumpRunnable, second * 500);
    }

    @Override
    protected void onDestroy() {
        // Clears the countdown, the pending jump and the stop message, so nothing opens
        // MainActivity after this screen is destroyed.
        handler.removeCallbacks(update_thread);
        if (mJumpRunnable != null) {
            handler.removeCallbacks(mJumpRunnable);
        }
        handlerStop.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Shows 3 → 2 → 1 on the label a second apart; the third run brings leftTime to 0 and sends
     * message 1 to handlerStop instead of relabelling.
     */
    Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            leftTime--;
            if (leftTime > 0) {
                mTvJump.setText("跳过" + leftTime + "s");
                handler.postDelayed(this, 1000);
            } else {
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);
            }
        }
    };

    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    leftTime = 0;
                    handler.removeCallbacks(update_thread);
                    jumpMain(0);
                    break;
            }
            super.handleMessage(msg);
        }
    };

}

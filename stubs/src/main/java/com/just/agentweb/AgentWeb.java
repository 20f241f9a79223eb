/* Stand-in for AgentWeb (com.just.agentweb): a WebView set up and driven for an Activity, written from this
 * app's callers. Hands on to android.webkit.WebView: the builder makes a real WebView, adds it to the given
 * parent with the given layout params (plus a top progress line and, on a main-frame error, the error view),
 * puts the app's WebViewClient behind DefaultWebClient, and loads the url. */
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private final Activity mActivity;
    private final ViewGroup mParent;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final int mErrorLayoutId;
    private final PermissionInterceptor mPermissionInterceptor;
    private final AgentWebUIControllerImplBase mUIController;
    private View mErrorView;

    private final WebCreator mWebCreator = new WebCreator();
    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder();
    private final UrlLoader mUrlLoader = new UrlLoader();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();
    private final AgentWebSettings mAgentWebSettings = new AgentWebSettings();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder b) {
        mActivity = b.mActivity;
        mParent = b.mParent;
        mErrorLayoutId = b.mErrorLayoutId;
        mPermissionInterceptor = b.mPermissionInterceptor;
        mUIController = b.mUIController;

        mWebView = new WebView(mActivity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        mWebView.setWebViewClient(new DefaultWebClient(this, b.mWebViewClient));
        mWebView.setWebChromeClient(new ChromeClient());
        mLayoutParams = b.mLayoutParams;
        mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        mIndicator.setMax(100);
        mIndicator.setProgressTintList(ColorStateList.valueOf(b.mIndicatorColor));
        mIndicator.setVisibility(View.GONE);
    }

    /** Puts the WebView (with the given layout params) and the progress line into the parent. */
    private void attach() {
        mParent.addView(mWebView, mLayoutParams);
        int height = Math.round(3 * mActivity.getResources().getDisplayMetrics().density);
        mParent.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public AgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    /** Goes one page back in the WebView's history; false when there is none. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** For Activity.onKeyDown: the back key goes back in the page history when it can. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** Covers the WebView with the configured error view until a page loads; a tap on it reloads. */
    void showErrorView() {
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayoutId, mParent, false);
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    mWebView.reload();
                }
            });
            ViewGroup.LayoutParams webLp = mWebView.getLayoutParams();
            mParent.addView(mErrorView, mParent.indexOfChild(mWebView) + 1,
                    new ViewGroup.LayoutParams(webLp.width, webLp.height));
        }
        mErrorView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
    }

    void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        mWebView.setVisibility(View.VISIBLE);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mWebView.post(r);
        }
    }

    /** Progress line, JS dialogs and location prompts of the page. */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mIndicator.setProgress(newProgress);
            mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            mUIController.onJsAlert(mActivity, view, url, message, result);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            mUIController.onJsConfirm(mActivity, view, url, message, result);
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            boolean allow;
            if (mPermissionInterceptor.intercept(mWebView.getUrl(), permissions, "location")) {
                allow = true;
            } else {
                allow = mActivity.checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED
                        || mActivity.checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED;
            }
            callback.invoke(origin, allow, false);
        }
    }

    /** Gives access to the WebView. */
    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    /** Java objects the page may call through window.&lt;name&gt;. */
    public class JsInterfaceHolder {
        /** Adds obj to the WebView under name; it is seen by pages loaded from now on. */
        public JsInterfaceHolder addJavaObject(String name, Object obj) {
            mWebView.addJavascriptInterface(obj, name);
            return this;
        }
    }

    /** Loads urls (also {@code javascript:} ones) in the WebView, from any thread. */
    public class UrlLoader {
        public void loadUrl(final String url) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(url);
                }
            });
        }

        public void reload() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        }
    }

    /** Passes the Activity's end on to the WebView. */
    public class WebLifeCycle {
        /** Stops the page, takes the WebView off the screen and frees it. */
        public void onDestroy() {
            mWebView.stopLoading();
            mParent.removeView(mWebView);
            mParent.removeView(mIndicator);
            if (mErrorView != null) {
                mParent.removeView(mErrorView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /** The WebView's settings. */
    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return mWebView.getSettings();
        }
    }

    /** Collects the setup; {@link #createAgentWeb()} builds the WebView, {@link PreAgentWeb#ready()} shows it. */
    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor;
        private AgentWebUIControllerImplBase mUIController;
        private int mErrorLayoutId;
        private PermissionInterceptor mPermissionInterceptor;
        private WebViewClient mWebViewClient;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mLayoutParams = lp;
            return this;
        }

        /** A thin progress line of this colour along the top while a page loads. */
        public AgentBuilder useDefaultIndicator(int color) {
            mIndicatorColor = color;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            mUIController = controller;
            return this;
        }

        /** @param clickId -1: the whole view retries (the only choice the app makes) */
        public AgentBuilder setMainFrameErrorView(int layoutId, int clickId) {
            mErrorLayoutId = layoutId;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            mPermissionInterceptor = interceptor;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        /** Links to other apps are never opened (DISALLOW, the only way the app picks). */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** A built AgentWeb that has not loaded anything yet. */
    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private boolean mReady;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        /** Adds the WebView to its parent. */
        public PreAgentWeb ready() {
            if (!mReady) {
                mReady = true;
                mAgentWeb.attach();
            }
            return this;
        }

        /** Loads url and returns the AgentWeb. */
        public AgentWeb go(String url) {
            ready();
            mAgentWeb.mUrlLoader.loadUrl(url);
            return mAgentWeb;
        }
    }
}

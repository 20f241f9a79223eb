/*
 * WebView subclass that applies a fixed settings profile and routes navigation, page-finish and
 * file-chooser events to a single onUrlInterceptListener. init must be called before loading
 * content: it sets JavaScript, storage, cache and zoom options, tags the user agent with the given
 * version, and installs both inner clients. Both clients read the outer listener and interceptName
 * fields at call time, so either field can be changed later. URLs in the interceptName scheme go
 * to the listener, tel links open the dialer, and only http(s) URLs load in the view.
 */
package com.melviria.hunter.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWebView extends WebView {
    private onUrlInterceptListener listener;
    private String interceptName = "bh";

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public XWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setListener(onUrlInterceptListener listener) {
        this.listener = listener;
    }

    public String getInterceptName() {
        return interceptName;
    }

    public void setInterceptName(String interceptName) {
        this.interceptName = interceptName;
    }

    public void init(String version) {

        WebSettings ws = this.getSettings();
        ws.setTextZoom(100);
        ws.setUseWideViewPort(true);//视图调整
        ws.setBuiltInZoomControls(true);//设置显示缩放按钮
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDatabaseEnabled(true); // 设置数据库
        ws.setGeolocationEnabled(true); // 设置定位的数据据库是否打开
        ws.setDomStorageEnabled(true); // 设置DOM storage API 功能
        ws.setAllowFileAccess(true); // 设置可以访问文件
        ws.setAppCacheEnabled(true); // 设置是否应用大容量缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // on Lollipop and later.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setJavaScriptEnabled(true); // 开启JavaScript
        ws.setBlockNetworkImage(false); // 解决图片不显示
        // With zoom support off, the built-in zoom controls enabled above do not let pages be
        // zoomed.
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setAppCacheEnabled(true); //开启 Application Caches 功能
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);//默认的缓存使用模式当导航过程中后退或者 forward 历史时，如果内容还在有效期内则优先加载缓存(文件存在并没有过期或者 cache-control:only-if-cached)，否则从网络加载
        ws.setSaveFormData(true);//设置为 true，webView应该保存表单中输入的文字并在下次访问时恢复
        ws.setJavaScriptCanOpenWindowsAutomatically(true); //设置JS可以直接打开窗口，如window.open()，默认为false

        //这里是修改所有网路请求的UA
        String ua = ws.getUserAgentString();
        // Appends to the default agent, e.g. version 2.1 turns "...Safari/537.36" into
        // "...Safari/537.36 CheGuWen/2.1".
        ws.setUserAgentString(ua + " CheGuWen/" + version);

        setWebViewClient(new CommonWebViewClient());
        setWebChromeClient(new CommonWebChromeClient());


    }

    public class CommonWebViewClient extends WebViewClient {

        /**
         * Returning true keeps the WebView from loading the URL. Only schemes starting with
         * "http", so http and https, return false and load normally. onInterceptAll sees every URL
         * before any branch runs. For example, tel:123 opens the dialer and returns true, while
         * youku or any unknown scheme is swallowed with nothing done.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean res = true;
            Uri uri = Uri.parse(url);
            if (listener != null) {
                listener.onInterceptAll(view, url);
            }
            if (uri.getScheme().equals(interceptName)) {
                //拦截处理
                if (listener != null) {
                    System.out.println(url);
                    listener.onInterceptLocal(view, url);
                }
            } else {

                if (uri.getScheme().equals("tel")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    // NEW_TASK lets the dial screen start even when the view's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } else if (uri.getScheme().equals("youku")) {//如果是youku协议，不处理

                } else if (uri.getScheme().startsWith("http")) {
                    //非拦截放行
                    res = false;
                }
            }
            return res;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops loading of any page whose certificate fails validation, and nothing
            // is shown to the user here.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinish(view, url);
            }
            super.onPageFinished(view, url);
        }
    }

    public class CommonWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (listener != null) {
                listener.onFileChoose(uploadMsg);
            }

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (listener != null) {
                listener.onFileChoose(uploadMsg);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            if (listener != null) {
                listener.onFileChoose(uploadMsg);
            }
        }

        /**
         * Used on Lollipop and later. Returning true tells WebView that the app will deliver the
         * chosen files through filePathCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (listener != null)
                listener.onFileChooseAboveL(filePathCallback);
            return true;
        }
    }

    /**
     * Each client call is skipped while no listener is set. For a URL in the intercept scheme,
     * onInterceptAll fires before onInterceptLocal.
     */
    public interface onUrlInterceptListener {
        //拦截到了URL，自行发挥
        void onInterceptLocal(WebView view, String url);

        //拦截器，所有的
        void onInterceptAll(WebView view, String url);

        //页面加载完成回调
        void onPageFinish(WebView view, String url);

        //上传文件选择
        void onFileChoose(ValueCallback<Uri> uploadMsg);

        //上传文件选择 高级版本
        void onFileChooseAboveL(ValueCallback<Uri[]> uploadMsg);
    }
}

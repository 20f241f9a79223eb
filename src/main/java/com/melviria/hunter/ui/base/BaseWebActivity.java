/*
 * Hosts a web page described by a WebBean inside an AgentWeb view below an XActionBar, and links
 * it to the app. initView builds the web view and routes custom-scheme links into the app. Before
 * each page starts it writes login, city, device and payment cookies. After each page finishes it
 * exposes an AndroidInterface to JavaScript as xyCar and asks the page for its header menu.
 * Subclasses supply the presenter, title, share source and post-load work through overridable
 * hooks, and key, back, destroy and PayEvent handling go through the AgentWeb instance.
 */
package com.melviria.hunter.ui.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.melviria.hunter.AutoApp;
import com.melviria.hunter.Config;
import com.melviria.hunter.GlideApp;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.PayEvent;
import com.melviria.hunter.presenter.BasePresenter;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.utils.DeviceInfoUtil;
import com.melviria.hunter.utils.ImageUtil;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.AndroidInterface;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;
import com.youth.xframe.widget.loadingview.XLoadingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWebActivity<N extends BasePresenter> extends BaseActivity<N> {
    /**
     * Resolves a view intent for the alipays scheme against the application's package manager; a
     * null component means no installed activity can handle it.
     */
    public static boolean checkAliPayInstalled() {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(AutoApp.getContext().getPackageManager());
        return componentName != null;
    }

    /**
     * Parent of the web view; the loading overlay is also wrapped around it.
     */
    @BindView(R.id.fl_container)
    FrameLayout mContainer;
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.loading_view)
    public RelativeLayout loading;


    /**
     * Created in initView only when the bean carries a non-empty URL.
     */
    public AgentWeb mAgentWeb;
    public AndroidInterface mAndroidInterface;
    public XLoadingView mLoadingView;
    /**
     * Page description read by initView; when it is empty, initView sets up nothing, not even the
     * close button.
     */
    public WebBean bean;
    private boolean isLoadNetData = false;
    /**
     * Device identifier JSON sent as the xy_dvid cookie; getWebDid replaces it when the
     * phone-state permission is granted.
     */
    public JSONObject jObject = new JSONObject();
    /**
     * Set by the permission listener and returned from the web permission interceptor.
     */
    boolean Granted = false;



    @Override
    protected void onPre() {
    }

    @Override
    public N getPresenter() {
        // No presenter here; subclasses that need one override this.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_base;
    }

    @Override
    public void initView() {
        if (!Judge.isEmpty(bean)) {

            mXab.setLeftOne(R.drawable.btn_close_press, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing either just finishes this screen or, when the bean does not ask for
                    // a plain close, opens MainActivity and then finishes.
                    if (bean.isBackClose()) {
                        finish();
                    } else {
                        jumpMain();
                    }
                }
            });
            mLoadingView = XLoadingView.wrap(mContainer);
            if (!Judge.isEmpty(bean.getUrl())) {
                mLoadingView.showLoading();
                // The web view height is the screen height minus 64sp converted to pixels, leaving
                // room for the action bar. Main-frame errors show the agentweb_error_page layout,
                // and links may not open other apps.
                mAgentWeb = AgentWeb.with(this)
                        .setAgentWebParent(mContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                XDensityUtils.getScreenHeight() - XDensityUtils.sp2px(64.0F)))
                        .useDefaultIndicator(Color.parseColor("#2896fe"))
                        .setAgentWebUIController(new AgentWebUIControllerImplBase() {
                        }).setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                        .setPermissionInterceptor(new PermissionInterceptor() {
                            @Override
                            public boolean intercept(String url, String[] permissions, String action) {
                                //返回false表示使用默认处理方式，返回true表示用户处理了改权限，毋须再次申请
                                XPermission.requestPermissions(getContext(), 100, permissions, new XPermission.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Granted = true;
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        XPermission.showTipsDialog(getContext());
                                    }
                                });
                                // Returns whatever Granted holds at this moment; while it is
                                // false, AgentWeb applies its default permission handling.
                                return Granted;
                            }
                        })
                        .setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Uri uri = Uri.parse(url);
                                boolean isHandle = false;
                                // Scheme bh turns the URL into a WebBean and hands it to
                                // RouteManager with this page's share source and AgentWeb. Scheme
                                // tel opens the dialer, and youku links are swallowed. Every other
                                // URL is loaded in this view and reported as unhandled.
                                if (uri.getScheme().equals("bh")) { //跳转app内的页面
                                    WebBean bean = WebBean.getWebPage(url);
                                    bean.setFrom(shareFrom());
                                    bean.setAgentWeb(mAgentWeb);
                                    RouteManager.getInstance(BaseWebActivity.this).route(bean);
                                    isHandle = true;
                                } else if (uri.getScheme().equals("tel")) { //跳转电话
                                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                    // NEW_TASK lets the view's context start the dialer even when
                                    // that context is not an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    view.getContext().startActivity(intent);
                                    isHandle = true;
                                } else if (uri.getScheme().equals("youku")) { //优酷链接不加载
                                    isHandle = true;
                                } else {
                                    view.loadUrl(url);
                                    isHandle = false;
                                }
                                return isHandle;
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                // Cookies are synced for the URL before it loads. The page
                                // receives the token, the user id (only when logged in), the city
                                // id, the device JSON from getWebDid and the pay type code from
                                // getPayPlatform.
                                super.onPageStarted(view, url, favicon);
                                //登录状态同步
                                AgentWebConfig.syncCookie(url, "xy_usertoken=" + getToken());
                                if (LoginUtil.getInstance().checkLogin()) {
                                    AgentWebConfig.syncCookie(url, "xy_userid=" + getLoginUser().getUserId());
                                }
                                int cityId = getCity().getCityId();
                                AgentWebConfig.syncCookie(url, "xy_city=" + cityId);
                                AgentWebConfig.syncCookie(url, "xy_dvid=" + getWebDid(getContext()));
                                AgentWebConfig.syncCookie(url, "xy_allow_paytype=" + getPayPlatform());
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // Calls the page script getHeadMenuInfo(1). The title comes from
                                // the subclass override or, if that is empty, from the page's own
                                // title.
                                mAgentWeb.getUrlLoader().loadUrl("javascript:getHeadMenuInfo(1)");
                                if (!Judge.isEmpty(getActionBarTitle())) {
                                    mXab.setTitle(getActionBarTitle());
                                } else {
                                    mXab.setTitle(view.getTitle());
                                }

                                // On every finished page the subclass hook runs, the loading
                                // overlay is hidden, and a fresh AndroidInterface replaces the
                                // xyCar JavaScript object.
                                loadDataFormNet();
                                mLoadingView.showContent();
                                mAndroidInterface = new AndroidInterface(mAgentWeb, mXab, BaseWebActivity.this, BaseWebActivity.this);
                                mAgentWeb.getJsInterfaceHolder().addJavaObject("xyCar", mAndroidInterface);
                            }
                        })
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                        .createAgentWeb()
                        .ready()
                        .go(bean.getUrl());

            } else {
                // With no URL, the error state is shown instead of a web view.
                mLoadingView.showError();
            }
            // Text zoom is fixed at 100%, and JavaScript, DOM storage, database, geolocation, file
            // access and form saving are turned on. From Lollipop up, mixed http and https content
            // is allowed.
            WebSettings ws = mAgentWeb.getAgentWebSettings().getWebSettings();
            ws.setTextZoom(100);//按系统设置字体大小
            ws.setUseWideViewPort(true);//支持viewport
            ws.setBuiltInZoomControls(true);//设置内置的缩放控件
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);//自适应屏幕
            ws.setDatabaseEnabled(true);//开启数据库
            ws.setGeolocationEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setAllowFileAccess(true);// 设置可以访问文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //适配5.0不允许http和https混合使用情况
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            ws.setJavaScriptEnabled(true);
            ws.setBlockNetworkImage(false);
            ws.setSupportZoom(false);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //适应手机屏幕
            ws.setCacheMode(WebSettings.LOAD_DEFAULT); //缓存
            ws.setSaveFormData(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);

            String ua = ws.getUserAgentString();
            // The app version is appended to the default user agent, after a space, as
            // CheGuWen/<version>.
            ws.setUserAgentString(ua + " CheGuWen/" + Config.APP_VERSION);
            mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    boolean result = false;
                    // A long press on an image or image link with a non-empty URL offers to save
                    // it: Glide loads the bitmap, ImageUtil writes it and a toast confirms. Image
                    // hits return true to consume the press, while email, geo and other hit types
                    // return false so the web view's default handling runs.
                    WebView.HitTestResult HitTestResult = mAgentWeb.getWebCreator().getWebView().getHitTestResult();
                    if (HitTestResult != null) {
                        int type = HitTestResult.getType();
                        switch (type) {
                            case WebView.HitTestResult.EMAIL_TYPE:
                                break;
                            case WebView.HitTestResult.GEO_TYPE:
                                break;
                            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                            case WebView.HitTestResult.IMAGE_TYPE:
                                String url = HitTestResult.getExtra();
                                if (!Judge.isEmpty(url)) {
                                    showDialog("是否保存图片到本地", "保存", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            GlideApp.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    ImageUtil.saveImage(getContext(), resource);
                                                    XToast.success("图片保存成功");
                                                    dialog.dismiss();
                                                }
                                            });

                                        }
                                    });
                                }
                                result = true;
                                break;
                            default:
                                break;
                        }
                    }
                    return result;
                }
            });

        }
    }

    /**
     * Encodes the installed payment apps as 0 for none, 1 for Alipay only, 2 for WeChat only and 3
     * for both. For example, Alipay present and WeChat absent gives 1. checkWxAppInstalled returns
     * false here, so the result is 0 or 1.
     */
    private int getPayPlatform() {
        boolean isInstallAli = checkAliPayInstalled();
        boolean isInstallWx = checkWxAppInstalled();
        if (isInstallAli && !isInstallWx) { /* 仅有支付宝 */
            return 1;
        } else if (isInstallWx && !isInstallAli) { /* 仅有微信 */
            return 2;
        } else if (isInstallWx && isInstallAli) { /* 微信和支付宝都有 */
            return 3;
        } else { /* 没有微信和支付宝 */
            return 0;
        }
    }

    /**
     * Opens MainActivity and finishes this screen so it is not left behind it.
     */
    private void jumpMain() {
        Intent intent = new Intent(BaseWebActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    private boolean checkWxAppInstalled() {
        return false;
    }

    /**
     * Requests READ_PHONE_STATE and, on grant, rebuilds jObject with imei, ssn, sn and adid from
     * DeviceInfoUtil. The returned string is whatever jObject holds when the method returns, which
     * is {} until a grant has filled it.
     */
    private String getWebDid(Context context) {
        XPermission.requestPermissions(context, 100, new String[]{Manifest.permission.READ_PHONE_STATE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                jObject = new JSONObject();
                jObject.put("imei", DeviceInfoUtil.getImei());
                jObject.put("ssn", DeviceInfoUtil.getSimSerialNumber());
                jObject.put("sn", DeviceInfoUtil.getSerialNumber());
                jObject.put("adid", DeviceInfoUtil.getAndroidId());
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
        return jObject.toJSONString();
    }


    /**
     * Title override for subclasses; an empty string makes onPageFinished use the page's own
     * title.
     */
    public String getActionBarTitle() {
        return "";
    }

    /**
     * Hook called after every page finishes loading; it does nothing here.
     */
    public void loadDataFormNet() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first chance to consume key events, for example back navigation inside
        // the page.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes when AgentWeb has no page history to go back to.
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view through AgentWeb's lifecycle before the activity is torn down.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayEvent event) {
        // Calls the page function setPayResultForBitautoApp(1) on the main thread whenever a
        // PayEvent arrives; the event's contents are not read.
        mAgentWeb.getUrlLoader().loadUrl("javascript:setPayResultForBitautoApp(1)");
    }

    public String shareFrom() {
        // Source tag attached to WebBeans routed from bh links; it stays empty unless a subclass
        // overrides it.
        return "";
    }
}

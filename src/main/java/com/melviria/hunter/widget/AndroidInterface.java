/*
 * Bridges a page in an AgentWeb WebView to native code. The page calls the two
 * @JavascriptInterface methods with JSON, and each method posts its work to the main thread.
 * getAppShareInfo parses a WebViewMenuLogic into mLogic and rebuilds the action bar's right-hand
 * buttons from it. getPayInfoForApp hands payment info to PayUtil. Clicks on the menu-driven
 * buttons all go to topMenuLogic, which either routes a WebBean through RouteManager or loads the
 * URL in the same WebView. mLogic is the shared state, and the click listeners read it only when
 * clicked, so a later getAppShareInfo call changes what existing buttons do.
 */
package com.melviria.hunter.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.WebViewMenuLogic;
import com.melviria.hunter.bean.param.ShareBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.PayUtil;
import com.melviria.hunter.utils.manager.RouteManager;
import com.youth.xframe.utils.XDensityUtils;

import java.lang.ref.WeakReference;

/**
 * Android与JS代码交互类
 */

public class AndroidInterface {
    private AgentWeb agent;
    private ActivityHelper helper;
    /**
     * Bound to the main looper because JavaScript bridge methods are invoked on a WebView
     * background thread, while the action bar views must be changed on the main thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private XActionBar mActionBar;
    /**
     * Menu data last sent by the page. It is null until getAppShareInfo's runnable has run, and it
     * is written only on the main thread inside that runnable.
     */
    private WebViewMenuLogic mLogic;
    /**
     * Holds the activity weakly so this object does not keep it alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> weakReference;

    public AndroidInterface(AgentWeb agent, XActionBar mActionBar, ActivityHelper helper, Activity activity) {
        this.agent = agent;
        this.helper = helper;
        this.mActionBar = mActionBar;
        weakReference = new WeakReference<>(activity);
    }

    /**
     * Chooses the right-hand buttons from mLogic. Slot rightTwo takes the single head menu or the
     * first "more" item; slot rightOne takes the second "more" item or an overflow button. Example
     * with hideMenu 0: no single menu and two more items puts item 0 on rightTwo and item 1 on
     * rightOne. Three items, or two items plus a single menu, turns rightOne into the overflow
     * button listing every more item.
     */
    private void initActionBar() {
        // With no menu data the default is a share button. Its payload is read at click time: the
        // current title, a fixed message, the WebView's current URL and a fixed icon URL.
        if (Judge.isEmpty(mLogic)) {
            mActionBar.setVisible(false, false, true);
            mActionBar.setRightTwo(R.drawable.btn_share_press, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog.showDialog(helper.getContext(), ShareBean.getShareBean(mActionBar.getTitle().getText().toString()
                            , "来自【车顾问】的分享，下载【车顾问】获取更多内容！", agent.getWebCreator().getWebView().getUrl()
                            , "https://appicon.pgyer.com/image/view/app_icons/41883a0d940ceadb4aaefc7fd13221e0/120"));
                }
            });
        } else {
            // Only hideMenu 0 builds buttons; any other value falls to the two-argument setVisible
            // call below.
            if (mLogic.getHideMenu() == 0) {
                if (!Judge.isEmpty(mLogic.getHeadMenuSigle())) {
                    // An icon takes precedence; the title text is used only when the icon is
                    // empty.
                    if (!Judge.isEmpty(mLogic.getHeadMenuSigle().getIcon())) {
                        mActionBar.setVisible(false, false, true);
                        mActionBar.setRightTwo(mLogic.getHeadMenuSigle().getIcon(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topMenuLogic(mLogic.getHeadMenuSigle());
                            }
                        });
                    } else {
                        mActionBar.setVisible(false, false, true);
                        mActionBar.setRightTwo(mLogic.getHeadMenuSigle().getTitle(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topMenuLogic(mLogic.getHeadMenuSigle());
                            }
                        });
                    }
                } else {
                    mActionBar.setVisible(false, false, false);
                }
                if (!Judge.isEmpty(mLogic.getHeadMenuMore())) {
                    // Direct buttons are used only when there are fewer than three items and
                    // rightTwo is not already taken by the single menu. Otherwise all items go
                    // behind the overflow button.
                    if (mLogic.getHeadMenuMore().size() < 3 && Judge.isEmpty(mLogic.getHeadMenuSigle())) {
                        if (!Judge.isEmpty(mLogic.getHeadMenuMore().get(0).getIcon())) {
                            mActionBar.setVisible(false, false, true);
                            mActionBar.setRightTwo(mLogic.getHeadMenuMore().get(0).getIcon(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topMenuLogic(mLogic.getHeadMenuMore().get(0));
                                }
                            });
                        } else {
                            mActionBar.setVisible(false, false, true);
                            mActionBar.setRightTwo(mLogic.getHeadMenuMore().get(0).getTitle(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topMenuLogic(mLogic.getHeadMenuMore().get(0));
                                }
                            });
                        }
                        if (mLogic.getHeadMenuMore().size() > 1) {
                            if (!Judge.isEmpty(mLogic.getHeadMenuMore().get(1).getIcon())) {
                                mActionBar.setVisible(false, true, true);
                                mActionBar.setRightOne(mLogic.getHeadMenuMore().get(1).getIcon(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        topMenuLogic(mLogic.getHeadMenuMore().get(1));
                                    }
                                });
                            } else {
                                mActionBar.setVisible(false, true, true);
                                mActionBar.setRightOne(mLogic.getHeadMenuMore().get(1).getTitle(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        topMenuLogic(mLogic.getHeadMenuMore().get(1));
                                    }
                                });
                            }
                        }
                    } else {
                        // The drop-down is built anew on each click from the current list, using
                        // the weakly held activity. It is anchored under rightOne with a 10 dp
                        // offset on both axes.
                        mActionBar.setRightOne(R.drawable.btn_more_press, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TopMenu menu = new TopMenu(weakReference.get());
                                menu.addMenuList(mLogic.getHeadMenuMore()).setOnMenuItemClickListener(new TopMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean bean, int position) {
                                        topMenuLogic(bean);
                                    }
                                }).showAsDropDown(mActionBar.getmRightOne(), XDensityUtils.dp2px(10), XDensityUtils.dp2px(10));
                            }
                        });
                        mActionBar.setVisible(false, true, true);
                    }
                } else {
                    mActionBar.setVisible(false, true, false);
                }
            } else {
                mActionBar.setVisible(false, false);
            }
        }
    }

    /**
     * Dispatches a menu entry; an entry that Judge.isEmpty rejects, or one with an empty URL, does
     * nothing. jumpType 1, or any URL starting with "bh", becomes a WebBean routed natively,
     * tagged with the current title as its origin when there is one. Any other URL is loaded in
     * the same WebView.
     */
    public void topMenuLogic(WebViewMenuLogic.HeadMenuSigleBean bean) {
        if (!Judge.isEmpty(bean) && !Judge.isEmpty(bean.getUrl())) {
            if (bean.getJumpType() == 1) {//跳转类型 1-native
                WebBean webBean = WebBean.getWebPage(bean.getUrl());
                if (!Judge.isEmpty(mActionBar) && !Judge.isEmpty(mActionBar.getTitle().getText())) {
                    webBean.setFrom(mActionBar.getTitle().getText().toString());
                }
                RouteManager.getInstance(helper).route(webBean);
            } else {
                if (bean.getUrl().startsWith("bh")) {
                    WebBean webBean = WebBean.getWebPage(bean.getUrl());
                    if (!Judge.isEmpty(mActionBar) && !Judge.isEmpty(mActionBar.getTitle().getText())) {
                        webBean.setFrom(mActionBar.getTitle().getText().toString());
                    }
                    RouteManager.getInstance(helper).route(webBean);
                } else {
                    agent.getUrlLoader().loadUrl(bean.getUrl());
                }
            }
        }
    }

    @JavascriptInterface
    public void getAppShareInfo(final String mJsJson) {
        // Both the parse and the rebuild run on the main thread, so mLogic is never written from
        // the bridge thread.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                mLogic = JSON.parseObject(mJsJson, WebViewMenuLogic.class);
                initActionBar();
            }
        });

    }

    @JavascriptInterface
    public void getPayInfoForApp(final String json) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSON.parseObject(json);
                String mPayType = jsonObject.getString("payType");//支付平台1.支付宝 2.微信
                String info = jsonObject.getString("payInfo");//支付信息
                // payType "1" goes to PayUtil.AliPay together with the activity, "2" goes to
                // PayUtil.WechatPay, and any other value is ignored.
                switch (mPayType) {
                    case "1"://支付宝
                        PayUtil.AliPay(weakReference.get(), info);
                        break;
                    case "2"://微信
                        PayUtil.WechatPay(info);
                        break;
                }
            }
        });
    }

    /**
     * Returns the last parsed menu data, or null before any getAppShareInfo runnable has run.
     */
    public WebViewMenuLogic getLogic() {
        return mLogic;
    }
}

/*
 * Opens a web page described by a WebBean, with an optional title, and reacts to logins made for
 * the page. onPre reads the bean and title from the intent and turns on event-bus registration.
 * loadDataFormNet hides the loading view and sets the title. onLogin passes the new token to the
 * page as cookies and through a JavaScript call, then reloads it.
 */
package com.melviria.hunter.ui.activity;

import android.content.Intent;
import android.view.View;

import com.just.agentweb.AgentWebConfig;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.ui.base.ActivityAnim;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseWebActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseWebActivity {

    private String mTitle;
    private String mUrl = "";

    public static void open(ActivityHelper helper, WebBean bean) {
        Intent intent = new Intent(helper.getContext(), WebActivity.class);
        intent.putExtra("bean", bean);
        helper.startActivity(intent, ActivityAnim.ALPHA);
    }

    public static void open(ActivityHelper helper, WebBean bean, String title) {
        Intent intent = new Intent(helper.getContext(), WebActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("title", title);
        helper.startActivity(intent, ActivityAnim.ALPHA);
    }

    @Override
    protected void onPre() {
        isRegisterEventBus = true;
        bean = (WebBean) getIntent().getSerializableExtra("bean");
        if (!Judge.isEmpty(bean)) {
            mUrl = bean.getUrl();
        }
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void loadDataFormNet() {
        loading.setVisibility(View.GONE);
        if (!Judge.isEmpty(mTitle)) {
            mXab.setTitle(mTitle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginBean) {

        // Only logins requested for H5 pages hand over the token; every LoginEvent still reloads
        // the page at the end.
        if (loginBean.getReqCode() == LoginEvent.LOGIN_FOR_H5) {
            //设置登录的cookie
            AgentWebConfig.syncCookie(bean.getUrl(), "xy_usertoken=" + getToken());

            // With a route parameter, the app goes to that page, and the token and user-id cookies
            // are also set for its URL.
            if (!Judge.isEmpty(loginBean.getParam())) {
                //传递了参数则去往指定的路由地址
                RouteManager.getInstance(this).route(WebBean.getWebPage(loginBean.getParam().toString()));
                AgentWebConfig.syncCookie(loginBean.getParam().toString(), "xy_usertoken=" + getToken());
                AgentWebConfig.syncCookie(loginBean.getParam().toString(), "xy_userid=" + getLoginUser().getUserId());
            }

            //借助agentweb调用javascript的方法
            mAgentWeb.getUrlLoader().loadUrl("javascript:setTokenApp('" + getToken()+"')");
        }
        mAgentWeb.getUrlLoader().reload();
    }
}

/*
 * Holds the plumbing that every presenter shares: the view, a fresh Model for each presenter, and
 * a handler bound to the view's main looper. Subclasses post each network result through handler
 * so that view methods are called on the UI thread. The user, token and uid getters read the login
 * state from the application context rather than the view.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.AutoApp;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.model.Model;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.youth.xframe.utils.handler.XHandler;

public class BasePresenter<V extends BaseInter> {
    public V v;
    public Model m;
    public XHandler handler;

    public BasePresenter() {
        m = new Model();
    }

    public BasePresenter(V inter) {
        m = new Model();
        v = inter;
        // The looper comes from the view's context, so inter must already have a usable context
        // when the presenter is constructed.
        handler = new XHandler(inter.getContext().getMainLooper());
    }

    public void onPresenterDestory() {
        if (!Judge.isEmpty(v)) {
            // A null token removes every queued runnable and message, so results that arrived but
            // have not run yet are dropped when the screen is torn down.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public UserInfo getUser() {
        // Reads from the LoginUtil singleton via the application context, so it does not depend on
        // the view still being alive.
        return LoginUtil.getInstance(AutoApp.getContext()).getUser();
    }

    public String getToken() {
        return LoginUtil.getInstance(AutoApp.getContext()).getToken();
    }

    public int getUid() {
        return LoginUtil.getInstance(AutoApp.getContext()).getUserId();
    }
}

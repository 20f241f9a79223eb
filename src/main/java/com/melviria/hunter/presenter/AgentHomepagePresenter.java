/*
 * Fetches an agent's homepage profile and their number of published services, and hands each
 * result back to the view. Each request goes through the shared Model with an HttpCallBack.
 * Success and failure are both re-posted through the presenter's main-looper handler, so the Inter
 * callbacks run on the UI thread. The profile response is parsed here from raw JSON text into
 * AgentInfoHomepageBean, while the service count reaches the view as the unparsed response string.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.AgentInfoHomepageBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class AgentHomepagePresenter extends BasePresenter<AgentHomepagePresenter.Inter> {
    public AgentHomepagePresenter(Inter inter) {
        super(inter);
    }


    public void getInfo(int uid) {
        m.getAgentDetail(uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // fastjson maps the response text onto AgentInfoHomepageBean by field
                        // name, and the bean goes to the view with no empty check.
                        v.onInfoSuccess(JSONObject.parseObject(s, AgentInfoHomepageBean.class));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /*** 获取已发布的服务数目 */
    public void getServceNum(Object uid) {
        // The leading 0 goes unchanged to the three-argument Model overload, and uid is taken as
        // Object and forwarded as given.
        m.getServiceNum(0, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onInfoSuccess(AgentInfoHomepageBean s);

        void onInfoFail(String msg);

        void onServiceNumSuccess(String s);

        void onServiceNumFailure(String e);
    }
}

/*
 * Looks up an agent by mobile number within an activity. It reports the broker name and mobile to
 * the view together with the server's sub code and sub message. Failures go to onSearchFail, and
 * both callbacks run through handler.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.http.NetEntity;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class FirstChooseSecondPresenter extends BasePresenter<FirstChooseSecondPresenter.Inter> {
    public FirstChooseSecondPresenter(Inter inter) {
        super(inter);
    }

    public void doSearch(int activityId, String qryMobile) {
        m.doSearchAgent(activityId, qryMobile, new HttpCallBack<NetEntity>() {
            @Override
            public void onSuccess(NetEntity netEntity) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The payload is a JSON string inside the NetEntity. name and mobile start
                        // as empty strings so the view still gets a callback when no object comes
                        // back.
                        String data = netEntity.getData();
                        String name = "";
                        String mobile = "";
                        JSONObject object = JSONObject.parseObject(data);
                        // Fields are read only when Judge.isEmpty reports the parsed object as
                        // non-empty.
                        if (!Judge.isEmpty(object)) {
                            name = object.getString("brokerName");
                            mobile = object.getString("mobile");
                        }
                        // The sub code and message are passed along whether or not a broker was
                        // found, so the view uses them to interpret the result.
                        v.onSearchSuccess(name, mobile, netEntity.getSub_code(), netEntity.getSub_msg());
                    }
                });

            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSearchFail(error);
                    }
                });
            }
        });

    }

    public interface Inter extends BaseInter {
        void onSearchSuccess(String brokerName, String moible, int subCode, String subMsg);

        void onSearchFail(String error);
    }
}

/*
 * Fetches ticket lists for the view. getTickets loads the tickets for an activity and serial
 * through a callback that already yields TicketBean items. getMyTickets receives a raw JSON string
 * and pulls out its list field itself. Both report to the same two Inter methods through handler.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.TicketBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class TicketsPresenter extends BasePresenter<TicketsPresenter.Inter> {

    public TicketsPresenter(Inter inter) {
        super(inter);
    }

    public void getTickets(int activityId, int serialId) {
        // activityId and serialId are forwarded unchanged to m.
        m.getTicketList(activityId, serialId, new HttpCallBack<TicketBean>() {
            @Override
            public void onSuccess(List<TicketBean> datas) {
                super.onSuccess(datas);
                handler.post(() -> v.onTicketsSuccess(datas));
            }

            @Override
            public void onFailed(String error) {
                handler.post(() -> v.onTicketsFailure(error));
            }
        });
    }

    public void getMyTickets() {
        m.getMyTicketList(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String data) {
                super.onSuccess(data);
                handler.post(() -> {
                    List<TicketBean> infos = new ArrayList<>();
                    // An empty response gives an empty list rather than a failure, so the view
                    // still gets onTicketsSuccess.
                    if (!Judge.isEmpty(data)) {
                        JSONObject obj = JSON.parseObject(data);
                        // Only the list key is read and any other fields are dropped; for example,
                        // {"list":[]} and {} both produce an empty list.
                        if (obj.containsKey("list")) {
                            infos.addAll(JSON.parseArray(obj.getString("list"), TicketBean.class));
                        }
                    }
                    v.onTicketsSuccess(infos);
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(() -> v.onTicketsFailure(error));
            }
        });
    }


    public interface Inter extends BaseInter {
        void onTicketsSuccess(List<TicketBean> list);

        void onTicketsFailure(String error);
    }

}

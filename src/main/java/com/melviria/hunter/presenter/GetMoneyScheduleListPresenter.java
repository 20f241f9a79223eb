/*
 * Fetches one slice of the money-schedule list. The JSON array reply is parsed into
 * GetMoneyScheduleListBean objects, which are delivered through handler to onSuccess; failures go
 * to onFail.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONArray;
import com.melviria.hunter.bean.GetMoneyScheduleListBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class GetMoneyScheduleListPresenter extends BasePresenter<GetMoneyScheduleListPresenter.Inter> {
    public GetMoneyScheduleListPresenter(Inter inter) {
        super(inter);
    }

    public void getList(int size, long offset) {

        // The order differs here: getList takes (size, offset), but the model call takes (offset,
        // size).
        m.getMoneyScheduleList(offset, size, new HttpCallBack<String>() {
            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response yields no callback at all. Otherwise the whole body
                        // must be a JSON array, and fastjson throws inside the Runnable if it is
                        // not.
                        if (!Judge.isEmpty(response)) {
                            List<GetMoneyScheduleListBean> getMoneyScheduleListBeans = JSONArray.parseArray(response, GetMoneyScheduleListBean.class);
                            v.onSuccess(getMoneyScheduleListBeans);
                        }
                    }
                });

            }
        });
    }

    public interface Inter extends BaseInter {
        void onFail(String error);

        void onSuccess(List<GetMoneyScheduleListBean> list);

    }
}

/*
 * Fetches the schedule detail for one withdrawal application. The JSON reply is parsed into a
 * GetMoneyScheduleBean and delivered through handler to onSuccess; failures go to onFail.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.GetMoneyScheduleBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class GetMoneySchedulePresenter extends BasePresenter<GetMoneySchedulePresenter.Inter> {
    public GetMoneySchedulePresenter(Inter inter) {
        super(inter);
    }

    public void getDetail(int withdrawApplyId) {
        // withdrawApplyId is sent to the model as given; the presenter keeps no copy of it or of
        // the result.
        m.getMoneySchedule(withdrawApplyId, new HttpCallBack<String>() {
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
                        // An empty response triggers neither onSuccess nor onFail. A non-empty
                        // body is parsed by fastjson inside the Runnable, so a malformed one
                        // throws there.
                        if (!Judge.isEmpty(response)) {
                            GetMoneyScheduleBean getMoneyScheduleBean = JSONObject.parseObject(response, GetMoneyScheduleBean.class);
                            v.onSuccess(getMoneyScheduleBean);
                        }
                    }
                });

            }
        });
    }

    public interface Inter extends BaseInter {
        void onFail(String error);

        void onSuccess(GetMoneyScheduleBean getMoneyScheduleBean);

    }
}

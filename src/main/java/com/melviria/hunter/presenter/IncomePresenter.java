/*
 * Fetches one income detail by id and hands the view a parsed IncomeDetailBean. The response comes
 * back as a raw string and is parsed with fastjson inside the posted Runnable, while failures go
 * straight to onFail.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.IncomeDetailBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class IncomePresenter extends BasePresenter<IncomePresenter.Inter> {
    public IncomePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onSuccess(IncomeDetailBean bean);

        void onFail(String error);
    }

    /**
     * acDetailId is passed to m unchanged; nothing is checked here.
     */
    public void getDetail(int acDetailId) {
        m.getIncomeDetail(acDetailId, new HttpCallBack<String>() {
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
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response calls neither onSuccess nor onFail, so the view gets
                        // no callback at all for it.
                        if (!Judge.isEmpty(s)) {
                            // The whole JSON string is mapped onto IncomeDetailBean in one step.
                            IncomeDetailBean bean = JSONObject.parseObject(s, IncomeDetailBean.class);
                            v.onSuccess(bean);
                        }
                    }
                });
            }
        });
    }
}

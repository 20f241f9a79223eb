/*
 * Fetches a list of SecondChooseFirstBean for an activity and dealer pair and hands it to the
 * Inter given to the constructor. Success and failure both reach Inter only after being posted
 * through handler. A successful request ends in onListSuccess, never in onFail.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.SecondChooseFirstBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class SecondChooseFirstPresenter extends BasePresenter<SecondChooseFirstPresenter.Inter>{


    public SecondChooseFirstPresenter(Inter inter) {
        super(inter);
    }

    public void getList(int activityId, int dealerId){
        m.secondChooseFirstList(activityId, dealerId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that Judge.isEmpty reports as empty yields a fresh empty list, so
                        // implementations receive a list object instead of having to handle a
                        // missing payload.
                        if(!Judge.isEmpty(s)) {
                            v.onListSuccess(JSONObject.parseArray(s, SecondChooseFirstBean.class));
                        }
                        else {
                            v.onListSuccess(new ArrayList<SecondChooseFirstBean>());
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(s);
                    }
                });
            }
        });
    }


    public interface Inter extends BaseInter{
        void onListSuccess(List<SecondChooseFirstBean> secondChooseFirstBeans);
        void onFail(String e);
    }
}

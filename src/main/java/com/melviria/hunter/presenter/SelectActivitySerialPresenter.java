/*
 * Loads the car series for one activityId and delivers them as SelectActivityCarSerialBean
 * objects, parsing the raw JSON array string with fastjson. Both outcomes are posted through
 * handler before reaching the Inter passed to the constructor.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.SelectActivityCarSerialBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class SelectActivitySerialPresenter extends BasePresenter<SelectActivitySerialPresenter.Inter>{


    public SelectActivitySerialPresenter(Inter inter) {
        super(inter);
    }

    public void getList(int activityId){
        m.getActivitySerialList(activityId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For a body that Judge.isEmpty reports as empty, a new empty list is
                        // delivered instead of parsing, so an empty response still ends in
                        // onListSuccess and onFail only reports request failures.
                        if(!Judge.isEmpty(s)) {
                            v.onListSuccess(JSONObject.parseArray(s, SelectActivityCarSerialBean.class));
                        }
                        else{
                            v.onListSuccess(new ArrayList<SelectActivityCarSerialBean>());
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
        void onListSuccess(List<SelectActivityCarSerialBean> carSerials);
        void onFail(String e);
    }
}

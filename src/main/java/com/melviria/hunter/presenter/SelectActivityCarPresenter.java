/*
 * Loads the cars belonging to one serialId as SelectActivityCarCarBean objects, parsing the JSON
 * array string itself with fastjson. Results and failures are posted through handler before
 * reaching the Inter given to the constructor.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.SelectActivityCarCarBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class SelectActivityCarPresenter extends BasePresenter<SelectActivityCarPresenter.Inter>{


    public SelectActivityCarPresenter(Inter inter) {
        super(inter);
    }


    public void getList(int serialId){
        m.getActivityCarList(serialId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that Judge.isEmpty reports as empty becomes an empty ArrayList,
                        // so it still ends in onListSuccess and onFail is kept for request
                        // failures.
                        if(!Judge.isEmpty(s)) {
                            v.onListSuccess(JSONObject.parseArray(s, SelectActivityCarCarBean.class));
                        }
                        else{
                            v.onListSuccess(new ArrayList<SelectActivityCarCarBean>());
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
        void onListSuccess(List<SelectActivityCarCarBean> car);
        void onFail(String e);
    }
}

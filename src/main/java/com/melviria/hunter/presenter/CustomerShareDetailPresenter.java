/*
 * Fetches one share record by id and parses the JSON reply into ShareDetailBean for the Inter, or
 * passes the error string on failure. Both outcomes are posted through handler.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.ShareDetailBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CustomerShareDetailPresenter extends BasePresenter<CustomerShareDetailPresenter.Inter> {
    public CustomerShareDetailPresenter(Inter inter) {
        super(inter);
    }

    public void getDetail(int id) {
        m.getShareDetail(id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // No emptiness check comes before parsing, so whatever fastjson returns
                        // for the reply is passed to onDetailSuccess.
                        v.onDetailSuccess(JSONObject.parseObject(s, ShareDetailBean.class));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailFail(error);
                    }
                });
            }
        });
    }


    public interface Inter extends BaseInter {
        void onDetailSuccess(ShareDetailBean detailBean);

        void onDetailFail(String error);
    }
}

/*
 * Submits a new client record and reports only the outcome. addClient forwards its four arguments
 * unchanged to the addClient request and ignores the response body. onAddSuccess takes no
 * arguments, while onAddFailure gets the error string; both are posted through handler.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class AddClientPresenter extends BasePresenter<AddClientPresenter.Inter> {
    public interface Inter extends BaseInter{
        void onAddSuccess();
        void onAddFailure(String error);
    }
    public AddClientPresenter(Inter inter) {
        super(inter);
    }
    /**
     * The parameters are typed Object, so any value, including null, passes through here without
     * conversion.
     */
    public void addClient(Object name,Object serialId,Object phone,Object activityId){
        m.addClient(name, serialId, phone, activityId, new HttpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAddSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAddFailure(error);
                    }
                });
            }
        });
    }
}

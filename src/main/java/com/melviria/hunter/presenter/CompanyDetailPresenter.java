/*
 * Loads the detail record of one company activity by id and passes it to the view. The Model
 * delivers an already-parsed CompanyDetailBean, so no JSON handling happens here. Success and
 * failure are both posted to the main-looper handler, so the Inter callbacks run on the UI thread.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.CompanyDetailBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CompanyDetailPresenter extends BasePresenter<CompanyDetailPresenter.Inter>{
    public CompanyDetailPresenter(Inter inter){
        super(inter);
    }

    public void getDetail(int activityId){
        m.getCompanyDetail(activityId, new HttpCallBack<CompanyDetailBean>() {
            @Override
            public void onSuccess(final CompanyDetailBean s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bean goes to the view exactly as the Model produced it, with no
                        // empty check made here.
                        v.onSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }
        });
    }
    public interface Inter extends BaseInter{
        void onSuccess(CompanyDetailBean s);
        void onFail(String e);
    }
}

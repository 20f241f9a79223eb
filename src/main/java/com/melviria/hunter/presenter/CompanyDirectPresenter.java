/*
 * Loads the activity list for a city and tells the view whether any activity in it has status 1.
 * The Model returns a parsed DirectJson. Inside a runnable on the UI thread, the presenter scans
 * the final list once and passes the same list, together with the resulting flag, to the view;
 * failures forward only the error text.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.DirectJson;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class CompanyDirectPresenter extends BasePresenter<CompanyDirectPresenter.Inter> {
    public CompanyDirectPresenter(Inter inter) {
        super(inter);
    }

    public void getActivityList(int cityId) {
        m.getActivityList(cityId, new HttpCallBack<DirectJson>() {
            @Override
            public void onSuccess(final DirectJson directJson) {
                super.onSuccess(directJson);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag starts false and turns true at the first item whose status is
                        // exactly 1, where the loop stops. For example, statuses 0, 2, 1, 1 give
                        // true after the third item, while statuses 0 and 2 give false.
                        boolean isActive = false;
                        for (ActivityBean a:directJson.getFinalList()){
                            if(a.getStatus() == 1){
                                isActive = true;
                                break;
                            }
                        }

                        v.onListSuccess(directJson.getFinalList(), isActive);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onListSuccess(List<ActivityBean> list, boolean isdoing);

        void onListFailure(String msg);
    }
}

/*
 * Loads the activity list from m.getMyActivityList and posts it, or the error text, to the view
 * through handler.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class MyActivitiesPresenter extends BasePresenter<MyActivitiesPresenter.Inter> {
    public MyActivitiesPresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onActivitiesSuccess(List<ActivityBean> activityBeans);

        void onActivitiesFailed(String message);
    }

    public void getAllActivites() {
        // The first argument is fixed at 0 and getAllActivites takes no parameters, so every call
        // sends the same request.
        m.getMyActivityList(0, new HttpCallBack<ActivityBean>() {
            @Override
            public void onSuccess(final List<ActivityBean> activityBeans) {
                super.onSuccess(activityBeans);
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The list is forwarded as received, including when it is empty;
                                // nothing is filtered or sorted here.
                                v.onActivitiesSuccess(activityBeans);
                            }
                        }
                );
            }

            @Override
            public void onFailed(final String error) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The error text goes unchanged to onActivitiesFailed.
                                v.onActivitiesFailed(error);
                            }
                        }
                );
            }
        });
    }
}

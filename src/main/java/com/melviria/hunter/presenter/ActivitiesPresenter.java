/*
 * Loads a list of ActivityBean through getMyActivityList and reports it to the Inter callbacks:
 * success gets the parsed list and failure gets the error string. Both outcomes are re-posted
 * through handler as Runnables, so the Inter methods run from that handler rather than inside the
 * HttpCallBack.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * 活动列表
 */

public class ActivitiesPresenter extends BasePresenter<ActivitiesPresenter.Inter> {

    public ActivitiesPresenter(Inter inter) {
        super(inter);
    }

    /**
     * The constant 2 is passed through as is. Each call issues its own request and yields one
     * Inter callback for each outcome the HttpCallBack reports.
     */
    public void getActivities() {
        m.getMyActivityList(2, new HttpCallBack<ActivityBean>() {

            @Override
            public void onSuccess(final List<ActivityBean> activityBeans) {
                super.onSuccess(activityBeans);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onActivitiesSuccess(activityBeans);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onActivitiesFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter{
        void onActivitiesSuccess(List<ActivityBean> activityBeanList);
        void onActivitiesFailed(String error);
    }
}

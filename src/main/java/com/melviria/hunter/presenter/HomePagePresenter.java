/*
 * Loads the home screen's data: top activities for a city, quick reports and an unread total, each
 * through one request on m. Every result the view receives is first posted through handler, so
 * view methods run where handler runs rather than on the callback's thread. The unread request is
 * built from five timestamps kept in SPUtils. Top-activity failures go to onTopListFail, while
 * quick-report and unread failures reach no view method.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.QuickReport;
import com.melviria.hunter.bean.UnReadBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class HomePagePresenter extends BasePresenter<HomePagePresenter.Inter> {

    public HomePagePresenter(Inter inter) {
        super(inter);
    }

    /**
     * Callbacks the view implements; each one is invoked from a Runnable posted through handler.
     */
    public interface Inter extends BaseInter {
        void onTopListSuccess(List<ActivityBean> result);

        void onTopListFail(String message);

        void onQuickReportSuccess(List<QuickReport> quickReports);

        void onCountSuccess(int i);
    }

    /**
     * cityId is handed to m unchanged, and the list arrives through the list overload of
     * HttpCallBack.onSuccess.
     */
    public void getTopActivities(Object cityId) {
        m.getTopActivities(cityId, new HttpCallBack<ActivityBean>() {
            @Override
            public void onSuccess(List<ActivityBean> activityBeans) {
                super.onSuccess(activityBeans);
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                v.onTopListSuccess(activityBeans);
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
                                v.onTopListFail(error);
                            }
                        }
                );
            }
        });
    }

    public void getQuickReport() {
        // Results arrive through the list overload of onSuccess and are forwarded to
        // onQuickReportSuccess as received.
        m.getQuickReport(new HttpCallBack<QuickReport>() {
            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onSuccess(List<QuickReport> quickReports) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                v.onQuickReportSuccess(quickReports);
                            }
                        }
                );
            }
        });
    }

    public void getUnreadCount() {

        // Each key falls back to 0 when nothing was stored, so on a first run all five values are
        // 0.
        long allTime = SPUtils.get("SaveTimeType0", 0L);
        long viewTime = SPUtils.get("SaveTimeType1", 0L);
        long reShareTime = SPUtils.get("SaveTimeType2", 0L);
        long orderTime = SPUtils.get("SaveTimeType3", 0L);
        long myShareTime = SPUtils.get("SaveTimeType4", 0L);

        // The read order is not the argument order: key 4's value (myShareTime) is passed fourth
        // and key 3's value (orderTime) fifth.
        m.getUnreadCount(allTime, viewTime, reShareTime, myShareTime, orderTime, new HttpCallBack<UnReadBean>() {
            @Override
            public void onSuccess(final UnReadBean s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only getTotal() of the UnReadBean is forwarded, as an int.
                        v.onCountSuccess(s.getTotal());
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}

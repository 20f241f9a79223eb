/*
 * Sends four network requests about a quest and its deliveries, and hands each result to the Inter
 * view. Each public method passes its arguments to m along with an anonymous HttpCallBack. That
 * callback posts a Runnable through handler, which then calls the matching success or failure
 * method on v. The presenter keeps no state of its own besides the inherited m, v and handler, and
 * the methods need no particular call order.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.TaskDeliveryBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class TaskDeliveryPresenter extends BasePresenter<TaskDeliveryPresenter.Inter> {
    public TaskDeliveryPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Fetches a Quest by id; data is declared final so the anonymous Runnable can capture it.
     */
    public void getCarDetail(int id) {
        m.getDetail(id, new HttpCallBack<Quest>() {
            @Override
            public void onSuccess(final Quest data) {
                super.onSuccess(data);
                // Posting through handler defers the view update, instead of calling v inside the
                // callback body.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarDetailSuccess(data);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarDetailFailed(error);
                    }
                });
            }
        });
    }

    public void getTaskDeliveryList(int questId, int page, int rows) {
        // Requests one page of deliveries for questId; page and rows go to m unchanged.
        m.getTaskDeliveryList(questId, page, rows, new HttpCallBack<TaskDeliveryBean>() {
            @Override
            public void onSuccess(final TaskDeliveryBean data) {
                super.onSuccess(data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view receives the bean's list and total as two separate arguments,
                        // not the bean itself, through the bidder-named methods.
                        v.onBidderListSuccess(data.getList(), data.getTotal());
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBidderListFailed(error);
                    }
                });
            }
        });
    }

    /**
     * carPrice is typed Object and forwarded as is, so whatever form the caller holds reaches m
     * unchanged.
     */
    public void postTaskDelivery(int questId, Object carPrice) {
        m.postTaskDelivery(questId, carPrice, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response body is ignored; on success the view always gets the same
                        // fixed message string.
                        v.postTaskDeliverySuccess("交付成功");
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.postTaskDeliveryFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Unlike the other success paths in this class, this onSuccess posts the raw string without
     * first calling super.onSuccess.
     */
    public void getServceNum(int taskId, int userId) {
        m.getServiceNum(taskId, userId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumSuccess(data);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumFailure(error);
                    }
                });
            }
        });
    }

    /**
     * The view implements these callbacks; each request method above maps to one success method
     * and one failure method here.
     */
    public interface Inter extends BaseInter {
        void onCarDetailSuccess(Quest quest);

        void onCarDetailFailed(String error);

        void onBidderListSuccess(List<TaskDeliveryBean.ListBean> bean, int total);

        void onBidderListFailed(String error);

        void postTaskDeliverySuccess(String success);

        void postTaskDeliveryFailed(String error);

        void onServiceNumSuccess(String data);

        void onServiceNumFailure(String error);

    }
}

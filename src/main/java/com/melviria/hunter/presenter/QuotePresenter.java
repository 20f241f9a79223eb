/*
 * Supports quoting on a task: it loads the task detail as a CarPeopleDetailBean, submits or
 * modifies a price, and fetches a service number for the task. Each method makes one asynchronous
 * call on m and relays the outcome to v after posting to handler. Offer and modify share the
 * onOfferSuccess and onOfferFail pair, so both produce identical callbacks. Only getDetail parses
 * its response; the others pass on nothing or the raw string.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class QuotePresenter extends BasePresenter<QuotePresenter.Inter> {

    public QuotePresenter(Inter inter) {
        super(inter);
    }

    /**
     * Loads the detail for the task id and delivers it through onSuccess, or through fail with the
     * error text.
     */
    public void getDetail(int id) {
        m.getTaskDetail(id, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail(e);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body is parsed straight into CarPeopleDetailBean.
                        CarPeopleDetailBean detail = JSONObject.parseObject(s, CarPeopleDetailBean.class);
                        // An empty bean reaches the view too, which reports it and closes.
                        v.onSuccess(detail);
                    }
                });
            }
        });
    }

    /**
     * Submits a price for taskId. carPrice is an Object forwarded as is, so its formatting is left
     * to the caller, and the response body is dropped.
     */
    public void offerPrice(int taskId,Object carPrice){
        m.offerPrice(taskId, carPrice, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOfferSuccess();
                    }
                });

            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOfferFail(e);
                    }
                });
            }
        });
    }

    /**
     * Changes a price through m.modifyPrice but reports through the same onOfferSuccess and
     * onOfferFail as offerPrice. A receiver that uses both must track which one it started.
     */
    public void modifyPrice(int taskId, Object price) {
        m.modifyPrice(taskId, price, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOfferSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOfferFail(e);
                    }
                });
            }
        });
    }

    /**
     * Fetches a service number for taskId and passes the raw response string to
     * onServiceNumSuccess. This method is spelled getServceNum, while the call on m is
     * getServiceNum.
     */
    public void getServceNum(int taskId) {
        m.getServiceNum(taskId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumFailure(e);
                    }
                });
            }
        });
    }


    /**
     * Callbacks that v receives. onSuccess and fail belong to getDetail only, while the offer pair
     * serves both price calls and the service-number pair serves getServceNum.
     */
    public interface Inter extends BaseInter {

        void onSuccess(CarPeopleDetailBean detail);

        void fail(String e);

        void onOfferSuccess();

        void onOfferFail(String e);

        void onServiceNumSuccess(String s);

        void onServiceNumFailure(String e);

    }
}

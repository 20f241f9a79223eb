/*
 * Drives a task detail screen. It loads the task as a Quest, fetches a service number, checks,
 * adds and removes a follow on a target, and submits or changes a price. Every method calls one
 * method on m with an HttpCallBack, and in both branches posts a Runnable through handler that
 * calls the Inter view. The three follow methods share onInfoFail for failures, and offerPrice and
 * modifyPrice share onOfferSuccess and onOfferFail, so the view cannot tell from the callback
 * which member of each group finished.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class PeopleSourceDetailPresenter extends BasePresenter<PeopleSourceDetailPresenter.Inter> {

    public PeopleSourceDetailPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Failures are split by group: fail for the detail load, onInfoFail for all three follow
     * calls, and onServiceNumFailure and onOfferFail for their own requests.
     */
    public interface Inter extends BaseInter {
        void onSuccess(Quest result);

        void fail(String msg);

        void onCheckFollow(boolean result);

        void onDoSuccess();

        void onCancelSuccess();

        void onInfoFail(String msg);

        void onServiceNumSuccess(String msg);

        void onServiceNumFailure(String msg);

        /**
         * 报价成功
         */
        void onOfferSuccess();

        /**
         * 报价失败
         */
        void onOfferFail(String error);

    }

    public void getDetail(int taskId) {
        m.getTaskDetail(taskId, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail(msg);
                    }
                });

            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the wallet presenters, this method parses the body before the
                        // emptiness check and applies Judge.isEmpty to the parsed Quest, not the
                        // string. A malformed body makes parseObject throw inside the runnable, so
                        // neither onSuccess nor fail is called.
                        Quest quest = JSONObject.parseObject(result, Quest.class);
                        if (!Judge.isEmpty(quest)) {
                            v.onSuccess(quest);
                        }
                    }
                });
            }
        });
    }

    /**
     * The raw result string goes to onServiceNumSuccess unparsed; the view gets whatever text the
     * call returned.
     */
    public void getServceNum(int taskId){
        m.getServiceNum(taskId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumFailure(msg);
                    }
                });

            }

        });
    }

    public void checkFollowed(int target) {
        // Typed on Boolean, so the followed state arrives already converted and is unboxed when
        // passed to onCheckFollow(boolean); a null Boolean would throw a NullPointerException at
        // that unboxing.
        m.checkFollowed(target, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(final Boolean followed) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCheckFollow(followed);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(msg);
                    }
                });
            }
        });
    }
    public void doFollowed(int target) {
        // The result string is dropped; onDoSuccess carries no data.
        m.doFollowed(target, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDoSuccess();
                    }
                });
            }
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(msg);
                    }
                });
            }
        });
    }
    public void cancelFollowed(int target) {
        // Mirrors doFollowed: the result is discarded, onCancelSuccess is called on success and
        // onInfoFail on failure.
        m.cancelFollowed(target, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess();
                    }
                });
            }
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(msg);

                    }
                });
            }
        });
    }

    /**
     * 报价
     */
    public void offerPrice(int taskId, Object carPrice) {
        // carPrice is an Object and goes to offerPrice untouched, so its type and format are
        // whatever the caller supplies.
        m.offerPrice(taskId, carPrice, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOfferSuccess();
                    }
                });
            }
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOfferFail(msg);

                    }
                });
            }
        });
    }

    /**
     * 修改报价
     */
    public void modifyPrice(int questId, Object price) {
        // Reports through the same onOfferSuccess and onOfferFail as offerPrice and also drops the
        // result string; questId is passed where offerPrice passes taskId.
        m.modifyPrice(questId, price, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOfferSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOfferFail(msg);

                    }
                });
            }
        });
    }

}

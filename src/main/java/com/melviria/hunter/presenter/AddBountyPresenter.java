/*
 * Backs a bounty screen through eight Inter callbacks. It loads detail data as
 * CarPeopleDetailBean, loads a MyWalletDetail, submits a payment, and sends three kinds of
 * fee-change request. Every method issues one request, and in both its success and failure paths
 * it posts a Runnable through handler that calls the matching Inter method. String responses are
 * parsed with fastjson only inside those Runnables. The two detail loads share onSuccess and
 * onFail, and the three change calls share onChangeSuccess and onChangeFail.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.bean.MyWalletDetail;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class AddBountyPresenter extends BasePresenter<AddBountyPresenter.Inter> {
    /**
     * onSuccess and onFail are shared by getPeopleDetail and getCarDetail, so an implementer
     * cannot tell from the callback alone which lookup produced a result.
     */
    public interface Inter extends BaseInter{
        void onSuccess(CarPeopleDetailBean carPeopleDetailBean);
        void onFail(String error);
        void onWalletFail(String error);
        void onWalletSuccess(MyWalletDetail myWalletDetail);
        void onPayFail(String error);
        void onPaySuccess(String msg);
        void onChangeFail(String error);
        void onChangeSuccess(String msg);
    }
    public AddBountyPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Sends task_id to getTaskDetail and parses the JSON body into CarPeopleDetailBean. If
     * Judge.isEmpty reports the parsed bean empty, no Inter method fires at all.
     */
    public void getPeopleDetail(int task_id) {
        m.getTaskDetail(task_id, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs inside the posted Runnable, so a body that fastjson cannot
                        // parse throws there rather than in the HttpCallBack.
                        CarPeopleDetailBean mission = JSONObject.parseObject(s,CarPeopleDetailBean.class);
                        if (!Judge.isEmpty(mission)) {
                            v.onSuccess(mission);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same parsing and empty check as getPeopleDetail, but the id goes to getDetail instead of
     * getTaskDetail; both feed the same Inter callbacks.
     */
    public void getCarDetail(int id){
        m.getDetail(id, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CarPeopleDetailBean mission = JSONObject.parseObject(s,CarPeopleDetailBean.class);
                        if (!Judge.isEmpty(mission)) {
                            v.onSuccess(mission);
                        }
                    }
                });
            }
        });
    }

    /**
     * Here the emptiness check runs on the raw string before parsing, unlike the detail loads,
     * which check the parsed bean. An empty body yields no callback.
     */
    public void getWalletDetail(){
        m.getWalletDetail(new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onWalletFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(s)) {
                            MyWalletDetail myWalletDetail = JSONObject.parseObject(s,MyWalletDetail.class);
                            v.onWalletSuccess(myWalletDetail);
                        }
                    }
                });
            }
        });
    }

    /**
     * Forwards questId, payMode and onceFee unchanged. onPaySuccess receives the raw response
     * string as its message, with no parsing.
     */
    public void addPay(int questId,int payMode,double onceFee){
        m.addPay(questId, payMode, onceFee, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPaySuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPayFail(error);
                    }
                });
            }
        });
    }

    /**
     * beforeChange, afterChange and askForEncrease differ only in which request they send. Each
     * forwards questId, onceFee and reason unchanged, discards the response body, and reports
     * success with an empty string.
     */
    public void beforeChange(int questId,double onceFee,String reason){
        m.beforeChange(questId, onceFee, reason, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response s is unused here, so it needs no final modifier, unlike the
                        // paths that capture it in the Runnable.
                        v.onChangeSuccess("");
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeFail(error);
                    }
                });
            }
        });
    }

    /**
     * Same shape as beforeChange, but sent through the afterChange request.
     */
    public void afterChange(int questId,double onceFee,String reason){
        m.afterChange(questId, onceFee, reason, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeSuccess("");
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeFail(error);
                    }
                });
            }
        });
    }

    /**
     * Reports through onChangeSuccess and onChangeFail like the two change calls above, so the
     * Inter cannot tell which of the three finished.
     */
    public void askForEncrease(int questId,double onceFee,String reason){
        m.askForEncrease(questId, onceFee, reason, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeSuccess("");
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeFail(error);
                    }
                });
            }
        });
    }
}

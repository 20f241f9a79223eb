/*
 * Backs a commission detail screen. It loads detail data by quest or task id into
 * CarPeopleDetailBean, accepts a task, fetches a service number, checks, adds and removes a follow
 * on a target uid, and cancels a task. Every request reports back through a Runnable posted on
 * handler that calls one Inter method. Callbacks are shared across requests: onFail serves both
 * detail loads and cancel, onInfoFail serves all three follow calls, and onCancelSuccess fires for
 * both cancelFollowed and cancel. An implementer therefore has to track which request it made.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class AddCommissionPresenter extends BasePresenter<AddCommissionPresenter.Inter> {

    public interface Inter extends BaseInter{
        void onSuccess(CarPeopleDetailBean data);
        void onFail(String error);
        void onSuccessFindPeople();
        void onFailFindPeople(String error);
        void onCheckFollow(boolean isFollowed);
        void onInfoFail(String error);
        void onDoSuccess();
        void onCancelSuccess();
        void onServiceNumSuccess(String serviceNum);
        void onServiceNumFailure(String s);
    }

    public AddCommissionPresenter(Inter findPeopleDetailInter) {
        super(findPeopleDetailInter);
    }


    /**
     * Sends quest_id to getDetail. The JSON body is parsed into CarPeopleDetailBean inside the
     * posted Runnable and dropped without any callback when Judge.isEmpty reports the bean empty.
     */
    public void getDetailCar(int quest_id) {
        m.getDetail(quest_id, new HttpCallBack<String>() {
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
     * Mirrors getDetailCar but sends task_id to getTaskDetail. Both reach the same onSuccess, so
     * the bean alone does not say which lookup produced it.
     */
    public void getDetailPeople(int task_id) {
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
     * Goes through acceptFindPeopleTask. On success the body is ignored and onSuccessFindPeople
     * fires; on failure the error goes to onFailFindPeople.
     */
    public void acceptTask(int taskId) {
        m.acceptFindPeopleTask(taskId, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFailFindPeople(error);
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSuccessFindPeople();
                    }
                });
            }
        });
    }

    /**
     * Hands the raw response string to onServiceNumSuccess without parsing or an empty check, so
     * an empty body still counts as success.
     */
    public void getServceNum(int id){
        m.getServiceNum(id, new HttpCallBack<String>() {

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

    public void checkFollowed(int targetUid){
        // The callback is typed Boolean, so the response arrives already as a Boolean and goes
        // straight to onCheckFollow. A null value would throw when unboxed into that boolean
        // parameter inside the Runnable.
        m.checkFollowed(targetUid, new HttpCallBack<Boolean>(){
            @Override
            public void onSuccess(final Boolean s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCheckFollow(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * Success carries no data. A failure goes to onInfoFail, the same callback checkFollowed uses
     * for its failure.
     */
    public void doFollowed(int targetUid){
        m.doFollowed(targetUid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDoSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * Success goes to onCancelSuccess, which cancel also uses, rather than to a follow-specific
     * callback.
     */
    public void cancelFollowed(int id){
        m.cancelFollowed(id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * Forwards id and mode unchanged to cancelTask. Failure goes to onFail, the detail loads'
     * failure callback, rather than to onInfoFail.
     */
    public void cancel(int id,int mode){
        m.cancelTask(id, mode, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess();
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
}

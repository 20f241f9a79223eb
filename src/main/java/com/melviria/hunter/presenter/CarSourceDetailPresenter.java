/*
 * Backs a task detail screen: loading the task, accepting it, counting services, and checking,
 * adding or removing a follow on a target id. Each method makes one Model request and posts its
 * outcome to the main-looper handler, so view callbacks run on the UI thread. The three follow
 * requests all report errors through onInfoFail, while loading and accepting have their own
 * failure callbacks. No follow state is kept here: the view calls checkFollowed, then doFollowed
 * or cancelFollowed, and updates itself from onCheckFollow, onDoSuccess and onCancelSuccess.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class CarSourceDetailPresenter extends BasePresenter<CarSourceDetailPresenter.Inter> {

    public CarSourceDetailPresenter(Inter findPeopleDetailInter) {
        super(findPeopleDetailInter);
    }

    public void getDetail(int quest_id) {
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

                        // The raw response string is parsed into CarPeopleDetailBean here, inside
                        // the posted runnable, so the parse runs on the UI thread.
                        CarPeopleDetailBean detail = JSONObject.parseObject(s, CarPeopleDetailBean.class);
                        // If parsing yields nothing, the view gets no callback at all, neither
                        // success nor failure, so a loading indicator cannot rely on one arriving.
                        if (!Judge.isEmpty(detail))
                            v.onSuccess(detail);
                    }
                });
            }
        });
    }

    public void acceptTask(int questId) {
        // The task id is forwarded to acceptFindPeopleTask, and the response body is discarded, so
        // onSuccessFindPeople carries no data.
        m.acceptFindPeopleTask(questId, new HttpCallBack<String>() {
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
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSuccessFindPeople();

                    }
                });
            }
        });
    }

    /*** 获取已发布的服务数目 */
    public void getServceNum(int taskId) {
        // This uses the two-argument Model overload with only the task id, and the response string
        // reaches the view unparsed.
        m.getServiceNum(taskId,new HttpCallBack<String>() {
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

    public void checkFollowed(int target){
        // The callback is typed Boolean, and the value is unboxed when it is handed to
        // onCheckFollow, which takes a primitive boolean.
        m.checkFollowed(target, new HttpCallBack<Boolean>() {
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

    public void doFollowed(int target){
        // The response string is ignored, so success only tells the view that the follow request
        // went through.
        m.doFollowed(target, new HttpCallBack<String>() {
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

    public void cancelFollowed(int target){
        // This mirrors doFollowed for removing a follow, and its errors also go to the shared
        // onInfoFail.
        m.cancelFollowed(target, new HttpCallBack<String>() {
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

    public interface Inter extends BaseInter {
        void onSuccess(CarPeopleDetailBean s);

        void onSuccessFindPeople();

        void onFail(String msg);

        void onFailFindPeople(String msg);
        void onCheckFollow(boolean followed);
        void onDoSuccess();
        void onCancelSuccess();
        void onInfoFail(String e);
        void onServiceNumSuccess(String s);
        void onServiceNumFailure(String e);
    }
}

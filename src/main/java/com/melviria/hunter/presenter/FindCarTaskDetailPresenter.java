/*
 * Drives a car-finding task's detail screen. Each public method sends one request through m. When
 * its HttpCallBack fires, it posts a Runnable on handler, and that Runnable calls the matching
 * method of the view interface Inter. The requests do not depend on each other and need no
 * particular order. Cancel, delete, online/offline and service-count each have their own success
 * and failure methods. The three follow requests all report errors through onInfoFail. Only
 * getDetail turns its reply into a bean; the service count is forwarded as the raw string, and the
 * other replies are dropped.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Binding BasePresenter to Inter is what lets v below call these screen-specific methods.
 */
public class FindCarTaskDetailPresenter extends BasePresenter<FindCarTaskDetailPresenter.Inter> {
    private Object detail;


    /**
     * The view given here goes to the base presenter, which provides the m, v and handler used by
     * every method below.
     */
    public FindCarTaskDetailPresenter(Inter findCarTaskDetailInter) {
        super(findCarTaskDetailInter);
    }

    /**
     * Sends the request through m.cancelQuest and reports through onCancelQuestSuccess or
     * onCancelQuestFail. This is separate from cancel(id, mode), which calls m.cancelTask and
     * reports through onCancelSuccess and onCancelFail.
     */
    public void cancelTask(int taskId){
        m.cancelQuest(taskId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Only this callback also passes the response to the base HttpCallBack.onSuccess
                // before posting. The view still receives no data.
                super.onSuccess(response);
                // Posting moves the view call out of the HTTP callback and onto whatever thread
                // handler serves. Every callback in this class does the same.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelQuestSuccess();
                    }
                });
            }

            @Override
            public void onFailed(String error) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelQuestFail(error);
                    }
                });
            }
        });
    }


    /**
     * mockStatus goes unchanged to m.getTaskDetail together with taskId; this presenter never
     * reads it.
     */
    public void getDetail(int taskId, int mockStatus) {
        m.getTaskDetail(taskId, mockStatus, new HttpCallBack<String>() {
            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail(error);
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs inside the posted Runnable. If fastjson rejects a malformed
                        // body, the exception is thrown on handler's thread and fail is not
                        // called.
                        Quest quest = JSONObject.parseObject(response, Quest.class);
                        // If Judge.isEmpty reports the parsed Quest as empty, neither onSuccess
                        // nor fail is called, so the view gets no callback for this request.
                        if (!Judge.isEmpty(quest)) {
                            v.onSuccess(quest);
                        }
                    }
                });
            }
        });
    }

    /**
     * The reply body is ignored, and deleteSuccess carries no data.
     */
    public void delete(int quest_id) {
        m.deleteTask(quest_id, new HttpCallBack<String>() {
            @Override
            public void onFailed(String error) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.deleteFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.deleteSuccess();
                    }
                });
            }
        });
    }

    /**
     * 上下线
     */

    public void upOrDown(int taskId, int type) {
        // type is passed unchanged to m.upOrDown without any check. Only success or failure
        // reaches the view.
        m.upOrDown(taskId, type, new HttpCallBack<String>() {
            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.upOrDownFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.upOrDownSuccess();
                    }
                });
            }
        });
    }

    /**
     * id and mode are forwarded to m.cancelTask as given, and the reply body is dropped before
     * onCancelSuccess.
     */
    public void cancel(int id, int mode) {
        m.cancelTask(id, mode, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess();
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelFail(error);
                    }
                });
            }
        });
    }

    /**
     * 服务寻车经纪人个数
     */
    public void getServceNum(int taskId, int userId){
        // The service-count reply goes to onServiceNumSuccess as the raw response string, so any
        // parsing is up to the view.
        m.getServiceNum(taskId, userId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onServiceNumSuccess(response);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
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
     * 检查单个用户是否收藏过
     */
    public void checkFollowed(int target) {
        // This callback is typed Boolean, so the reply arrives already converted. It is unboxed
        // into the boolean parameter of onCheckSuccess, and a null Boolean would throw
        // NullPointerException inside the Runnable.
        m.checkFollowed(target, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCheckSuccess(response);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // checkFollowed, doFollowed and cancelFollowed all send failures to
                        // onInfoFail, so the error callback does not say which follow request
                        // failed.
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * 收藏
     */
    public void doFollowed(int target){
        // Sends the follow request for target. The reply body is discarded, and onFollowSuccess
        // carries no data.
        m.doFollowed(target, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFollowSuccess();
                    }
                });
            }

            @Override
            public void onFailed(String error) {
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
     * 取消收藏
     */
    public void cancelFollowed(int target){
        // Sends the request that removes the follow for target. Only the success or failure
        // outcome reaches the view.
        m.cancelFollowed(target, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelFollowSuccess();
                    }
                });
            }

            @Override
            public void onFailed(String error) {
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
     * Methods with no parameters mean the presenter dropped the reply body. Each pair of success
     * and failure methods matches one request method above.
     */
    public interface Inter extends BaseInter {
        void onServiceNumSuccess(String response);
        void onServiceNumFailure(String error);
        void onSuccess(Quest quest);

        void fail(String error);

        void deleteSuccess();

        void deleteFail(String error);

        void upOrDownSuccess();

        void upOrDownFail(String error);

        void onCancelSuccess();

        void onCancelFail(String error);

        void onCancelQuestSuccess();

        void onCancelQuestFail(String error);

        /**
         * 个人信息
         */
        void onInfoFail(String error);
        void onCheckSuccess(boolean followed);
        void onFollowSuccess();
        void onCancelFollowSuccess();
    }

}

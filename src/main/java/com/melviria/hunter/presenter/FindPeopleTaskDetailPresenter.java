/*
 * Drives a people-finding task's detail screen. Each public method sends one request through m. It
 * then posts a Runnable on handler, which calls the matching method of Inter. No state is kept
 * between requests, and they may be called in any order. Cancel, delete, online/offline and
 * service-count each have their own success and failure methods, and the three follow requests
 * share onInfoFail for errors. Only getDetail turns its reply into a bean; the service count is
 * forwarded as the raw string, and the other replies are dropped.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Binding BasePresenter to Inter is what lets v below call this screen's methods.
 */
public class FindPeopleTaskDetailPresenter extends BasePresenter<FindPeopleTaskDetailPresenter.Inter> {
    /**
     * The view goes to the base presenter, which provides the m, v and handler used below.
     */
    public FindPeopleTaskDetailPresenter(Inter findPeopleTaskDetailInter) {
        super(findPeopleTaskDetailInter);
    }


    /**
     * Calls m.cancelTask with id and mode as given. This is separate from cancelTask(taskId),
     * which uses m.cancelQuest and its own pair of view methods.
     */
    public void cancel(int id, int mode) {
        m.cancelTask(id, mode, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Posting moves every view call out of the HTTP callback and onto handler's
                // thread; all callbacks here do this.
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

    public void getDetail(int quest_id, int mockStatus) {
        // Unlike the task-detail call in the car presenter, this uses m.getDetail and reports
        // failure through onFail. mockStatus is passed along without being read.
        m.getDetail(quest_id, mockStatus, new HttpCallBack<String>() {
            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // fastjson parses inside the Runnable, so a malformed body throws on
                        // handler's thread and onFail is not called.
                        Quest quest = JSONObject.parseObject(response, Quest.class);
                        // When Judge.isEmpty reports the Quest as empty, the view receives neither
                        // onSuccess nor onFail.
                        if (!Judge.isEmpty(quest)) {
                            v.onSuccess(quest);
                        }
                    }
                });

            }
        });
    }

    public void delete(int quest_id) {
        // The reply body is ignored; deleteSuccess only signals that the request completed.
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
        // type is forwarded unchanged to m.upOrDown, and the view learns only success or the error
        // text.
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
     * Reports through onCancelQuestSuccess and onCancelQuestFail, not through the onCancel pair
     * used by cancel(id, mode).
     */
    public void cancelTask(int taskId) {
        m.cancelQuest(taskId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Only this callback also forwards the response to the base HttpCallBack.onSuccess
                // before posting.
                super.onSuccess(response);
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
     * 服务寻人经纪人个数
     */
    public void getServceNum(int taskId, int userId) {
        // The count reply reaches onServiceNumSuccess as the raw string, unparsed.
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
        // The reply arrives as a Boolean and is unboxed into onCheckSuccess. A null value would
        // throw NullPointerException inside the Runnable.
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
                        // This onInfoFail is also used by doFollowed and cancelFollowed, so the
                        // error does not show which follow request failed.
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * 收藏
     */
    public void doFollowed(int target) {
        // The reply body is dropped, and onFollowSuccess carries no data.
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
    public void cancelFollowed(int target) {
        // Only the outcome reaches the view; the reply body is ignored.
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
     * Each success and failure pair here matches one request method above. Methods with no
     * parameters mean the reply body was dropped.
     */
    public interface Inter extends BaseInter {
        void onServiceNumSuccess(String response);

        void onServiceNumFailure(String error);

        void onSuccess(Quest quest);

        void onFail(String error);

        void deleteSuccess();

        void deleteFail(String error);

        void onCancelSuccess();

        void onCancelFail(String error);

        void upOrDownSuccess();

        void upOrDownFail(String error);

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

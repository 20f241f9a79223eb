/*
 * Handles task lists and task actions. It loads pages of published and of accepted tasks, and
 * deletes, cancels, or runs upOrDown on a task by id. Each method makes one asynchronous call on m
 * and posts the outcome to handler before calling v. The two list loaders share one parse path, a
 * JSON object and then its "list" array as Quest objects. Both report through onQuestSuccess, so
 * the callback alone does not say which list arrived. Action methods ignore the response body and
 * signal only success or the failure text.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class QuestPresenter extends BasePresenter<QuestPresenter.Inter> {

    public QuestPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Fetches one page of tasks this account published, forwarding pageNum unchanged.
     */
    public void getPublishedList(int pageNum){
        m.getPublishedTaskList(pageNum, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Starts empty, so a body that parses to null or lacks "list" still
                        // reports success with zero tasks.
                        List<Quest> list = new ArrayList<>();
                        JSONObject jsonObject = JSON.parseObject(s);
                        // The null check covers JSON.parseObject yielding null; in that case the
                        // list stays empty rather than the containsKey call failing.
                        if (jsonObject != null && jsonObject.containsKey("list")){
                            list.addAll(JSON.parseArray(jsonObject.getString("list"),Quest.class));
                        }
                        v.onQuestSuccess(list);
                    }
                });

            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onQuestFailure(e);
                    }
                });
            }
        });
    }

    /**
     * Same as getPublishedList but for accepted tasks. Results also go to onQuestSuccess, so v has
     * to keep track of which list it requested.
     */
    public void getAcceptedList(int pageNum){
        m.getAcceptedTaskList(pageNum, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<Quest> list = new ArrayList<>();
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject != null && jsonObject.containsKey("list")){
                            list.addAll(JSON.parseArray(jsonObject.getString("list"),Quest.class));
                        }
                        v.onQuestSuccess(list);
                    }
                });
            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onQuestFailure(e);
                    }
                });
            }
        });
    }

    /**
     * Deletes a task by id. Success carries no data, so updating any shown list is left to the
     * receiver.
     */
    public void delete(int id){
        m.deleteTask(id, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.deleteFail(e);
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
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
     * Cancels through m.cancelTask, forwarding type unchanged. This is a separate flow from
     * cancelTask(int), which uses m.cancelQuest and reports on onCancelQuestSuccess and
     * onCancelQuestFail.
     */
    public void cancel(int id, int type) {
        m.cancelTask(id, type, new HttpCallBack<String>() {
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
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelFail(e);
                    }
                });
            }
        });
    }

    /**
     * Forwards id and type to m.upOrDown, so which action is taken is decided by type as m reads
     * it. Only success or the failure text is reported back.
     */
    public void upOrDown(int id,int type){
        m.upOrDown(id, type, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.upOrDownFail(e);
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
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
     * Despite its name, this goes through m.cancelQuest, not the m.cancelTask used by cancel. It
     * reports on its own callback pair, so the two cancel flows must be kept apart when wiring v.
     */
    public void cancelTask(int id){
        m.cancelQuest(id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelQuestSuccess();
                    }
                });

            }

            @Override
            public void onFailed(final String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelQuestFail(e);
                    }
                });
            }
        });
    }

    /**
     * Callbacks that v receives. Both list loaders share onQuestSuccess and onQuestFailure, while
     * each action has its own pair.
     */
    public interface Inter extends BaseInter {

        void onQuestSuccess(List<Quest> s);

        void onQuestFailure(String e);

        void deleteSuccess();

        void deleteFail(String e);

        void onCancelFail(String e);

        void onCancelSuccess();

        void upOrDownSuccess();

        void upOrDownFail(String e);

        void onCancelQuestSuccess();

        void onCancelQuestFail(String e);

    }
}

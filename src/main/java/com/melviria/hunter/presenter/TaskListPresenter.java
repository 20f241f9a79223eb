/*
 * Drives a list of quests. getTaskList fetches a page of results and parses it into Quest objects.
 * delete, cancel, upOrDown and cancelTask each send one action by id and report only whether it
 * succeeded or failed. Every result reaches v through handler, and Inter pairs one success method
 * with one failure method for each request.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class TaskListPresenter extends BasePresenter<TaskListPresenter.Inter> {

    public TaskListPresenter(Inter inter) {
        super(inter);
    }

    /**
     * All four filters go to m unchanged; the response arrives as a raw JSON string and is parsed
     * inside the posted lambda rather than in the callback itself.
     */
    public void getTaskList(int type, int mode, int queryType, int pageNum) {
        m.getTaskList(type, mode, queryType, pageNum, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String data) {
                super.onSuccess(data);
                handler.post(() -> {
                    List<Quest> list = new ArrayList<>();
                    JSONObject obj = JSON.parseObject(data);
                    // An empty list is still delivered when parsing yields null or the object has
                    // no list key, so the view always gets a non-null list; for example, a body of
                    // {"total":0} produces an empty result.
                    if (obj != null && obj.containsKey("list")) {
                        // getString turns the list value back into text, which is then parsed
                        // again as an array of Quest.
                        list.addAll(JSON.parseArray(obj.getString("list"), Quest.class));
                    }
                    v.onQuestSuccess(list);
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(() -> v.onQuestFailure(error));
            }
        });
    }

    /**
     * On success the body is ignored and deleteSuccess is called with no arguments.
     */
    public void delete(int taksId) {
        m.deleteTask(taksId, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(() -> v.deleteFail(error));
            }

            @Override
            public void onSuccess(String data) {
                handler.post(() -> v.deleteSuccess());
            }
        });
    }

    /**
     * This is a separate request from cancelTask. It sends id and mode to m.cancelTask and reports
     * through onCancelSuccess and onCancelFail. cancelTask instead calls m.cancelQuest and reports
     * through the CancelQuest methods.
     */
    public void cancel(int id, int mode) {
        m.cancelTask(id, mode, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                handler.post(() -> v.onCancelSuccess());
            }

            @Override
            public void onFailed(final String error) {
                handler.post(() -> v.onCancelFail(error));
            }
        });
    }

    /**
     * type is passed unchanged to m.upOrDown; the view learns only whether the request succeeded.
     */
    public void upOrDown(int taskId, int type) {
        m.upOrDown(taskId, type, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(() -> v.upOrDownFail(error));
            }

            @Override
            public void onSuccess(String data) {
                handler.post(() -> v.upOrDownSuccess());
            }
        });
    }

    public void cancelTask(int taskId) {
        m.cancelQuest(taskId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                handler.post(() -> v.onCancelQuestSuccess());
            }

            @Override
            public void onFailed(final String error) {
                handler.post(() -> v.onCancelQuestFail(error));
            }
        });
    }


    public interface Inter extends BaseInter {
        void onQuestSuccess(List<Quest> list);

        void onQuestFailure(String error);

        void onCancelSuccess();

        void onCancelFail(String error);

        void deleteSuccess();

        void deleteFail(String error);

        void upOrDownSuccess();

        void upOrDownFail(String error);

        void onCancelQuestSuccess();

        void onCancelQuestFail(String error);

    }

}

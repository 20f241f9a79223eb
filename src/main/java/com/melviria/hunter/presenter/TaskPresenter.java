/*
 * Loads and searches TaskBean lists, cancels orders, and saves two coin counts from a statistics
 * request. getTaskList and search both report to onTaskListSuccess and onTaskListFailure, so the
 * view cannot tell which request produced a given list. getStatics never calls v; its result goes
 * only to SPUtils storage.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.TaskBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class TaskPresenter extends BasePresenter<TaskPresenter.Inter> {

    public TaskPresenter(Inter inter) {
        super(inter);
    }

    public void getTaskList(int status, int pageNum) {
        m.getTaskList(status, pageNum, new HttpCallBack<TaskBean>() {
            @Override
            public void onSuccess(List<TaskBean> datas) {
                // Uses the list-typed onSuccess overload, so the callback receives parsed TaskBean
                // items rather than a string.
                super.onSuccess(datas);
                handler.post(() -> v.onTaskListSuccess(datas));
            }

            @Override
            public void onFailed(String error) {
                handler.post(() -> v.onTaskListFailure(error));
            }
        });
    }

    public void cancel(int orderId) {
        m.cancelOrder(orderId, new HttpCallBack<String>() {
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
     * word is typed Object and forwarded unchanged to m.searchTask.
     */
    public void search(Object word) {
        m.searchTask(word, new HttpCallBack<TaskBean>() {
            @Override
            public void onSuccess(List<TaskBean> datas) {
                super.onSuccess(datas);
                handler.post(() -> v.onTaskListSuccess(datas));
            }

            @Override
            public void onFailed(String error) {
                handler.post(() -> v.onTaskListFailure(error));
            }
        });
    }

    public void getStatics() {
        m.getStatics(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // This callback is not posted through handler; it only writes to storage, not to
                // the view.
                super.onSuccess(data);
                if (!Judge.isEmpty(data)) {
                    JSONObject obj = JSON.parseObject(data);
                    // intValue unboxes each count; for example, {"noverified":3,"verified":5}
                    // stores 3 under coin_noverified and 5 under coin_verified.
                    SPUtils.save("coin_noverified", obj.getInteger("noverified").intValue());
                    SPUtils.save("coin_verified", obj.getInteger("verified").intValue());
                } else {
                    // Empty data leaves both stored counts as they were and goes to this
                    // callback's own onFailed with a fixed message.
                    onFailed("数据错误");
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }


    public interface Inter extends BaseInter {
        void onTaskListSuccess(List<TaskBean> list);

        void onTaskListFailure(String error);

        void onCancelSuccess();

        void onCancelFail(String error);
    }

}

/*
 * Loads the car-source and task records (both parsed into Quest), the invoice picture record and
 * the per-task service fee, and sends pass with a status and remark. Each method issues one
 * request through m and posts its outcome through handler to a matching success and failure pair
 * on Inter. On the paths that check data, the success callback fires only when Judge finds the
 * parsed or raw data non-empty. Otherwise neither callback of that pair runs.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.InvoiceBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class DataCheckPresenter extends BasePresenter<DataCheckPresenter.Inter> {
    public DataCheckPresenter(Inter dataCheckInter) {
        super(dataCheckInter);
    }

    /**
     * Despite its name, this method calls m.getDetail, while getDetail below calls
     * m.getTaskDetail. Both replies parse into Quest but report through different Inter pairs.
     */
    public void getCarSourceDetail(int id) {
        m.getDetail(id, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarSourceFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Quest quest = JSONObject.parseObject(s, Quest.class);
                        // An empty parsed Quest produces no callback at all, so a caller waiting
                        // on onCarSourceSuccess or onCarSourceFail receives neither.
                        if (!Judge.isEmpty(quest)) {
                            v.onCarSourceSuccess(quest);
                        }
                    }
                });
            }
        });
    }

    public void getDetail(int id) {
        m.getTaskDetail(id, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetTaskfail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Quest quest = JSONObject.parseObject(s, Quest.class);
                        // The same rule applies as on the car-source path: an empty Quest ends the
                        // call without onGetTaskSuccess or onGetTaskfail.
                        if (!Judge.isEmpty(quest)) {
                            v.onGetTaskSuccess(quest);
                        }
                    }
                });
            }
        });
    }

    public void getPicture(int id) {
        m.getPicture(id, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPictureFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The emptiness check runs on the raw string before parsing, so an empty
                        // reply skips both the parse and onPictureSuccess.
                        if (!Judge.isEmpty(s)) {
                            InvoiceBean invoiceBean = JSONObject.parseObject(s, InvoiceBean.class);
                            v.onPictureSuccess(invoiceBean);
                        }
                    }
                });

            }
        });
    }

    /**
     * status and remark are forwarded unchanged, and the reply string goes to onPassSuccess as is,
     * without parsing.
     */
    public void pass(int id, int status, String remark) {
        m.pass(id, status, remark, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPassFail(error);
                    }
                });

            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPassSuccess(s);
                    }
                });
            }
        });
    }

    /**
     * 获取单个任务服务费
     */
    public void getServceNum(int taskId, int targetUserId) {
        // targetUserId passes straight through. The result string is left for the view to
        // interpret.
        m.getServiceNum(taskId, targetUserId, new HttpCallBack<String>() {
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

    /**
     * Each request has its own success and failure pair. onPictureSuccess, onCarSourceSuccess and
     * onGetTaskSuccess may never follow their request when the data is empty, as described above.
     */
    public interface Inter extends BaseInter {
        void onPictureSuccess(InvoiceBean picture);

        void onPictureFail(String error);

        void onCarSourceSuccess(Quest carSourceBean);

        void onCarSourceFail(String error);

        void onGetTaskSuccess(Quest carSourceBean);

        void onGetTaskfail(String error);

        void onPassFail(String error);

        void onPassSuccess(String s);

        void onServiceNumSuccess(String result);

        void onServiceNumFailure(String error);
    }
}

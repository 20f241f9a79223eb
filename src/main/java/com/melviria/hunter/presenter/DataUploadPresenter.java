/*
 * Loads the car-source and task records into Quest, uploads a local file, reads the service fee
 * and submits contract, invoices and vin strings. It also runs receipt recognition on an image
 * through the Baidu OCR SDK. Each request goes out through m or the OCR client, and its outcome is
 * posted through handler to a success and failure pair on Inter. Success callbacks that depend on
 * parsed data are skipped when Judge reports that data empty, and no callback of that pair fires
 * then.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.ReceiptUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;

public class DataUploadPresenter extends BasePresenter<DataUploadPresenter.Inter> {

    public DataUploadPresenter(Inter dataUploadInter) {
        super(dataUploadInter);
    }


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
                        // An empty parsed Quest leaves both onCarSourceSuccess and onCarSourceFail
                        // uncalled.
                        Quest quest = JSONObject.parseObject(s, Quest.class);
                        if (!Judge.isEmpty(quest)) {
                            v.onCarSourceSuccess(quest);
                        }
                    }
                });
            }
        });
    }

    /**
     * filePath names the local file to send, and the reply string reaches onUpLoadImgSuccess
     * unparsed.
     */
    public void onUpLoadFile(String filePath) {
        m.uploadFile(filePath, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                // The base HttpCallBack onSuccess runs first, on the thread delivering this
                // callback, before the Inter call is queued through handler.
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgFailed(error);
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
                        // Task records follow the same empty-check rule as car-source records but
                        // report through onGetTaskSuccess.
                        Quest quest = JSONObject.parseObject(s, Quest.class);
                        if (!Judge.isEmpty(quest)) {
                            v.onGetTaskSuccess(quest);
                        }
                    }
                });
            }
        });
    }

    /**
     * contract, invoices and vin are forwarded as strings, with no checks here.
     */
    public void submit(int id, String contract, String invoices, String vin) {
        // The reply body is ignored because onSubmitSuccess takes no argument, so only the fact of
        // success reaches the Inter.
        m.submit(id, contract, invoices, vin, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitSuccess();
                    }
                });
            }
        });
    }

    /**
     * 获取单个任务服务费
     */
    public void getServceNum(int taskId, int targetUserId) {
        // The fee is passed on as the raw reply string for the Inter to read, with no parsing
        // here.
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

    public interface Inter extends BaseInter {
        /**
         * 带参数--上传文件
         */
        void onUpLoadImgSuccess(String url);

        void onUpLoadImgFailed(String error);

        void onCarSourceSuccess(Quest carSourceBean);

        void onCarSourceFail(String error);

        void onGetTaskSuccess(Quest carSourceBean);

        void onGetTaskfail(String error);

        void onSubmitFail(String error);

        void onSubmitSuccess();

        void onServiceNumSuccess(String result);

        void onServiceNumFailure(String error);

        /**
         * onRecSuccess and onRecFailure are called only from imgRec, never from a request sent
         * through m.
         */
        void onRecSuccess(final ReceiptUtils.Receipt receipt);

        void onRecFailure(String error);
    }

    /**
     * filePath must point to the image to recognize. OCR.getInstance is called with v.getContext()
     * on every call.
     */
    public void imgRec(String filePath){
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        param.putParam("detect_direction", "true");
        OCR.getInstance(v.getContext()).recognizeReceipt(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(final OcrResponseResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The raw JSON from the OCR result is parsed by the ReceiptUtils
                        // singleton. A Receipt that Judge reports empty ends the call without
                        // onRecSuccess or onRecFailure.
                        ReceiptUtils.Receipt receipt = ReceiptUtils.getInstance().parse(result.getJsonRes());
                        if(!Judge.isEmpty(receipt)){
                            v.onRecSuccess(receipt);
                        }
                    }
                });
            }

            @Override
            public void onError(OCRError error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The OCRError is not read, so every recognition error gives the Inter the
                        // same fixed message.
                        v.onRecFailure("识别错误，请重新拍摄或手动填写");
                    }
                });
            }
        });
    }
}

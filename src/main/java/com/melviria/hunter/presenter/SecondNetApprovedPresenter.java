/*
 * Wraps independent operations for one approval screen: coupon check, receipt upload, bank lookup
 * by mobile numbers, sending and fetching a SubmitBean, and receipt OCR. Each method starts one
 * asynchronous request and reports back through its own Inter callbacks. The class adds no fields
 * of its own, so the calls can be issued in any order. Most results are posted through handler
 * before reaching Inter, the upload callbacks being the exception.
 */
package com.melviria.hunter.presenter;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.melviria.hunter.bean.BankByMobileBean;
import com.melviria.hunter.bean.SubmitBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.ReceiptUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;
import java.util.List;

public class SecondNetApprovedPresenter extends BasePresenter<SecondNetApprovedPresenter.Inter>{


    public SecondNetApprovedPresenter(Inter inter) {
        super(inter);
    }

    public void checkCoupon(int activityId, int serialId, String code){
        // Only the outcome matters here: the success body is ignored and onCouponSuccess carries
        // no data, while the failure string is passed on unchanged.
        m.checkCoupon(activityId, serialId, code, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCouponSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCouponFail(s);
                    }
                });
            }
        });
    }

    /**
     * Unlike the other methods, both callbacks call Inter directly instead of posting through
     * handler, so implementations run on whichever thread the upload callback uses; on success s
     * is passed on as the raw response string.
     */
    public void uploadReceipt(String filePath){
        m.uploadFile(filePath, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                v.onUploadReceiptSuccess(s);
            }

            @Override
            public void onFailed(String s) {
                v.onUploadReceiptFail(s);
            }
        });
    }

    public void getBankByMobile(String mobiles, int activityId){
        m.getBankByMobile(mobiles, activityId, new HttpCallBack<BankByMobileBean>() {
            // Uses the list form of onSuccess and calls the base HttpCallBack implementation
            // first, then posts the same list to getBankSuccess.
            @Override
            public void onSuccess(final List<BankByMobileBean> datas) {
                super.onSuccess(datas);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.getBankSuccess(datas);
                    }
                });
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    /**
     * submit sends a SubmitBean and only signals success or failure, while getSubmit fetches one
     * by id and delivers the received bean without any check.
     */
    public void submit(SubmitBean submitBean){
        m.doSubmit(submitBean, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitFail(s);
                    }
                });

            }
        });
    }

    public void getSubmit(int id){
        m.getSubmit(id, new HttpCallBack<SubmitBean>() {
            @Override
            public void onSuccess(final SubmitBean submitBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetSubmitSuccess(submitBean);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetSubmitFail(s);
                    }
                });

            }
        });
    }

    public void imgRec(String path){
        // The request carries the image file from path plus detect_direction set to "true", which
        // asks the OCR service to detect the image's orientation before reading the receipt.
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(path));
        param.putParam("detect_direction", "true");
        OCR.getInstance(v.getContext()).recognizeReceipt(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(final OcrResponseResult ocrResponseResult) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing the raw JSON with ReceiptUtils happens inside the posted
                        // Runnable, so it runs on handler's thread; a result that Judge.isEmpty
                        // rejects is treated the same as an OCR error.
                        ReceiptUtils.Receipt r = ReceiptUtils.getInstance().parse(ocrResponseResult.getJsonRes());
                        if(!Judge.isEmpty(r)) {
                            v.onRecSuccess(r);
                        }
                        else{
                            // The message reads roughly "recognition error, please photograph
                            // again or fill in manually"; onError below sends the identical text,
                            // so Inter cannot tell a parse miss from a service error.
                            v.onRecFailure("识别错误，请重新拍摄或手动填写");
                        }
                    }
                });
            }

            @Override
            public void onError(OCRError ocrError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRecFailure("识别错误，请重新拍摄或手动填写");
                    }
                });
            }
        });
    }


    public interface Inter extends BaseInter{
        void onCouponSuccess();
        void onCouponFail(String e);
        void onUploadReceiptSuccess(String s);
        void onUploadReceiptFail(String e);
        void getBankSuccess(List<BankByMobileBean> banks);
        void onSubmitSuccess();
        void onSubmitFail(String e);
        void onGetSubmitSuccess(SubmitBean submitBean);
        void onGetSubmitFail(String e);
        void onRecSuccess(ReceiptUtils.Receipt r);
        void onRecFailure(String e);
    }
}

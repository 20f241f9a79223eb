/*
 * Requests an SMS code for a phone number and submits a withdrawal with an amount and a code. Each
 * request goes through m, and its outcome is posted through handler to its own success and failure
 * pair on DialogInter. The SMS reply is passed on raw, while the withdrawal reply is parsed into
 * CommitSuccessBean.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.bean.CommitSuccessBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class DialogPresenter extends BasePresenter<DialogPresenter.DialogInter> {
    public DialogPresenter(DialogInter dialogInter) {
        super(dialogInter);
    }

    public void sendSMS(String phone) {
        m.getMSGCode(phone, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply string is forwarded unparsed: onSendSMSSuccess names it code,
                        // but nothing here checks its content.
                        v.onSendSMSSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSendSMSFail(error);
                    }
                });
            }
        });
    }

    /**
     * amount is a double and goes out as is, with no rounding or range check here.
     */
    public void commitWithDrawApply(double amount, String code) {
        m.commitWithDrawApply(amount, code, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommitFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty reply per Judge skips parsing and both commit callbacks, so
                        // DialogInter hears nothing for that request.
                        if (!Judge.isEmpty(s)) {
                            CommitSuccessBean commitSuccessBean = JSONObject.parseObject(s, CommitSuccessBean.class);
                            v.onCommitSuccess(commitSuccessBean);
                        }
                    }
                });
            }
        });
    }

    public interface DialogInter extends BaseInter {
        void onCommitSuccess(CommitSuccessBean bean);

        void onCommitFail(String error);

        void onSendSMSSuccess(String code);

        void onSendSMSFail(String error);
    }
}

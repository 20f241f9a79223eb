/*
 * Sends a score for the given id and tells the Inter only whether the request succeeded, posting
 * either outcome through handler.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class EvaluatePresenter extends BasePresenter<EvaluatePresenter.Inter> {
    public EvaluatePresenter(Inter inter) {
        super(inter);
    }

    /**
     * id and score are forwarded unchanged, with no range check on score here.
     */
    public void doEvaluate(int id, int score) {
        m.doEvaluate(id, score, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply body is dropped because onSuccess takes no data. onFail
                        // receives the error string unchanged.
                        v.onSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });

            }
        });
    }

    public interface Inter extends BaseInter {
        void onSuccess();

        void onFail(String err);
    }

}

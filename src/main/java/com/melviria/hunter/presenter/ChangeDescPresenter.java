/*
 * Sends a new profile description to the server and reports the outcome to the view. The request
 * goes through the Model. On success the base HttpCallBack handler runs first and the raw response
 * string is then posted to the main-looper handler; on failure the error text is posted instead,
 * so the view is always called on the UI thread.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class ChangeDescPresenter extends BasePresenter<ChangeDescPresenter.Inter> {
    public ChangeDescPresenter(Inter inter) {
        super(inter);
    }

    public void changeDesc(String desc) {
        // The text is forwarded as given, and no length or emptiness check is made here.
        m.changeDesc(desc, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDescChangeSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDescChangeFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onDescChangeSuccess(String s);

        void onDescChangeFailed(String e);
    }
}

/*
 * Sends a new nickname to the server and reports the outcome to the view. The request goes through
 * the Model. On success the base HttpCallBack handler runs first and the raw response string is
 * then posted to the main-looper handler; on failure the error text is posted instead, so the view
 * is always called on the UI thread.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class ChangeNickNamePresenter extends BasePresenter<ChangeNickNamePresenter.Inter> {
    public ChangeNickNamePresenter(Inter inter) {
        super(inter);
    }

    public void changeNickName(String nickName) {
        // The nickname is forwarded untrimmed and unvalidated, so any empty or duplicate-name
        // rejection must come back as an error from the Model request.
        m.changeNickName(nickName, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNameChangeSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNameChangeFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onNameChangeSuccess(String s);

        void onNameChangeFailed(String e);
    }
}

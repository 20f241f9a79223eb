/*
 * Submits a password change, made of the current password and the new one entered twice, and tells
 * the view only whether it worked. The request goes through the Model, and both outcomes are
 * posted to the main-looper handler so that the view is called on the UI thread.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class ChangePwdPresenter extends BasePresenter<ChangePwdPresenter.Inter> {
    public ChangePwdPresenter(Inter inter) {
        super(inter);
    }

    public void changePwd(String originPwd, String newPwd, String confirmPwd) {
        // All three strings go to the Model unchanged, and whether the new and confirmed passwords
        // match is not checked here.
        m.changePwd(originPwd, newPwd, confirmPwd, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response text is dropped, so the view gets only a bare success
                        // signal.
                        v.onChangeSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error text is dropped as well, so the view cannot show the server's
                        // reason for rejecting the change.
                        v.onChangeFailed();
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onChangeSuccess();

        void onChangeFailed();
    }
}

/*
 * Sends an activity sign-up with the payee's name, account number, bank and branch, and posts the
 * outcome through handler to the view.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.SignBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Signs the user up for a manufacturer-direct activity with the bank account rewards go to.
 */
public class SignUpActivityTwoPresenter extends BasePresenter<SignUpActivityTwoPresenter.Inter> {

    public SignUpActivityTwoPresenter(Inter inter) {
        super(inter);
    }

    public void signUpActivity(int activityId, String name, String account, String bankName, String bankSubName) {
        // The five values are forwarded in the order received; none of them is checked here, so
        // empty fields go on to m unchanged.
        m.signUpActivity(activityId, name, account, bankName, bankSubName, new HttpCallBack<SignBean>() {
            @Override
            public void onSuccess(final SignBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A success that carries no bean is turned into a failure with the fixed
                        // 报名失败 message, so onSignupSuccess never receives null.
                        if (bean == null) {
                            v.onSignupFail("报名失败");
                        } else {
                            v.onSignupSuccess(bean);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSignupFail(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSignupSuccess(SignBean bean);

        void onSignupFail(String msg);
    }
}

package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class PayPresenter extends BasePresenter<PayPresenter.Inter> {
    public interface Inter extends BaseInter {
        void onPaySuccess(String msg);

        void onPayFail(String msg);
    }

    public PayPresenter(Inter inter) {
        super(inter);
    }

    /**
     * newPay takes couponId before payType, the reverse of this method's parameter order. Keep that
     * order when editing either side. The raw result string goes to onPaySuccess unparsed.
     */
    public void pay(int questId, int payType, int couponId) {
        m.newPay(questId, couponId, payType, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPaySuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPayFail(error);
                    }
                });
            }
        });
    }
}

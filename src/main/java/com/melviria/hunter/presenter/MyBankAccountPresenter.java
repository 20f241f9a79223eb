/*
 * Reads and updates bank account details for the view. getBankAccountInfo posts the fetched
 * BankInfo or the error to the view. updateBankInfo sends four values and reports only success or
 * failure, dropping the response body. Unlike LoginPresenter.getBankAccountInfo, this class does
 * not store the fetched BankInfo in LoginUtil.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.BankInfo;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class MyBankAccountPresenter extends BasePresenter<MyBankAccountPresenter.Inter> {

    /**
     * View callbacks; the save callbacks carry no BankInfo, only the outcome.
     */
    public interface Inter extends BaseInter {
        void onBankInfoSuccess(BankInfo bankInfo);

        void onBankInfoFailure(String errInfo);

        void onBankInfoSaveSuccess();

        void onBankInfoSaveFailure(String errInfo);
    }


    public MyBankAccountPresenter(Inter inter) {
        super(inter);
    }

    public void getBankAccountInfo() {
        m.getBankInfo(new HttpCallBack<BankInfo>() {
            @Override
            public void onSuccess(final BankInfo bankInfo) {
                super.onSuccess(bankInfo);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // bankInfo is forwarded as received, including null if m delivers null.
                        v.onBankInfoSuccess(bankInfo);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBankInfoFailure(error);
                    }
                });

            }
        });
    }

    /**
     * All four values are typed Object and go to m in the order bankAccont, bankName,
     * bankUserName, subBankName, with no check here.
     */
    public void updateBankInfo(Object bankAccont, Object bankName, Object bankUserName, Object subBankName) {
        m.updateBankInfo(bankAccont, bankName, bankUserName, subBankName, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view gets no BankInfo back, so a refreshed display needs
                        // getBankAccountInfo or the values the view sent.
                        v.onBankInfoSaveSuccess();
                    }
                });

            }

            @Override
            public void onFailed(final String errInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // errInfo reaches onBankInfoSaveFailure unchanged.
                        v.onBankInfoSaveFailure(errInfo);
                    }
                });
            }
        });
    }

}

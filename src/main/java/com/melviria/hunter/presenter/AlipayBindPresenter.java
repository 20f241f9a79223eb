/*
 * Binds or unbinds the user's Alipay account through the Model and reports the outcome to the
 * view. Both requests follow one pattern: on success the base HttpCallBack handler runs first,
 * then the raw response string is posted to the main-looper handler; on failure only the error
 * text is posted. Bind and unbind each have their own success and failure callbacks in Inter, so a
 * screen can issue both and still tell their results apart.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class AlipayBindPresenter extends BasePresenter<AlipayBindPresenter.Inter> {

    public AlipayBindPresenter(Inter inter){
        super(inter);
    }

    /**
     * The account and name are forwarded unchanged, and nothing is validated here, so empty
     * strings reach the Model as given.
     */
    public void bindAlipayAccount(String alipayAccount,String alipayName){
        m.bindAlipayAccount(alipayAccount, alipayName, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAlipaySuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAlipayFailed(error);
                    }
                });
            }
        });
    }

    /**
     * This method takes no arguments, so which account is removed is decided by the Model request,
     * not by the caller.
     */
    public void unBindAlipayAccount(){
        m.unBindAlipayAccount(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAlipayUnbindSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAlipayUnbindFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter{
        void onAlipaySuccess(String s);
        void onAlipayFailed(String e);
        void onAlipayUnbindSuccess(String s);
        void onAlipayUnbindFailed(String e);
    }
}

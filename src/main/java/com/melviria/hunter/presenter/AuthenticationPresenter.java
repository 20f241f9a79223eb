/*
 * Drives the identity-verification flow: uploading an image, submitting full or simplified
 * verification data, and reading back the verification record. Each method makes one Model request
 * and re-posts its result to the view through the main-looper handler, so every Inter callback
 * runs on the UI thread. Both submit methods report through onSubmitSuccess and onSubmitFailed, so
 * the view cannot tell from the callback which variant produced a result. Image paths reach the
 * submit methods as plain strings and are forwarded unchanged, while onUpLoadFile gives the view
 * the raw upload response.
 */
package com.melviria.hunter.presenter;

import com.melviria.hunter.bean.CheckingAuthenticationBean;
import com.melviria.hunter.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class AuthenticationPresenter extends BasePresenter<AuthenticationPresenter.Inter> {
    public AuthenticationPresenter(Inter inter){
        super(inter);
    }

    /**
     * All eight arguments go to the Model in the same order, and type and cityId are passed as
     * given, so what each type value selects is decided there.
     */
    public void submitAuthentication(int type,String name,String idCard,String frontImgPath,String backImgPath,
                                     String companyName,String licenceImgpath,int cityId){
        m.submitAuthtication(type,name,idCard,frontImgPath,backImgPath,companyName,licenceImgpath,cityId,new HttpCallBack<String>(){
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitFailed(error);
                    }
                });
            }
        });
    }

    public void submitAuthenticationSimple(String name,String idCard,int cityId){
        // This variant fixes the type argument to 1 and sends only the name, ID number and city,
        // with no image paths or company name.
        m.submitAuthticationSimple(1,name,idCard,cityId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 上传图片至服务器
     */
    public void onUpLoadFile(String path) {
        // The view receives the server's response text unparsed, so any reading of it is left to
        // the view.
        m.uploadFile(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgFailed(error);
                    }
                });
            }
        });
    }

    public void getCheckingData(int mode){
        // Unlike the other requests here, this callback is typed, so the Model delivers an
        // already-built CheckingAuthenticationBean for the given mode; it reaches the view with no
        // null check.
        m.getCheckingData(mode, new HttpCallBack<CheckingAuthenticationBean>() {
            @Override
            public void onSuccess(final CheckingAuthenticationBean checkingAuthenticationBean) {
                super.onSuccess(checkingAuthenticationBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCheckingDataSuccess(checkingAuthenticationBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCheckingDataFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Success callbacks carry either a raw response string or the parsed record, and every failure
     * callback arrives as plain error text.
     */
    public interface Inter extends BaseInter{
        void onSubmitSuccess(String s);
        void onSubmitFailed(String e);
        void onUpLoadImgSuccess(String s);
        void onUpLoadImgFailed(String e);
        void onCheckingDataSuccess(CheckingAuthenticationBean l);
        void onCheckingDataFailed(String e);
    }
}

/*
 * Handles sign-in by password or by SMS code, sends SMS codes, binds invitation codes, and runs
 * the follow-up fetches of profile and bank info. Both login routes share one success path: the
 * raw response goes to LoginUtil.loginIn, then getUserInfo and getBankAccountInfo start as two
 * independent requests. The view learns of a successful login only through getUserInfo, which
 * calls onLoginSuccess whether the profile fetch succeeds or fails. LoginUtil is written directly
 * on the callback's thread, while every view call is posted through handler.
 */
package com.melviria.hunter.presenter;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.bean.BankInfo;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.ui.base.BaseInter;
import com.melviria.hunter.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;

public class LoginPresenter extends BasePresenter<LoginPresenter.Inter> {

    private static final String TAG = "LoginPresenter";

    /**
     * View callbacks; onLoginSuccess is the only success signal for both login routes.
     */
    public interface Inter extends BaseInter {
        void onLoginSuccess(UserInfo userInfo);

        void onLoginFailed(String error);

        void onSendSMSSuccess(String s);

        void onSendSMSFail(String error);

        void onbindSuccess(String s);

        void onbindFail(String error);
    }

    public LoginPresenter(Inter inter) {
        super(inter);
    }


    public void login(String login_name, String pwd, String code, String version, String pushToken) {
        // All five arguments are passed to m.doLogin as given; none of them is checked here.
        m.doLogin(login_name, pwd, code, version, pushToken, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String userInfoStr) {
                super.onSuccess(userInfoStr);
                // loginIn is called before getUserInfo and getBankAccountInfo start, so both
                // requests begin only after the login response has been handed to LoginUtil.
                LoginUtil.getInstance().loginIn(userInfoStr);
                // The raw response is passed along so getUserInfo can parse it as the fallback
                // UserInfo if the profile request fails.
                getUserInfo(userInfoStr);
                // Its result only updates LoginUtil and reaches no view method, and its completion
                // has no fixed order relative to getUserInfo's.
                getBankAccountInfo();
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFailed(error);
                    }
                });
            }
        });
    }

    /**
     * The view is called from the callback through handler here.
     */
    public void getMSCode(String phone) {
        // phone goes to m unchanged, and on success the raw response string is passed to the view
        // untouched.
        m.getMSGCode(phone, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSendSMSFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSendSMSSuccess(s);
                    }
                });
            }
        });
    }

    // 验证短信验证码，直接进行登录
    public void verifyCodeLogin(String phoneNumber, String verifyCode) {
        // This follows the same success path as login: loginIn, then the profile and bank-info
        // fetches. A failure likewise ends in onLoginFailed.
        m.verifyCodeLogin(phoneNumber, verifyCode,  new HttpCallBack<String>() {
            @Override
            public void onSuccess(String userInfoStr) {
                super.onSuccess(userInfoStr);
                LoginUtil.getInstance().loginIn(userInfoStr);
                getUserInfo(userInfoStr);
                getBankAccountInfo();
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFailed(error);
                    }
                });
            }
        });
    }

    // 绑定邀请码
    public void bindInvitationCode(String invitationCode) {
        // The response string is forwarded unchanged to onbindSuccess, and the error to
        // onbindFail.
        m.bindInvitationCode(invitationCode, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onbindSuccess(s);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onbindFail(error);
                    }
                });
            }
        });
    }

    // 获取账户信息
    public void getUserInfo(final String userJson) {
        // The request uses getToken() at call time, not userJson; userJson is read only in the
        // failure branch.
        m.getUserInfo(getToken(), new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo s) {
                super.onSuccess(s);
                // Token and firstLogin are copied from the current getToken() and getUser() onto
                // the fetched profile, so the stored and forwarded UserInfo keep the current
                // session's values for those fields.
                s.setToken(getToken());
                s.setFirstLogin(getUser().getFirstLogin());
                // loginIn receives the merged profile as JSON on the callback's thread, before
                // onLoginSuccess is posted.
                LoginUtil.getInstance().loginIn(JSON.toJSONString(s));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginSuccess(s);
                    }
                });

            }

            @Override
            public void onFailed(String error) {
                // Falls back to the login response, so a failed profile fetch still ends in
                // onLoginSuccess. This call is posted to handler as well.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginSuccess(JSON.parseObject(userJson, UserInfo.class));
                    }
                });
            }
        });
    }

    // 获取银行账户信息
    public void getBankAccountInfo() {
        // The BankInfo is stored without a handler post and without a null check, so whatever m
        // delivers, null included, is passed to setBankInfo.
        m.getBankInfo(new HttpCallBack<BankInfo>() {
            @Override
            public void onSuccess(BankInfo bankInfo) {
                super.onSuccess(bankInfo);
                LoginUtil.getInstance().setBankInfo(bankInfo);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}

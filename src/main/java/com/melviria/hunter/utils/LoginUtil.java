/*
 * Keeps the logged-in user's profile as one JSON string in a private SharedPreferences file, with
 * agent and bank data under their own keys, and mirrors the profile in an in-memory UserInfo.
 * Access goes through a lazily created singleton whose getInstance calls re-run init each time;
 * init opens the preferences and loads the stored user only while those fields are still null.
 * loginIn stores the server's JSON and then posts login, chat and push updates, and loginOut wipes
 * the file and posts the matching logout updates. The profile setters change the in-memory user
 * and rewrite the whole JSON, so they need a loaded or logged-in user first.
 */
package com.melviria.hunter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.AutoApp;
import com.melviria.hunter.bean.AgentBean;
import com.melviria.hunter.bean.BankInfo;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.event.JpushEvent;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.event.RongYunEvent;
import com.melviria.hunter.model.Model;
import com.melviria.hunter.ui.activity.LoginActivity;
import com.youth.xframe.utils.http.HttpCallBack;

import org.greenrobot.eventbus.EventBus;

public class LoginUtil {
    /**
     * Used here only to call refreshJpush after login and logout.
     */
    private Model m = new Model();
    /**
     * loginOut clears this whole file, so the agent and bank entries go with the profile.
     */
    private static final String loginXml = "autoBusinessLoginXml";
    private static final String KEY_MAIN = "main";
    private static final String KEY_AGENT = "KEY_AGENT";
    /**
     * Class loading creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    private static class Holder {
        static final LoginUtil INSTANCE = new LoginUtil();
    }

    private SharedPreferences mPreferences;
    /**
     * The getters check this with Judge.isEmpty before use, but getSummary and the setters call it
     * directly and need it non-null.
     */
    private UserInfo mUser;

    private LoginUtil() {

    }

    /**
     * A null context falls back to the application context in init; once mPreferences is set,
     * later contexts are ignored.
     */
    public static LoginUtil getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }


    public static LoginUtil getInstance() {
        return Holder.INSTANCE.init(AutoApp.getContext());
    }

    /**
     * update runs first so the new token and user are in place before listeners react to
     * LoginInEvent. The push alias becomes the device UDID, and refreshJpush failures are dropped
     * by the empty onFailed.
     */
    public void loginIn(String json) {
        update(json);
        LoginInEvent.post();
        RongYunEvent.post(1);
        JPushInterface.setAlias(AutoApp.getContext(), 1, JPushInterface.getUdid(AutoApp.getContext()));
        m.refreshJpush(new HttpCallBack() {
            @Override
            public void onFailed(String result) {

            }
        });
    }

    /**
     * A marker event on the default EventBus that carries no data; subscribers only learn that a
     * login happened.
     */
    public static class LoginInEvent {
        public static void post() {
            EventBus.getDefault().post(new LoginInEvent());
        }
    }

    public static class LoginOutEvent {
        public static void post() {
            EventBus.getDefault().post(new LoginOutEvent());
        }
    }

    /**
     * mUser becomes an empty UserInfo rather than null, so later getters and setters still have an
     * object to work on. The push alias is reset to an empty string.
     */
    public synchronized void loginOut() {
        mUser = new UserInfo();
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.clear().apply();
        LoginOutEvent.post();
        RongYunEvent.post(2);
        JpushEvent.post();
        JPushInterface.setAlias(AutoApp.getContext(), 1, "");
        m.refreshJpush(new HttpCallBack() {
            @Override
            public void onFailed(String result) {

            }
        });
    }

    public synchronized void setAliPayName(String AliPayName) {
        mUser.setAlipayName(AliPayName);
        // Setters share this pattern: change one field, then write the whole serialized user back
        // under KEY_MAIN with apply, which writes to disk asynchronously.
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized AgentBean getAgentInfo() {
        // Returns null when no agent has been stored.
        String s = mPreferences.getString(KEY_AGENT, "");
        AgentBean agentBean = null;
        if (!Judge.isEmpty(s)) {
            agentBean = JSON.parseObject(s, AgentBean.class);
        }
        return agentBean;
    }

    public synchronized void setAgentInfo(AgentBean agentBean) {
        // An empty argument is ignored, so this cannot clear a stored agent.
        if (!Judge.isEmpty(agentBean))
            mPreferences.edit().putString(KEY_AGENT, JSON.toJSONString(agentBean)).apply();
    }

    public synchronized String getAvatar() {
        return !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getAvatar()) ? mUser.getAvatar() : "";
    }

    public synchronized void setAvatar(String avatar) {
        mUser.setAvatar(avatar);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized String getMobile() {
        return !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getMobile()) ? mUser.getMobile() : "";
    }

    public synchronized void setMobile(String mobile) {
        mUser.setMobile(mobile);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized String getToken() {
        // Only mUser is checked, so the token is returned as held, possibly null; checkLogin
        // passes it through Judge.isEmpty.
        return !Judge.isEmpty(mUser) ? mUser.getToken() : "";
    }

    public synchronized void setToken(String token) {
        mUser.setToken(token);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized String getNickName() {
        return !Judge.isEmpty(mUser) ? mUser.getNickName() : "";
    }

    public synchronized String getSummary() {
        return mUser.getSummary();
    }

    public synchronized void setSummary(String summary) {
        mUser.setSummary(summary);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized void setNickName(String nickName) {
        mUser.setNickName(nickName);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized String getRealName() {
        return !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getRealName()) ? mUser.getRealName() : "";
    }

    public synchronized void setRealName(String realName) {
        mUser.setRealName(realName);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized String getAlipay() {
        return !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getAlipay()) ? mUser.getAlipay() : "";
    }

    public synchronized String getAlipayName() {
        return !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getAlipayName()) ? mUser.getAlipayName() : "";
    }

    public synchronized int getUserId() {
        // Returns 0 when there is no user or Judge.isEmpty judges the id empty.
        return !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getUserId()) ? mUser.getUserId() : 0;
    }

    public synchronized void setUserId(int userId) {
        mUser.setUserId(userId);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }


    public synchronized String getPersonalAuthentication() {
        return !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getPersonalAuthenticationShwo()) ? mUser.getPersonalAuthenticationShwo() : "";
    }


    public synchronized void setPersonalAuthentication(String personalAuthentication) {
         // An empty value is ignored, so the stored status cannot be cleared here.
         if(!Judge.isEmpty(personalAuthentication)) {
             mUser.setPersonalAuthenticationShwo(personalAuthentication);
             mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
         }
    }

    public synchronized String getCompanyAuthentication() {
        return  !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getCompanyAuthenticationShwo()) ? mUser.getCompanyAuthenticationShwo() : "";

    }

    public synchronized void setCompanyAuthentication(String companyAuthentication)
    {
        if(!Judge.isEmpty(companyAuthentication)) {
            mUser.setCompanyAuthenticationShwo(companyAuthentication);
            mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
        }
    }

    public synchronized UserInfo getUser() {
        // Reloads from preferences when the cached user is empty; getFullUser below returns null
        // in that case instead.
        if (Judge.isEmpty(mUser)) {
            mUser = get();
        }
        return mUser;

    }

    public synchronized UserInfo getFullUser() {
        return !Judge.isEmpty(mUser) ? mUser : null;
    }


    public synchronized String getRongYunId() {
        return !Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getRongYunId()) ? mUser.getRongYunId() : "";
    }

    private LoginUtil init(Context context) {
        if (context == null) {
            context = AutoApp.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(loginXml, Context.MODE_PRIVATE);
        }
        if (mUser == null) {
            mUser = get();
        }
        return this;
    }

    /**
     * The raw JSON is stored verbatim, not re-serialized, so fields UserInfo does not map stay in
     * the file until the next setter rewrites it.
     */
    public synchronized void update(String simpleLoginJson) {
        mPreferences.edit().putString(KEY_MAIN, simpleLoginJson).apply();
        mUser = JSON.parseObject(simpleLoginJson, UserInfo.class);
    }


    private UserInfo get() {
        // Reads with an empty-string default when nothing was ever saved.
        String json = mPreferences.getString(KEY_MAIN, "");
        UserInfo user =  JSON.parseObject(json, UserInfo.class);
        return user;
    }


    public synchronized boolean checkLogin() {
        // Being logged in means only that a non-empty token is held.
        return !Judge.isEmpty(getToken());
    }


    public synchronized void proceedOrLogin(Context context, String path, LoginEvent bean) {
        // Logged out: LoginActivity is opened with the event; logged in: the event is posted at
        // once.
        if (!checkLogin()) {
            LoginActivity.open(context, bean);
        }
        else {
            bean.post();
        }
    }


    public boolean checkPersonalAuthentication(){
        // True only when the stored status text contains the fixed marker substring; an empty
        // status gives false.
        return LoginUtil.getInstance().getPersonalAuthentication().contains("已认证");
    }

    public boolean checkCompanyAuthentication()
    {
        return LoginUtil.getInstance().getCompanyAuthentication().contains("已认证");
    }

    public BankInfo getBankInfo(){
        // Stored under the literal key "bankinfo"; returns null when absent.
        String s = mPreferences.getString("bankinfo", "");
        if (!Judge.isEmpty(s)) {
            return JSON.parseObject(s, BankInfo.class);
        }
        return null;
    }

    public void setBankInfo(BankInfo bankInfo) {
        if (!Judge.isEmpty(bankInfo)) {
            setBankInfo(JSON.toJSONString(bankInfo));
        }
    }

    public void setBankInfo(String bank) {
        if (!Judge.isEmpty(bank)) {
            // Uses commit, which writes synchronously, unlike the apply calls elsewhere in this
            // class.
            mPreferences.edit().putString("bankinfo", bank).commit();
        }
    }

    public void setCity(String cityName, int cityId) {
        // Both a non-empty name and a positive id are required; otherwise nothing changes.
        if (!Judge.isEmpty(cityName) &&  cityId > 0) {
            mUser.setCityId(cityId);
            mUser.setCityName(cityName);
            mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
        }
    }
}

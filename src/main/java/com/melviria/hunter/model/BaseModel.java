/*
 * Holds a long id and offers static conversions from whole minutes, hours or days to milliseconds,
 * plus accessors that look up the app Context and the user, token and user id from LoginUtil anew
 * on each call.
 */
package com.melviria.hunter.model;

import android.content.Context;

import com.melviria.hunter.AutoApp;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.utils.LoginUtil;

public class BaseModel {
    private long id;
    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * The constants count seconds, so the extra 1000 gives milliseconds; the long constant widens
     * the int before multiplying. For example, getMinuteLong(2) is 120000 and getDayLong(1) is
     * 86400000.
     */
    public static long getMinuteLong(int value) {
        return value * ONE_MINUTE * 1000;
    }

    public static long getHourLong(int value) {
        return value * ONE_HOUR * 1000;
    }

    public static long getDayLong(int value) {
        return value * ONE_DAY * 1000;
    }

    public long getId(){
        return id;
    }
    public void setId(long id){
        this.id = id;
    }

    public Context getContext(){
        return AutoApp.getContext();
    }

    public UserInfo getUser(){
        return LoginUtil.getInstance(AutoApp.getContext()).getUser();
    }

    public String getToken(){
        return LoginUtil.getInstance(AutoApp.getContext()).getToken();
    }

    public int getUid(){
        return LoginUtil.getInstance(getContext()).getUserId();
    }
}

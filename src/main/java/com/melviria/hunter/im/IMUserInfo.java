/*
 * Holds one chat peer's cached profile, with token as the lookup value and user as a JSON string.
 * The empty constructor lets an instance exist before its fields are set through the setters.
 */
package com.melviria.hunter.im;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 聊天对象资料的本地缓存（LitePal），按 token 查询
 */
public class IMUserInfo extends BaseEntity {
    private String token;//对方的融云 id（查询键）
    private String user;//对方资料，UserInfo 的 JSON

    public IMUserInfo() {
    }

    public IMUserInfo(String token, String user) {
        this.token = token;
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}

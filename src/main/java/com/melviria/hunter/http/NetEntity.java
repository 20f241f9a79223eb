package com.melviria.hunter.http;

/**
 * The server's reply envelope: {"sub_code":0,"sub_msg":"","data":...}. sub_code 0 is success.
 * fastjson fills {@code data} with the JSON text of whatever value the server put there (an
 * object, an array, a number or a string), so callers parse it further themselves.
 */
public class NetEntity {
    public static final int SUCCESS = 0;

    private int sub_code;
    private String sub_msg;
    private String data;

    public int getSub_code() {
        return sub_code;
    }

    public void setSub_code(int sub_code) {
        this.sub_code = sub_code;
    }

    public String getSub_msg() {
        return sub_msg;
    }

    public void setSub_msg(String sub_msg) {
        this.sub_msg = sub_msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return sub_code == SUCCESS;
    }
}

/*
 * Exposes code and msg through getters only; nothing in this class ever sets them.
 */
package com.melveto.android.api.response;

/**
 * 所有返回共有的字段：服务器的结果码和信息
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

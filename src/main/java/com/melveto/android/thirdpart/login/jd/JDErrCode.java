/*
 * Maps JD auth error codes to Chinese messages: -1 cancel, -2 network, anything else a generic
 * failure.
 */
package com.melveto.android.thirdpart.login.jd;

/**
 * 京东授权错误码的说明
 */
public class JDErrCode {

    public static String getMessageByCode(int errCode) {
        switch (errCode) {
            case -1:
                return "用户取消授权";
            case -2:
                return "网络异常";
            default:
                return "京东授权失败";
        }
    }
}

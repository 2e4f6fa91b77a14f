/*
 * Builds an ApiException whose message is the server's text when present, and otherwise one chosen
 * by code.
 */
package com.melveto.android.api.exception;

import com.melveto.android.utils.StringUtils;

/**
 * 把错误码转换成ApiException，服务器给出的信息优先
 */
public class ApiErrorDispatcher {

    /**
     * Always uses the built-in text for the code.
     */
    public static ApiException dispatchError(int code) {
        return dispatchError(code, null);
    }

    public static ApiException dispatchError(int code, String msg) {
        if (!StringUtils.isNullOrEmpty(msg)) {
            return new ApiException(code, msg);
        }
        // e.g. code 105 with a null msg gives the login-expired text; code 500 falls to default,
        // whose text ends with (500).
        switch (code) {
            case 104:
                return new ApiException(code, "请先登录");
            case 105:
                return new ApiException(code, "登录已过期，请重新登录");
            case 10001:
                return new ApiException(code, "数据解析失败");
            case 10002:
                return new ApiException(code, "网络连接失败，请检查网络");
            case 99999:
                return new ApiException(code, "未知错误");
            default:
                // 其余为HTTP状态码
                return new ApiException(code, "服务器繁忙，请稍后再试（" + code + "）");
        }
    }
}

/*
 * Immutable holder; AliLogin stores the Taobao open id in result.
 */
package com.melveto.android.thirdpart.login.ali;

/**
 * 淘宝授权结果
 */
public class AliLoginResponse {
    private final String result;

    public AliLoginResponse(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}

/*
 * Checked exception pairing a provider error code with its message, as AliLogin and WXLogin pass
 * them.
 */
package com.melveto.android.thirdpart.login;

/**
 * 第三方登录失败，带SDK的错误码
 */
public class ThirdPartLoginException extends Exception {
    private final int code;

    public ThirdPartLoginException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

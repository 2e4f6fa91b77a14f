/*
 * Login providers with fixed ids 1 to 3, read through getId rather than the ordinal.
 */
package com.melveto.android.thirdpart.login;

/**
 * 第三方登录类型，id与服务器一致
 */
public enum ThirdPartLoginType {
    WECHAT(1),
    TAOBAO(2),
    JD(3);

    private final int id;

    ThirdPartLoginType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

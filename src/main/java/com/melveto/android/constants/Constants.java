package com.melveto.android.constants;

/**
 * 常量
 */
public class Constants {
    /**
     * 短信验证码发送间隔，毫秒
     */
    public static final long SMS_SEND_INTERVAL = 60000L;
}

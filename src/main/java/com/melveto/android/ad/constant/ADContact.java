package com.melveto.android.ad.constant;

/**
 * 广告位
 */
public class ADContact {
    //退出广告
    public static final int EXIT = 1;
}

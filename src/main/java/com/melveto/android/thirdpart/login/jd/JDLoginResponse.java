package com.melveto.android.thirdpart.login.jd;

/**
 * 京东授权结果，SDK不返回数据
 */
public class JDLoginResponse {
}

package com.melveto.android.api.request;

/**
 * 获取所有的广告
 */
public class AdvertInfoRequest extends BaseRequest {
}

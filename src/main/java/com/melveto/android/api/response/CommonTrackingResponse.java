package com.melveto.android.api.response;

/**
 * 通用统计上传
 */
public class CommonTrackingResponse extends BaseResponse {
}

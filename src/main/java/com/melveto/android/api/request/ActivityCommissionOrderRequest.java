/*
 * Request holding a goods id and a long activity id, plus BaseRequest's terminal info.
 */
package com.melveto.android.api.request;

/**
 * XX-活动素材订单创建订单接口
 */
public class ActivityCommissionOrderRequest extends BaseRequest {
    private int goodsId;
    private long activityId;

    public ActivityCommissionOrderRequest(int goodsId, long activityId) {
        this.goodsId = goodsId;
        this.activityId = activityId;
    }
}

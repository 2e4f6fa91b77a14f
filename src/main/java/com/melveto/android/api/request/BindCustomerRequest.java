/*
 * Request with name, ID card number, phone and code, plus BaseRequest's terminal info.
 */
package com.melveto.android.api.request;

/**
 * 用户绑定接口
 */
public class BindCustomerRequest extends BaseRequest {
    private String name;
    private String idCard;
    private String phone;
    private String code;

    public BindCustomerRequest(String name, String idCard, String phone, String code) {
        this.name = name;
        this.idCard = idCard;
        this.phone = phone;
        this.code = code;
    }
}

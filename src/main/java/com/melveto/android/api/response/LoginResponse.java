/*
 * Carries the session tokens and the customer's profile, account bindings, balances and lists
 * returned at login. BindPhoneResponse, BindThirdPartResponse, CustomerInfoResponse and
 * ThirdPartLoginResponse extend it without adding anything, so all of them deliver this same
 * shape. All fields are read-only except materialsAuthList.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.IntegralDto;
import com.melveto.android.api.model.MaterialsAuth;
import com.melveto.android.api.model.Ticket;

import java.util.List;

/**
 * 用户登录接口，同时是用户信息
 */
public class LoginResponse extends BaseResponse {
    /**
     * Same token pair that RefreshTokenResponse returns, so a refresh can replace both values held
     * from login.
     */
    private String accessToken;
    private String refreshToken;
    /**
     * A long, unlike the other numeric fields, which are all int.
     */
    private long customerId;
    private int cardType;
    private String cardNum;
    private String nickname;
    private String avatar;
    private String phone;
    private int userStatus;
    /**
     * Three independent flags; a phone, WeChat or Taobao binding can each be true or false on its
     * own.
     */
    private boolean bindWechat;
    private boolean bindTaoBao;
    private boolean bindPhone;
    private int coinNum;
    private int levelType;
    private IntegralDto integral;
    private List<MaterialsAuth> materialsAuthList;
    private List<Ticket> ticketList;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getCustomerId() {
        return customerId;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public boolean isBindTaoBao() {
        return bindTaoBao;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public int getLevelType() {
        return levelType;
    }

    public IntegralDto getIntegral() {
        return integral;
    }

    public List<MaterialsAuth> getMaterialsAuthList() {
        return materialsAuthList;
    }

    /**
     * The only setter in this class; it swaps the list reference and leaves every other field as
     * parsed.
     */
    public void setMaterialsAuthList(List<MaterialsAuth> materialsAuthList) {
        this.materialsAuthList = materialsAuthList;
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }
}

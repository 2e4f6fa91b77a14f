/*
 * An advert for one position with its login flag, white list and details; ADHelper keys adverts by
 * position and shows only the first detail.
 */
package com.melveto.android.api.model;

import java.util.List;

/**
 * 广告
 */
public class AdvertDto {
    private int advertId;
    //广告位
    private int position;
    private boolean needLogin;
    //可跳转的用户状态
    private List<Integer> whiteList;
    private List<AdvertDetailDto> advertDetailList;

    public int getAdvertId() {
        return advertId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public List<Integer> getWhiteList() {
        return whiteList;
    }

    public List<AdvertDetailDto> getAdvertDetailList() {
        return advertDetailList;
    }
}

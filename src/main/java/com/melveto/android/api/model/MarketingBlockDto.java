/*
 * A marketing block with an id, a login flag, a white list and a list of BlockDetailDto items,
 * each an image with its link.
 */
package com.melveto.android.api.model;

import java.util.List;

/**
 * 营销模块
 */
public class MarketingBlockDto {
    private int marketingBlockId;
    private boolean needLogin;
    private List<Integer> whiteList;
    private List<BlockDetailDto> blockDetailList;

    public int getMarketingBlockId() {
        return marketingBlockId;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public List<Integer> getWhiteList() {
        return whiteList;
    }

    public List<BlockDetailDto> getBlockDetailList() {
        return blockDetailList;
    }
}

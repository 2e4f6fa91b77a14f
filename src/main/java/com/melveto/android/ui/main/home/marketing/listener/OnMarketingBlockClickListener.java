/*
 * Callback for a tap on one detail inside a marketing block, passing both the block and the tapped
 * detail.
 */
package com.melveto.android.ui.main.home.marketing.listener;

import com.melveto.android.api.model.BlockDetailDto;
import com.melveto.android.api.model.MarketingBlockDto;

/**
 * 营销模块内容的点击
 */
public interface OnMarketingBlockClickListener {
    void onBlockDetailClicked(MarketingBlockDto marketingBlockDto, BlockDetailDto blockDetailDto);
}

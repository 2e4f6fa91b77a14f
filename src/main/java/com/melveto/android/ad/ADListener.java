/*
 * Callbacks an activity implements so ADHelper can report the advert dialog showing, closing, and
 * the advert detail that was tapped.
 */
package com.melveto.android.ad;

import com.melveto.android.api.model.AdvertDetailDto;
import com.melveto.android.api.model.AdvertDto;

/**
 * 广告弹窗的显示、关闭和点击
 */
public interface ADListener {
    void onShow();

    void onDismiss();

    void onClick(AdvertDto advert, AdvertDetailDto advertDetail);
}

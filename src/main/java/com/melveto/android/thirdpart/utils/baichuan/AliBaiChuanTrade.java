/*
 * Opens a shopping page URL through the Baichuan trade SDK, asking for the native Taobao client
 * and choosing the H5 jump mode if the native open fails. The short overload passes a null WebView
 * and fresh default clients to the full overload. The full overload builds the show params and
 * hands everything to AlibcTrade.openByUrl. The trade callback only logs, so neither overload
 * tells its caller whether the page opened.
 */
package com.melveto.android.thirdpart.utils.baichuan;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.melveto.android.log.Logger;
import com.melveto.android.utils.JsonUtils;

public class AliBaiChuanTrade {

    private static final String TAG = "AliBaiChuanTrade";

    public static final String TAOBAOKE_PID = "YOUR_TAOBAOKE_PID";

    public static final String TAOBAOKE_APP_ID = "YOUR_TAOBAOKE_APP_ID";

    public static final String TAOBAOKE_AD_ZONE_ID = "YOUR_TAOBAOKE_AD_ZONE_ID";

    /**
     * Passed to setBackUrl for every open.
     */
    public static final String BACK_URL_ALI_SDK = "alisdk://";

    /**
     * Passed to setClientType so the native open targets the Taobao client.
     */
    public static final String CLIENT_TYPE_TAOBAO = "taobao";

    /**
     * Opens with no WebView of ours and default web clients.
     */
    public static void jumpToTaobao(Activity activity, final String url) {
        jumpToTaobao(activity,url, null, new WebViewClient(), new WebChromeClient());
    }

    /**
     * The caller's WebView and clients are passed to openByUrl unchanged, so a null WebView here
     * matches what the short overload sends.
     */
    public static void jumpToTaobao(Activity activity, final String url, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType(CLIENT_TYPE_TAOBAO);
        alibcShowParams.setBackUrl(BACK_URL_ALI_SDK);
        // Fail mode for a native open that fails: the SDK's H5 jump mode rather than giving up.
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // The second argument is an empty string and the two arguments after the show params are
        // null. Outcomes go only to the log, as JSON on success or as code and message on failure.
        AlibcTrade.openByUrl(activity, "", url, webView, webViewClient, webChromeClient,
                alibcShowParams, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        //打开页面成功回调
                        Logger.d(TAG, "Trade Success: " + JsonUtils.toJson(alibcTradeResult));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //打开页面失败回调
                        Logger.e(TAG, "openByUrl failure code: " + code + " msg: " + msg);
                    }
                });

    }
}

package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Alibaba Baichuan's trade SDK: records each page it is asked to open and reports
 * success. Only the members the app calls.
 */
public class AlibcTrade {
    private static final List<String> sOpenedUrls = new ArrayList<>();

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, Object taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        sOpenedUrls.add(url);
        callback.onTradeSuccess(new AlibcTradeResult());
    }

    public static List<String> getOpenedUrls() {
        return sOpenedUrls;
    }
}

/*
 * WebView on the X5 SDK with JavaScript and DOM storage enabled. It forwards page titles and
 * file-chooser requests to a single X5WebViewListener, and exposes a JS object named superCard
 * whose changeStatusBarColor call is posted to the UI thread before reaching the same listener.
 * Each callback checks for a null listener, so events before setX5WebViewListener are dropped.
 */
package com.melveto.android.ui.widget.x5;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5页面用的X5 WebView：标题和选择文件交给X5WebViewListener，页面可通过JS接口设置状态栏颜色
 */
public class X5WebView extends WebView {
    private X5WebViewListener mX5WebViewListener;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if (mX5WebViewListener != null) {
                    mX5WebViewListener.onReceiveTitle(title);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (mX5WebViewListener != null) {
                    // Single-file chooser path: the accept type is wrapped in a one-element array
                    // and only the single-Uri callback is passed, with null for the multi-Uri one.
                    mX5WebViewListener.onUploadFile(new String[]{acceptType}, valueCallback, null);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams params) {
                if (mX5WebViewListener == null) {
                    // Returning false reports the request as unhandled, so the page is not left
                    // waiting on the callback.
                    return false;
                }
                // Here only the multi-Uri callback is passed, so the listener tells the two
                // chooser paths apart by which callback is non-null.
                mX5WebViewListener.onUploadFile(params.getAcceptTypes(), null, valueCallback);
                return true;
            }
        });
        // Pages call this as window.superCard.changeStatusBarColor(color).
        addJavascriptInterface(new StatusBarBridge(), "superCard");
    }

    public void setX5WebViewListener(X5WebViewListener x5WebViewListener) {
        mX5WebViewListener = x5WebViewListener;
    }

    /**
     * 页面能后退时后退并返回true
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    private class StatusBarBridge {
        @JavascriptInterface
        public void changeStatusBarColor(String color) {
            // JavascriptInterface methods run on a WebView background thread, so the call is
            // posted to this view's UI thread before touching the listener.
            post(() -> {
                if (mX5WebViewListener != null) {
                    mX5WebViewListener.changeStatusBarColor(color);
                }
            });
        }
    }
}

/*
 * Shows a web page in an X5WebView. onCreate loads the intent URL after UrlUtils.replaceUserInfo
 * rewrites it using the source position. The page title fills the toolbar, and file chooser
 * requests are answered at once with no file. Back, whether from the toolbar or the system, first
 * steps back through the page history and closes the screen only when there is none.
 */
package com.melveto.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melveto.android.R;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.ui.widget.x5.X5WebView;
import com.melveto.android.ui.widget.x5.X5WebViewListener;
import com.melveto.android.utils.UrlUtils;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * H5页面
 */
public class WebActivity extends BaseActivity {
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_URL = "url";

    private X5WebView mX5WebView;

    /**
     * position可以为null
     */
    public static void start(Context context, SourcePosition position, String url) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        SpToolbar toolbar = findViewById(R.id.sp_toolbar_web);
        // Goes through onBackPressed rather than finish, so the toolbar button also steps back
        // through the page history.
        toolbar.setOnToolbarBackClickListener(this::onBackPressed);
        mX5WebView = findViewById(R.id.x5_web_view);
        mX5WebView.setX5WebViewListener(new X5WebViewListener() {
            @Override
            public void onReceiveTitle(String title) {
                toolbar.setTitle(title);
            }

            @Override
            public void onUploadFile(String[] acceptTypes, ValueCallback<Uri> uploadValueCallback, ValueCallback<Uri[]> uploadValuesCallback) {
                //不选择文件，按取消回复页面
                if (uploadValueCallback != null) {
                    // Each non-null callback gets null, which tells the page no file was chosen.
                    uploadValueCallback.onReceiveValue(null);
                }
                if (uploadValuesCallback != null) {
                    uploadValuesCallback.onReceiveValue(null);
                }
            }

            @Override
            public void changeStatusBarColor(String color) {
            }
        });
        // May be null, because start allows a null position.
        SourcePosition position = (SourcePosition) getIntent().getSerializableExtra(EXTRA_POSITION);
        mX5WebView.loadUrl(UrlUtils.replaceUserInfo(position, getIntent().getStringExtra(EXTRA_URL)));
    }

    /**
     * 页面能后退时先后退
     */
    @Override
    public void onBackPressed() {
        // The activity closes only when the web view reports that it did not handle back.
        if (!mX5WebView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mX5WebView.destroy();
        super.onDestroy();
    }
}

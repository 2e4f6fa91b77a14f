/*
 * Hosts an X5WebView that loads the member page the first time the fragment lazily loads, and
 * passes the fragment's resume, pause, back press and view teardown on to it. When the page asks
 * to upload a file, the listener opens a system picker and keeps the page's callbacks.
 * onActivityResult answers those callbacks with the picked URIs and then clears them. The page can
 * also set the status bar colour, and orientation changes switch the window between full screen
 * and a white status bar.
 */
package com.melveto.android.ui.main.member;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.melveto.android.R;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.log.Logger;
import com.melveto.android.ui.base.BaseFragment;
import com.melveto.android.ui.widget.x5.X5WebView;
import com.melveto.android.ui.widget.x5.X5WebViewListener;
import com.melveto.android.utils.StringUtils;
import com.melveto.android.utils.UrlUtils;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * 类描述：会员
 */
public class MemberFragment extends BaseFragment {

    private static final String TAG = "MemberFragment";

    @BindView(R.id.x5WebView)
    X5WebView mX5WebView;
    /**
     * 上传单个文件
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * 上传多个文件
     */
    private ValueCallback<Uri[]> mValuesCallback;

    /**
     * The arguments bundle stays empty; nothing shown here reads from it.
     */
    public static MemberFragment newInstance() {
        Bundle args = new Bundle();
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_member;
    }

    @Override
    public void onResume() {
        super.onResume();

        mX5WebView.onResume();
    }

    @Override
    protected boolean onLazyLoad() {
        // initData runs from the lazy-load hook rather than from a view callback, so the page is
        // loaded only when the base class triggers lazy loading.
        initData();
        return true;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String url = "https://cdn.member.example/29/#/?channelId=29&channel={CHANNEL}&uuid={USER_UUID}&position={POSITION}";
        // The template, with its brace tokens, goes through UrlUtils.replaceUserInfo with the
        // member source position before the URL is loaded.
        url = UrlUtils.replaceUserInfo(SourcePosition.MEMBER, url);
        mX5WebView.loadUrl(url);
        mX5WebView.setX5WebViewListener(new X5WebViewListener() {
            @Override
            public void onReceiveTitle(String title) {

            }

            @Override
            public void onUploadFile(String[] acceptTypes, ValueCallback<Uri> uploadValueCallback, ValueCallback<Uri[]> uploadValuesCallback) {
                // The picker is started before the callbacks are stored, but its result only
                // arrives later in onActivityResult, which reads these fields. Both fields are
                // overwritten, so a newer request replaces one that was never answered.
                openFileChooser(acceptTypes);
                mValueCallback = uploadValueCallback;
                mValuesCallback = uploadValuesCallback;
            }

            // The colour string from the page goes straight to ImmersionBar after reset, which
            // discards earlier bar settings and sets a dark font.
            @Override
            public void changeStatusBarColor(String color) {
                //会员页面设置状态栏颜色
                ImmersionBar.with(getActivity())
                        .reset()
                        .statusBarDarkFont(true)//黑色
                        .statusBarColor(color)
                        .init();
            }
        });
    }

    /**
     * 选择文件
     */
    private void openFileChooser(String[] types) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (types != null && types.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        // 32701 is the request code that onActivityResult matches; results with other codes leave
        // the stored callbacks pending.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.web_select_file)), 32701);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                // getActivity() can be null when the fragment is detached, and then the window and
                // bar changes are skipped.
                if (getActivity() != null) {
                    // Landscape swaps the force-not-fullscreen flag for the fullscreen flag and
                    // hides the status bar; the portrait case reverses the flags and restores a
                    // white bar with dark font.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ImmersionBar.with(getActivity()).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                if (getActivity() != null) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    ImmersionBar.with(getActivity())
                            .reset()
                            .statusBarColorInt(Color.WHITE)
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .init();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no upload is waiting, so a result that belongs to some other request
        // is ignored.
        if (null == mValueCallback && null == mValuesCallback) return;
        if (requestCode == 32701) {
            if (mValueCallback != null) {
                // A cancelled or empty pick answers null, so the page's file input is released.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                mValueCallback.onReceiveValue(result);
                // Each callback is cleared after it has been answered once, so a later result
                // cannot reach it again.
                mValueCallback = null;
            }
            if (mValuesCallback != null) {
                String dataString = data == null ? null : data.getDataString();
                ClipData clipData = data == null ? null : data.getClipData();
                Uri[] results = null;
                // A single pick arrives as the data string; when clip data is present, it replaces
                // that with every one of its items. Example: picking three files gives clip data
                // with three items, so the page receives an array of three URIs.
                if (!StringUtils.isNullOrEmpty(dataString)) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When neither source gives a URI, as for a cancelled pick, the callback gets null.
                mValuesCallback.onReceiveValue(results);
                mValuesCallback = null;
            }
        }
    }

    public boolean onBackPressed() {
        try {
            // Any exception from the web view is logged, and the press is reported as false.
            return mX5WebView.onBackPressed();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return false;

    }

    @Override
    public void onPause() {
        super.onPause();

        mX5WebView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed each time the fragment's view goes away, before the base class
        // handles its own teardown.
        mX5WebView.destroy();
        super.onDestroyView();
    }
}

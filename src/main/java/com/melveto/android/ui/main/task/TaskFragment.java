/*
 * Task tab. On first resume it loads a web page in an X5WebView. The URL is the H5 base URL plus a
 * path whose placeholders UrlUtils.replaceUserInfo fills using the task source position. Back
 * presses are offered to the web view first, and the web view is destroyed together with the
 * fragment's view.
 */
package com.melveto.android.ui.main.task;

import android.os.Bundle;

import com.melveto.android.R;
import com.melveto.android.api.ServerAddress;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.ui.base.BaseFragment;
import com.melveto.android.ui.widget.x5.X5WebView;
import com.melveto.android.utils.UrlUtils;

/**
 * 类描述：金币市场（任务H5页面）
 */
public class TaskFragment extends BaseFragment {
    private static final String TASK_PATH = "task/#/?channel={CHANNEL}&uuid={USER_UUID}&customerId={USER_CUSTOMER_ID}&position={POSITION}";

    private X5WebView mX5WebView;

    public static TaskFragment newInstance() {
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_task;
    }

    @Override
    protected boolean onLazyLoad() {
        mX5WebView = getView().findViewById(R.id.x5_web_view);
        mX5WebView.loadUrl(UrlUtils.replaceUserInfo(SourcePosition.TASK, ServerAddress.getInstance().getBaseH5Url() + TASK_PATH));
        return true;
    }

    /**
     * 页面能后退时后退并返回true
     */
    public boolean onBackPressed() {
        // Returns false before the page has loaded or after the view is destroyed, so the host
        // handles back itself.
        return mX5WebView != null && mX5WebView.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super runs; nulling the field makes later back presses return false.
        if (mX5WebView != null) {
            mX5WebView.destroy();
            mX5WebView = null;
        }
        super.onDestroyView();
    }
}

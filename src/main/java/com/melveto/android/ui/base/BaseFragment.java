/*
 * Base fragment that inflates the layout from getContentView, binds views with ButterKnife and
 * unbinds them when the view is destroyed; onLazyLoad runs on each resume until it returns true.
 */
package com.melveto.android.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有Fragment的基类：加载getContentView()的布局并绑定，第一次显示时调用onLazyLoad()
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;
    private boolean mIsLoaded;

    protected abstract int getContentView();

    /**
     * 返回true表示已加载，之后不再调用
     */
    protected boolean onLazyLoad() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Resetting here means a fragment whose view was destroyed and recreated runs onLazyLoad
        // again on its next resume.
        mIsLoaded = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsLoaded) {
            // A subclass returning false is asked again on the next resume.
            mIsLoaded = onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}

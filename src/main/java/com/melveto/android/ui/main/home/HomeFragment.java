package com.melveto.android.ui.main.home;

import android.os.Bundle;

import com.melveto.android.R;
import com.melveto.android.ui.base.BaseFragment;

/**
 * 类描述：首页
 */
public class HomeFragment extends BaseFragment {

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }
}

package com.melveto.android.ui.main.user;

import android.os.Bundle;

import com.melveto.android.R;
import com.melveto.android.ui.base.BaseFragment;

/**
 * 类描述：我的
 */
public class UserFragment extends BaseFragment {

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user;
    }
}

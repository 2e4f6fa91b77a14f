package com.melveto.android.ui.main.privilege;

import android.os.Bundle;

import com.melveto.android.R;
import com.melveto.android.ui.base.BaseFragment;

/**
 * 类描述：特权
 */
public class PrivilegeFragment extends BaseFragment {

    public static PrivilegeFragment newInstance() {
        PrivilegeFragment fragment = new PrivilegeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_privilege;
    }
}

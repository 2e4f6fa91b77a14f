/*
 * "My" tab. On first resume it wires the login and settings buttons and observes UserManager's
 * login status for the view's lifecycle. Each status change switches between the user info block
 * and the login button. It also refreshes every text from UserManager, including card number, coin
 * count and a status label chosen from three states.
 */
package com.melveto.android.ui.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.ui.base.BaseFragment;
import com.melveto.android.ui.login.LoginActivity;
import com.melveto.android.ui.settings.SettingsActivity;

/**
 * 类描述：我的，显示当前用户；未登录时显示登录按钮
 */
public class UserFragment extends BaseFragment {
    private static final int REQUEST_CODE_LOGIN = 32702;

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user;
    }

    @Override
    protected boolean onLazyLoad() {
        View view = getView();
        // Login opens for a result with this fragment's request code; the screen refreshes through
        // the observed login status.
        view.findViewById(R.id.btn_user_login).setOnClickListener(v -> LoginActivity.startForResult(this, REQUEST_CODE_LOGIN));
        view.findViewById(R.id.tv_user_settings).setOnClickListener(v -> SettingsActivity.start(getContext()));
        UserManager.getInstance().loginStatus().observe(getViewLifecycleOwner(), loggedIn -> showUser(view, loggedIn));
        return true;
    }

    private void showUser(View view, boolean loggedIn) {
        UserManager user = UserManager.getInstance();
        // All texts are set even when logged out, because only the visibility of the info block
        // changes.
        view.findViewById(R.id.ll_user_info).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_user_login).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        this.<TextView>find(R.id.tv_user_nickname).setText(user.getNickname());
        this.<TextView>find(R.id.tv_user_phone).setText(user.getPhone());
        this.<TextView>find(R.id.tv_user_card).setText(getString(R.string.user_card, user.getCardNum()));
        this.<TextView>find(R.id.tv_user_coin).setText(getString(R.string.user_coin, user.getCoin()));
        // Paid and activated maps to the activated label, paid but not activated to unactivated,
        // and any other status to unpaid.
        this.<TextView>find(R.id.tv_user_status).setText(user.getUserStatus() == UserManager.STATUS_PAID_ACTIVATED
                ? R.string.user_status_activated : user.getUserStatus() == UserManager.STATUS_PAID_UNACTIVATED
                ? R.string.user_status_unactivated : R.string.user_status_unpaid);
    }

    /**
     * Looks up in the fragment's current view, so it must only be called while that view exists.
     */
    private <T extends View> T find(int id) {
        return getView().findViewById(id);
    }
}

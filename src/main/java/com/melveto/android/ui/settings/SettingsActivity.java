/*
 * Runs the settings screen: it shows login state, version and image cache size, and handles the
 * push toggle, cache clearing, logout and the terms, privacy and account pages. onCreate sets the
 * layout, binds views with ButterKnife and creates the view model, then runs initView and
 * initData, which both depend on those three steps. The push switch's stored state lives in
 * SettingActivityModel, and each JPush on or off call is paired with writing that flag. onDestroy
 * disposes the cache-clearing subscription and dismisses any dialog still showing.
 */
package com.melveto.android.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSTurnCallBack;

import com.bumptech.glide.Glide;
import com.melveto.android.App;
import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.log.Logger;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.login.LoginActivity;
import com.melveto.android.ui.settings.account.AccountManageActivity;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.ui.widget.NormalDialog;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.ui.widget.SuperCardDialog;
import com.melveto.android.utils.FileUtils;
import com.melveto.android.utils.RxUtils;
import com.melveto.android.utils.StringUtils;

import java.io.File;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

public class SettingsActivity extends BaseActivity {

    private static final String TAG = "SettingsActivity";

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    private SettingActivityModel mViewModel;

    @BindView(R.id.sp_toolbar_settings)
    SpToolbar mSpToolbar;
    @BindView(R.id.tv_settings_version)
    TextView mTvVersion;
    @BindView(R.id.tv_settings_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.tv_settings_log_out)
    TextView mTvLogOut;
    @BindView(R.id.btn_settings_login)
    Button mBtnLogin;
    @BindView(R.id.switch_setting_jupsh)
    Switch mSwitch;

    private SuperCardDialog mLogoutDialog;
    private NormalDialog mPushDialog;
    private Disposable mClearCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, and initView must follow both the binding and the
        // view model, since it uses mSpToolbar, mSwitch and mViewModel straight away.
        ButterKnife.bind(this);
        mViewModel = new ViewModelProvider(this).get(SettingActivityModel.class);
        initView();
        initData();
    }

    private void initView() {
        mSpToolbar.setOnToolbarBackClickListener(this::finish);
        // The current state is applied at once, and later changes are then observed for this
        // activity's lifecycle, so the observer stops when the activity is destroyed.
        setLoginStatus(UserManager.getInstance().isLoggedIn());

        UserManager.getInstance().loginStatus().observe(this, this::setLoginStatus);
        // The switch starts from the stored flag, which is true when it was never set.
        if (mViewModel.getJPushSwitch()) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }
        // This is a click listener, not a checked-change listener. By the time onClick runs, the
        // Switch has already toggled itself, so each branch sets the checked state explicitly.
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored flag is on, the toggle to off is undone at once. Only the
                // dialog's positive button really turns push off and stores false.
                if (mViewModel.getJPushSwitch()) {
                    //推送开启状态
                    mSwitch.setChecked(true);
                    //弹窗提示
                    showJPushDialog();
                } else {
                    //推送停止
                    JPushUPSManager.turnOnPush(SettingsActivity.this, new UPSTurnCallBack() {
                        @Override
                        public void onResult(TokenResult tokenResult) {
                            if (tokenResult != null) {
                                Logger.d(TAG, "onPush: " + tokenResult.toString());
                            }
                        }
                    });
                    // Turning push on needs no confirmation. The switch is checked and true is
                    // stored right after the request, without waiting for the callback; the
                    // callback only logs a non-null result.
                    mSwitch.setChecked(true);
                    mViewModel.setJPushSwitch(true);
                }
            }
        });
    }

    private void initData() {
        mTvVersion.setText("2.5.9");
        setCacheSize();
    }

    /**
     * For either status, exactly one of the log-out text and the login button is visible.
     */
    private void setLoginStatus(boolean status) {
        mTvLogOut.setVisibility(status ? View.VISIBLE : View.GONE);
        mBtnLogin.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.cl_settings_tos)
    public void onTermsClicked() {
        WebActivity.start(this, null, "https://cdn.company.example/docs/service.html");
    }

    @OnClick(R.id.cl_settings_privacy_policy)
    public void onPrivacyPolicyClicked() {
        WebActivity.start(this, null, "https://cdn.company.example/docs/privacy.html");
    }

    @OnClick(R.id.cl_settings_account_manage)
    public void onAccountManageClicked() {
        // Users who are not logged in go to login instead of account management.
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            AccountManageActivity.start(this);
        }
    }

    @OnClick(R.id.cl_settings_clean_cache)
    public void onCleanCacheClicked() {
        // Glide's clearDiskCache must not run on the main thread, so the call sits inside a Single
        // that is composed with RxUtils.singleIOToMain before it is subscribed.
        mClearCache = Single.<Boolean>create(emitter -> {
            try {
                Glide.get(App.getInstance()).clearDiskCache();
                emitter.onSuccess(true);
            } catch (Exception e) {
                Logger.e(TAG, e);
                emitter.onError(e);
            }
        }).compose(RxUtils.singleIOToMain()).subscribe(success -> setCacheSize(), throwable -> {
            setCacheSize();
        });
    }

    @OnClick(R.id.tv_settings_log_out)
    public void onLogOutClicked() {
        // The negative button, labelled with R.string.ok, performs the logout, while the positive
        // button, labelled with the cancel string, only dismisses. Because the dialog is not
        // cancelable, the user must pick one of the two.
        mLogoutDialog = new SuperCardDialog.Builder(this)
                .setMessage(getString(R.string.settings_logout_conform))
                .setCancelable(false)
                .setNegative(getString(R.string.ok), dialog -> {
                    UserManager.getInstance().logout();
                    dialog.dismiss();
                })
                .setPositive(getString(R.string.settings_logout_cancel), DialogInterface::dismiss)
                .build();
        mLogoutDialog.show();
    }

    @OnClick(R.id.btn_settings_login)
    public void onLoginClicked() {
        LoginActivity.start(this);
    }

    private void setCacheSize() {
        // The size of Glide's photo cache directory is computed on the calling thread through
        // FileUtils.getFolderSize and formatted by StringUtils.formatSize.
        File cacheDir = Glide.getPhotoCacheDir(this);
        long size = FileUtils.getFolderSize(cacheDir);
        mTvCacheSize.setText(StringUtils.formatSize(size));
    }

    /**
     * 显示极光推送通知状态提示框
     */
    private void showJPushDialog() {
        // Shown only when the user tries to switch push off. The dialog is not cancelable, so its
        // buttons decide the outcome.
        mPushDialog = new NormalDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tips_title))
                .setMessage(getString(R.string.dialog_jupsh_tips_message))
                .setCancelable(false)
                .setNegative(getString(R.string.dialog_negative), new NormalDialog.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClicked(DialogInterface dialog) {
                        dialog.dismiss();
                        // Cancelling keeps push on and re-asserts the checked state.
                        mSwitch.setChecked(true);
                    }
                })
                .setPositive(getString(R.string.dialog_positive), new NormalDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClicked(DialogInterface dialog) {
                        // Confirming requests push off, unchecks the switch and stores false, so
                        // the next click takes the turn-on branch.
                        JPushUPSManager.turnOffPush(SettingsActivity.this, new UPSTurnCallBack() {
                            @Override
                            public void onResult(TokenResult tokenResult) {
                                if (tokenResult != null) {
                                    Logger.d(TAG, "offPush: " + tokenResult.toString());
                                }
                            }
                        });
                        mSwitch.setChecked(false);
                        mViewModel.setJPushSwitch(false);
                        dialog.dismiss();
                    }
                }).build();
        mPushDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the pending callback from calling setCacheSize on the views of the
        // destroyed activity.
        if (mClearCache != null && !mClearCache.isDisposed()) {
            mClearCache.dispose();
            mClearCache = null;
        }

        // Dialogs that are still showing are dismissed, so their windows are not left attached to
        // a finished activity.
        if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
            mLogoutDialog.dismiss();
            mLogoutDialog = null;
        }
        if (mPushDialog != null && mPushDialog.isShowing()) {
            mPushDialog.dismiss();
            mPushDialog = null;
        }
    }
}

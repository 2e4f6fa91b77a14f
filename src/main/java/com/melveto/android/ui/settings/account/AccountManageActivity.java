/*
 * Shows whether the signed-in user has linked a phone number and two third-party logins, and lets
 * them link whichever is still missing. Three LiveData streams from UserManager drive each row's
 * enabled state, label, text colour and arrow, so the rows redraw themselves whenever binding
 * state changes. Tapping an unlinked third-party row first requires a linked phone, then runs
 * ThirdPart login, passes the returned code to bindThirdPart, and closes the screen once the
 * server reports SUCCESS. ButterKnife.bind in onCreate must run before initView, because initView
 * uses the bound fields.
 */
package com.melveto.android.ui.settings.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melveto.android.R;
import com.melveto.android.api.ApiResult;
import com.melveto.android.config.UserManager;
import com.melveto.android.thirdpart.ThirdPart;
import com.melveto.android.thirdpart.login.ThirdPartLoginException;
import com.melveto.android.thirdpart.login.ThirdPartLoginType;
import com.melveto.android.thirdpart.login.ali.AliLoginResponse;
import com.melveto.android.thirdpart.login.callback.IThirdPartLoginCallback;
import com.melveto.android.thirdpart.login.wx.WXLoginResponse;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.bind.BindPhoneActivity;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.utils.StringUtils;

import java.util.Locale;

/**
 * 账户管理
 */
public class AccountManageActivity extends BaseActivity {
    private static final String TAG = "AccountManageActivity";

    @BindView(R.id.sp_toolbar_account_manage)
    SpToolbar mSpToolbar;
    @BindView(R.id.cl_account_manage_phone)
    ConstraintLayout mClPhone;
    @BindView(R.id.tv_account_manage_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_account_manage_phone_arrow)
    ImageView mIvPhoneArrow;
    @BindView(R.id.cl_account_manage_wechat)
    ConstraintLayout mClWechat;
    @BindView(R.id.tv_account_manage_wechat)
    TextView mTvWechat;
    @BindView(R.id.iv_account_manage_wechat_arrow)
    ImageView mIvWechatArrow;
    @BindView(R.id.cl_account_manage_alipay)
    ConstraintLayout mClAlipay;
    @BindView(R.id.tv_account_manage_alipay)
    TextView mTvAlipay;
    @BindView(R.id.iv_account_manage_alipay_arrow)
    ImageView mIvAlipayArrow;

    /**
     * Filled from R.color.colorText during ButterKnife.bind; used as the label colour for rows
     * that are already linked.
     */
    @BindColor(R.color.colorText)
    int mTextColor;
    /**
     * Label colour for rows that are not linked yet, parsed once per activity instance.
     */
    private int mUnbindColor = Color.parseColor("#6C6C6C");


    /**
     * Launches the screen with a bare intent; no extras are passed or read.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountManageActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        // Must follow setContentView so the annotated fields resolve against the inflated layout,
        // and precede initView, which dereferences them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mSpToolbar.setOnToolbarBackClickListener(this::finish);
        // Observers are tied to this activity's lifecycle, so updates stop after it is destroyed
        // and the current value is delivered on start.
        UserManager.getInstance().getPhoneLiveData()
                .observe(this, phone -> {
                    // A null or empty phone counts as unlinked, e.g. "" leaves the row enabled
                    // with the unbound label, mUnbindColor and a visible arrow.
                    boolean isBinding = !StringUtils.isNullOrEmpty(phone);
                    // Disabling a linked row keeps taps from reaching onBindPhoneClicked, so only
                    // an unlinked phone row opens BindPhoneActivity.
                    mClPhone.setEnabled(!isBinding);
                    mTvPhone.setText(isBinding ? phone : getString(R.string.account_manage_unbind));
                    mTvPhone.setTextColor(isBinding ? mTextColor : mUnbindColor);
                    mIvPhoneArrow.setVisibility(isBinding ? View.GONE : View.VISIBLE);
                });

        UserManager.getInstance().isBindWXLiveData()
                .observe(this, isBinding -> {
                    mClWechat.setEnabled(!isBinding);
                    // Linked third-party rows show a fixed "bound" string rather than an account
                    // name.
                    mTvWechat.setText(isBinding ? getString(R.string.account_manager_bind) : getString(R.string.account_manage_unbind));
                    mTvWechat.setTextColor(isBinding ? mTextColor : mUnbindColor);
                    mIvWechatArrow.setVisibility(isBinding ? View.GONE : View.VISIBLE);
                });

        // The mClAlipay row follows isBindTaobaoLiveData, matching the TAOBAO login type used in
        // onBindAlipayClicked.
        UserManager.getInstance().isBindTaobaoLiveData()
                .observe(this, isBinding -> {
                    mClAlipay.setEnabled(!isBinding);
                    mTvAlipay.setText(isBinding ? getString(R.string.account_manager_bind) : getString(R.string.account_manage_unbind));
                    mTvAlipay.setTextColor(isBinding ? mTextColor : mUnbindColor);
                    mIvAlipayArrow.setVisibility(isBinding ? View.GONE : View.VISIBLE);
                });
    }


    @OnClick(R.id.cl_account_manage_phone)
    public void onBindPhoneClicked() {
        BindPhoneActivity.start(this);
    }

    @OnClick(R.id.cl_account_manage_wechat)
    public void onBindWechatClicked(View view) {
        // Clickability is switched off before any work and restored on every exit path, so
        // repeated taps cannot start a second login while one is pending.
        view.setClickable(false);
        // A phone must be linked before any third-party account can be bound; otherwise the user
        // only gets a toast.
        if (!UserManager.getInstance().isBindPhone()) {
            showShortToast(R.string.account_manage_bind_phone);
            view.setClickable(true);
            return;
        }

        ThirdPart.getInstance().login(this, ThirdPartLoginType.WECHAT, new IThirdPartLoginCallback<WXLoginResponse>() {
            @Override
            public void onSuccess(WXLoginResponse response) {
                // The login code is handed to the server here; clickability comes back
                // immediately, not after the server answers.
                bindThirdPart(ThirdPartLoginType.WECHAT, response.getCode());
                view.setClickable(true);
            }

            @Override
            public void onCancel() {
                view.setClickable(true);
            }

            @Override
            public void onFailure(ThirdPartLoginException e) {
                view.setClickable(true);
                String msg = e.getMessage();
                if (!StringUtils.isNullOrEmpty(msg)) {
                    // With a message the toast reads "message: code", e.g. message "denied" and
                    // code -2 give "denied: -2".
                    showShortToast(String.format(Locale.getDefault(), "%s: %d", msg, e.getCode()));
                } else {
                    // Without a message, the code alone is formatted into the error_unknown
                    // string.
                    showShortToast(getString(R.string.error_unknown, e.getCode()));
                }
            }
        });
    }

    @OnClick(R.id.cl_account_manage_alipay)
    public void onBindAlipayClicked(View view) {
        view.setClickable(false);
        if (!UserManager.getInstance().isBindPhone()) {
            showShortToast(R.string.account_manage_bind_phone);
            view.setClickable(true);
            return;
        }

        // Same flow as the WeChat row, but the bind value is AliLoginResponse.getResult() instead
        // of a code.
        ThirdPart.getInstance().login(this, ThirdPartLoginType.TAOBAO, new IThirdPartLoginCallback<AliLoginResponse>() {
            @Override
            public void onSuccess(AliLoginResponse response) {
                bindThirdPart(ThirdPartLoginType.TAOBAO, response.getResult());
                view.setClickable(true);
            }

            @Override
            public void onCancel() {
                view.setClickable(true);
            }

            @Override
            public void onFailure(ThirdPartLoginException e) {
                view.setClickable(true);
                String msg = e.getMessage();
                if (!StringUtils.isNullOrEmpty(msg)) {
                    showShortToast(String.format(Locale.getDefault(), "%s: %d", msg, e.getCode()));
                } else {
                    showShortToast(getString(R.string.error_unknown, e.getCode()));
                }
            }
        });
    }

    /**
     * Each call registers a new lifecycle-bound observer on the LiveData returned by
     * UserManager.bindThirdPart for this request.
     */
    private void bindThirdPart(ThirdPartLoginType type, String code) {
        UserManager.getInstance().bindThirdPart(type, code).observe(this,
                new Observer<ApiResult<?>>() {
                    @Override
                    public void onChanged(ApiResult<?> result) {
                        switch (result.getStatus()) {
                            case SUCCESS:
                                showShortToast(R.string.account_manage_bind_success);
                                // A successful bind closes the screen; the linked state then
                                // appears through the UserManager LiveData the next time the
                                // screen opens.
                                finish();
                                break;
                            case ERROR:
                                showShortToast(result.getMsg());
                                break;
                            // Any other status is ignored, so only SUCCESS and ERROR produce
                            // feedback.
                            default:
                                break;
                        }
                    }
                }
        );
    }
}

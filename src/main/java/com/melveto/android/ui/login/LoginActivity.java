/*
 * Drives a sign-in screen that takes a phone number plus an SMS code, offers two third-party
 * sign-in routes, and links to policy pages. Text watchers on the two fields enable or disable the
 * get-code label and the login button. Tapping get-code starts a countdown and stores the send
 * time in LoginViewModel, so onResume can restart the countdown from server time. Login calls go
 * to UserManager and return results observed with this activity as lifecycle owner; on SUCCESS the
 * activity sets RESULT_OK and finishes. Every login route is refused until the terms checkbox is
 * ticked.
 */
package com.melveto.android.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.constants.Constants;
import com.melveto.android.thirdpart.ThirdPart;
import com.melveto.android.thirdpart.login.ThirdPartLoginException;
import com.melveto.android.thirdpart.login.ThirdPartLoginType;
import com.melveto.android.thirdpart.login.ali.AliLoginResponse;
import com.melveto.android.thirdpart.login.callback.IThirdPartLoginCallback;
import com.melveto.android.thirdpart.login.wx.WXLoginResponse;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.utils.RegexUtils;
import com.melveto.android.utils.ServerTimer;
import com.melveto.android.utils.SpanUtils;
import com.melveto.android.utils.StringUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 登录.
 */

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Filled in by LoginActivity_ViewBinding during ButterKnife.bind, so none of these view fields
     * may be read before onCreate binds them.
     */
    @BindView(R.id.et_login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.et_login_verification_code)
    EditText mEtLoginVerificationCode;
    @BindView(R.id.tv_login_verification_code)
    TextView mTvLoginVerificationCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_login_tos)
    TextView mTvTermOfService;
    @BindView(R.id.cbx_login_tos)
    CheckBox mCBXService;
    @BindView(R.id.tv_login_tips_for_cbx)
    TextView mTvCbxTip;

    /**
     * Text colour for the get-code label and login button when they are enabled; the disabled
     * states use other colours.
     */
    @BindColor(R.color.colorText)
    int mTextColor;

    /** 用于获取验证码时的倒计时 */
    private CountDownTimer mCountDownTimer;

    /**
     * Comes from ViewModelProvider, so the recorded send time survives a configuration change that
     * recreates this activity.
     */
    private LoginViewModel mViewModel;

    /**
     * 启动登录界面.
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The two startForResult overloads let the caller learn about a successful login through
     * RESULT_OK, which the SUCCESS branches set before finishing.
     */
    public static void startForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the views up in the content that call
        // inflates, and must precede initView, which uses mTvTermOfService.
        ButterKnife.bind(this);

        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        long currentTime = ServerTimer.getInstance().getServerTime();
        // Restarts the countdown only while the interval since the last send has not passed. If
        // the interval were 60000 ms and the code was sent 20000 ms ago, remain is 60000 - 20000 =
        // 40000 ms.
        if (currentTime < mViewModel.getLastLoginSMSCodeSendTime() + Constants.SMS_SEND_INTERVAL) {
            long remain = Constants.SMS_SEND_INTERVAL - (currentTime - mViewModel.getLastLoginSMSCodeSendTime());
            startCountDown(remain);
        }
    }

    private void initView() {
        // Builds the terms line from four appended segments: plain prefix, clickable privacy link,
        // plain joiner, and clickable terms link, each at size 12.
        SpanUtils.with(mTvTermOfService)
                .append(getString(R.string.login_tos_prefix))
                .setForegroundColor(Color.parseColor("#9B9B9B"))
                .setFontSize(12, true)
                .append(getString(R.string.link_text_privacy_policy))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The super call applies the default link styling; this override then sets
                        // the link colour and removes the underline ClickableSpan would otherwise
                        // draw.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#4E70F6"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                        // Clickability is switched off only around the WebActivity.start call and
                        // then immediately restored.
                        view.setClickable(false);
                        WebActivity.start(LoginActivity.this, null, "https://cdn.loginhost.example/privacy.html");
                        view.setClickable(true);
                    }
                })
                .setFontSize(12, true)
                .append(getString(R.string.login_tos_and))
                .setForegroundColor(Color.parseColor("#9B9B9B"))
                .setFontSize(12, true)
                .append(getString(R.string.link_text_term_of_service))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#4E70F6"));
                        ds.setUnderlineText(false);
                    }

                    // Same as the privacy link, but opens the service terms page.
                    @Override
                    public void onClick(@NonNull View view) {
                        view.setClickable(false);
                        WebActivity.start(LoginActivity.this, null, "https://cdn.loginhost.example/service.html");
                        view.setClickable(true);
                    }
                })
                .setFontSize(12, true)
                .create();
    }

    private void initData() {

    }

    /**
     * INVISIBLE rather than GONE keeps the tip's layout space, so nearby views do not shift when
     * it appears.
     */
    private void showCBXTips(boolean show) {
        if (show) {
            mTvCbxTip.setVisibility(View.VISIBLE);
            mTvCbxTip.setText(R.string.login_tos_policies_and_terms);
        } else {
            mTvCbxTip.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_login_cancel)
    public void onCancelClicked() {
        finish();
    }

    /**
     * The countdown starts and the send time is recorded before the request is made. On ERROR,
     * both are rolled back and the label is reset, so the user can ask again at once. The tapped
     * view stays unclickable until the request reports SUCCESS or ERROR.
     */
    @OnClick(R.id.tv_login_verification_code)
    public void onGetVerificationCodeClicked(View v) {
        String phone = mEtLoginPhone.getText().toString();
        if (!RegexUtils.isPhone(phone)) {
            showShortToast(R.string.login_incorrect_format_of_phone_number);
            return;
        }
        startCountDown(Constants.SMS_SEND_INTERVAL);
        mViewModel.setLastLoginSMSCodeSendTime(ServerTimer.getInstance().getServerTime());
        v.setClickable(false);
        UserManager.getInstance().requestCode(UserManager.CODE_TYPE_LOGIN, phone)
                .observe(this, result -> {
                    switch (result.getStatus()) {
                        case SUCCESS:
                            showShortToast(R.string.the_verification_code_was_sent_successfully);
                            // Moves focus to the code field so the user can type the received code
                            // straight away.
                            mEtLoginVerificationCode.setFocusable(true);
                            mEtLoginVerificationCode.requestFocus();
                            v.setClickable(true);
                            break;
                        case ERROR:
                            showShortToast(result.getMsg());
                            mViewModel.removeLastLoginSMSCodeSendTime();
                            stopCountDown();
                            resetVerificationCode();
                            v.setClickable(true);
                            break;
                    }
                });
    }

    /**
     * Runs on every edit of the phone field. The label is enabled whenever the number passes
     * RegexUtils.isPhone; the button also needs a non-empty code. For example, a valid number with
     * an empty code enables the label but leaves the button disabled with white text. While a
     * countdown is running, its next tick disables the label again.
     */
    @OnTextChanged(R.id.et_login_phone)
    public void onPhoneChanged(CharSequence phone) {
        String strPhone = phone.toString();
        String verificationCode = mEtLoginVerificationCode.getText().toString();

        boolean isPhoneValid = RegexUtils.isPhone(strPhone);
        mTvLoginVerificationCode.setEnabled(isPhoneValid);
        mTvLoginVerificationCode.setTextColor(isPhoneValid ? mTextColor : Color.parseColor("#CCCCCC"));
        mBtnLogin.setEnabled(isPhoneValid && !StringUtils.isNullOrEmpty(verificationCode));
        mBtnLogin.setTextColor(isPhoneValid && !StringUtils.isNullOrEmpty(verificationCode) ? mTextColor : Color.WHITE);
    }

    /**
     * setText triggers the phone watcher, so clearing also disables the get-code label and the
     * login button.
     */
    @OnClick(R.id.iv_login_clear)
    public void onClearClicked() {
        mEtLoginPhone.setText("");
    }

    /**
     * Uses the same login-button rule as onPhoneChanged but leaves the get-code label untouched.
     */
    @OnTextChanged(R.id.et_login_verification_code)
    public void onVerificationCodeChanged(CharSequence code) {
        String strPhone = mEtLoginPhone.getText().toString();
        String verificationCode = code.toString();

        boolean isPhoneValid = RegexUtils.isPhone(strPhone);
        mBtnLogin.setEnabled(isPhoneValid && !StringUtils.isNullOrEmpty(verificationCode));
        mBtnLogin.setTextColor((isPhoneValid && !StringUtils.isNullOrEmpty(verificationCode)) ? mTextColor : Color.WHITE);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked(View v) {
        v.setClickable(false);
        String phone = mEtLoginPhone.getText().toString();
        if (!RegexUtils.isPhone(phone)) {
            showShortToast(R.string.login_incorrect_format_of_phone_number);
            v.setClickable(true);
            return;
        }
        String verificationCode = mEtLoginVerificationCode.getText().toString();
        if (StringUtils.isNullOrEmpty(verificationCode)) {
            showShortToast(R.string.login_please_fill_in_the_correct_verification_code);
            v.setClickable(true);
            return;
        }
        if (!mCBXService.isChecked()) {
            showCBXTips(true);
            v.setClickable(true);
            return;
        }

        UserManager.getInstance().login(phone, verificationCode)
                .observe(this, result -> {
                    switch (result.getStatus()) {
                        case SUCCESS:
                            showShortToast(R.string.login_success);
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;
                        case ERROR:
                            showShortToast(result.getMsg());
                            v.setClickable(true);
                            break;
                    }
                });
    }

    @OnClick(R.id.tv_login_problem)
    public void onProblemClicked() {
        WebActivity.start(this, null, "http://mob.loginhost.example/feedback");
    }

    /**
     * Shows the terms tip instead of starting the third-party flow when the box is unticked. Every
     * callback outcome makes the view clickable again.
     */
    @OnClick(R.id.tv_login_wechat)
    public void onWechatLoginClicked(View v) {
        v.setClickable(false);
        if (!mCBXService.isChecked()) {
            showCBXTips(true);
            v.setClickable(true);
            return;
        }
        ThirdPart.getInstance().login(this, ThirdPartLoginType.WECHAT, new IThirdPartLoginCallback<WXLoginResponse>() {
            @Override
            public void onSuccess(WXLoginResponse response) {
                // The code from the WECHAT response becomes the token sent to
                // UserManager.thirdPartLogin.
                thirdPartLogin(ThirdPartLoginType.WECHAT, response.getCode());
                v.setClickable(true);
            }

            @Override
            public void onCancel() {
                v.setClickable(true);
            }

            @Override
            public void onFailure(ThirdPartLoginException e) {
                v.setClickable(true);
                // With a message, the toast reads message then code, e.g. "denied" and code 3 give
                // "denied: 3"; with no message, the code is shown through the error_unknown
                // string.
                String msg = e.getMessage();
                if (!StringUtils.isNullOrEmpty(msg)) {
                    showShortToast(String.format(Locale.getDefault(), "%s: %d", msg, e.getCode()));
                } else {
                    showShortToast(getString(R.string.error_unknown, e.getCode()));
                }
            }
        });
    }

    @OnClick(R.id.tv_login_alipay)
    public void onAliPayLoginClicked(View v) {
        v.setClickable(false);
        if (!mCBXService.isChecked()) {
            showCBXTips(true);
            v.setClickable(true);
            return;
        }
        // Uses the TAOBAO login type, and passes the response's getResult value as the token.
        ThirdPart.getInstance().login(this, ThirdPartLoginType.TAOBAO, new IThirdPartLoginCallback<AliLoginResponse>() {
            @Override
            public void onSuccess(AliLoginResponse response) {
                thirdPartLogin(ThirdPartLoginType.TAOBAO, response.getResult());
                v.setClickable(true);
            }

            @Override
            public void onCancel() {
                v.setClickable(true);
            }

            @Override
            public void onFailure(ThirdPartLoginException e) {
                v.setClickable(true);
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
     * Exchanges a third-party token for a session. On ERROR it only shows the message, since the
     * tapped view was already made clickable in the callback.
     */
    private void thirdPartLogin(ThirdPartLoginType type, String token) {
        UserManager.getInstance().thirdPartLogin(type, token)
                .observe(this, result -> {
                    switch (result.getStatus()) {
                        case SUCCESS:
                            showShortToast(R.string.login_success);
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;
                        case ERROR:
                            showShortToast(result.getMsg());
                            break;
                    }
                });
    }

    /**
     * Ticks once per second until remain has elapsed, then restores the label. A running timer is
     * cancelled first, and the new one is kept in mCountDownTimer so stopCountDown can cancel it.
     */
    private void startCountDown(long remain) {
        stopCountDown();
        // Ticks every 1000 ms. The label shows whole seconds rounded down, so 59500 ms left is
        // shown as 59.
        mCountDownTimer = new CountDownTimer(remain, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                setVerificationCodeCountDown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                resetVerificationCode();
            }
        };
        mCountDownTimer.start();
    }

    private void stopCountDown() {
        // The null check and reset make repeated calls harmless, including from onDestroy after an
        // ERROR has already stopped the timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Disabling the label during the countdown blocks a new send until onFinish or an ERROR calls
     * resetVerificationCode.
     */
    private void setVerificationCodeCountDown(long timeInMillis) {
        mTvLoginVerificationCode.setEnabled(false);
        mTvLoginVerificationCode.setText(getString(R.string.count_down_seconds, TimeUnit.MILLISECONDS.toSeconds(timeInMillis)));
        mTvLoginVerificationCode.setTextColor(getResources().getColor(R.color.colorGray));
    }

    private void resetVerificationCode() {
        mTvLoginVerificationCode.setEnabled(true);
        mTvLoginVerificationCode.setText(getString(R.string.login_get_verification_code));
        mTvLoginVerificationCode.setTextColor(getResources().getColor(R.color.colorText));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its ticks stop updating the label after the activity is destroyed.
        stopCountDown();
    }
}

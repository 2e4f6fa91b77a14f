/*
 * Connects LoginActivity's annotated view fields, colour field and handler methods to the laid-out
 * views, and later detaches them. The constructor finds each required view by id and casts it into
 * the target field. It adds TextWatchers that forward text changes and click listeners that
 * forward taps. Each view that gets a listener is also stored here, so unbind can remove that
 * exact listener. unbind may run once; a second call throws.
 */
package com.melveto.android.ui.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private LoginActivity target;

    private View phoneView;
    private TextWatcher phoneTextWatcher;
    private View verificationCodeView;
    private TextWatcher verificationCodeTextWatcher;
    private View getCodeView;
    private View loginView;
    private View cancelView;
    private View clearView;
    private View problemView;
    private View wechatView;
    private View alipayView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must be set
     * before this runs.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming this field and method if the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.et_login_phone, "field 'mEtLoginPhone' and method 'onPhoneChanged'");
        target.mEtLoginPhone = Utils.castView(view, R.id.et_login_phone, "field 'mEtLoginPhone'", EditText.class);
        phoneView = view;
        // Only onTextChanged forwards, passing the new text, so the handler sees the field's
        // current content; the other two callbacks do nothing.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneChanged(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_login_verification_code, "field 'mEtLoginVerificationCode' and method 'onVerificationCodeChanged'");
        target.mEtLoginVerificationCode = Utils.castView(view, R.id.et_login_verification_code, "field 'mEtLoginVerificationCode'", EditText.class);
        verificationCodeView = view;
        verificationCodeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onVerificationCodeChanged(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(verificationCodeTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_login_verification_code, "field 'mTvLoginVerificationCode' and method 'onGetVerificationCodeClicked'");
        target.mTvLoginVerificationCode = Utils.castView(view, R.id.tv_login_verification_code, "field 'mTvLoginVerificationCode'", TextView.class);
        getCodeView = view;
        // DebouncingOnClickListener collapses rapid repeat clicks, so the handler runs once per
        // burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetVerificationCodeClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onLoginClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClicked(v);
            }
        });
        // These three views have no handler, so they only fill the target's fields and are not
        // kept here.
        target.mTvTermOfService = Utils.findRequiredViewAsType(source, R.id.tv_login_tos, "field 'mTvTermOfService'", TextView.class);
        target.mCBXService = Utils.findRequiredViewAsType(source, R.id.cbx_login_tos, "field 'mCBXService'", CheckBox.class);
        target.mTvCbxTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tips_for_cbx, "field 'mTvCbxTip'", TextView.class);
        // The cancel, clear, problem and two third-party views are only found to attach click
        // handlers; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.iv_login_cancel, "method 'onCancelClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_clear, "method 'onClearClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_problem, "method 'onProblemClicked'");
        problemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProblemClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_wechat, "method 'onWechatLoginClicked'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWechatLoginClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_alipay, "method 'onAliPayLoginClicked'");
        alipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAliPayLoginClicked(v);
            }
        });

        Context context = source.getContext();
        // Fills the activity's @BindColor field from the resource through the view's context.
        target.mTextColor = ContextCompat.getColor(context, R.color.colorText);
    }

    @Override
    public void unbind() {
        // Copies target to a local, then nulls the field, so this unbind can proceed while any
        // later call sees null and throws.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clears the activity's view fields so it stops holding views after unbind.
        target.mEtLoginPhone = null;
        target.mEtLoginVerificationCode = null;
        target.mTvLoginVerificationCode = null;
        target.mBtnLogin = null;
        target.mTvTermOfService = null;
        target.mCBXService = null;
        target.mTvCbxTip = null;

        ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
        // Watchers are removed by the same instance that was added, which is why each one is kept
        // in a field.
        phoneTextWatcher = null;
        phoneView = null;
        ((TextView) verificationCodeView).removeTextChangedListener(verificationCodeTextWatcher);
        verificationCodeTextWatcher = null;
        verificationCodeView = null;
        // Clears click listeners so the views stop referring back to the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        problemView.setOnClickListener(null);
        problemView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        alipayView.setOnClickListener(null);
        alipayView = null;
    }
}

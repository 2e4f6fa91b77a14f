/*
 * Binds a phone number to the account in two steps. The code button checks the number's format,
 * then asks UserManager for a bind-type code and observes the returned LiveData. The bind button
 * sends the number and code the same way. Each button disables itself while its request runs. An
 * error re-enables it at once, a sent code re-enables it only after Constants.SMS_SEND_INTERVAL,
 * and a successful bind closes the screen. Observers are tied to this activity's lifecycle, so
 * results that arrive after it is destroyed are not handled.
 */
package com.melveto.android.ui.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.constants.Constants;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.utils.RegexUtils;

/**
 * 绑定手机号：获取绑定验证码后绑定到当前账户
 */
public class BindPhoneActivity extends BaseActivity {
    private EditText mEtPhone;
    private EditText mEtCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        this.<SpToolbar>findViewById(R.id.sp_toolbar_bind_phone).setOnToolbarBackClickListener(this::finish);
        mEtPhone = findViewById(R.id.et_bind_phone);
        mEtCode = findViewById(R.id.et_bind_phone_code);
        findViewById(R.id.tv_bind_phone_code).setOnClickListener(this::onGetCodeClicked);
        findViewById(R.id.btn_bind_phone).setOnClickListener(this::onBindClicked);
    }

    private void onGetCodeClicked(View v) {
        String phone = mEtPhone.getText().toString();
        // Only the number's format is checked locally, before any request is made.
        if (!RegexUtils.isPhone(phone)) {
            showShortToast(R.string.login_incorrect_format_of_phone_number);
            return;
        }
        // Disabling the button stops repeat requests while one is pending.
        v.setEnabled(false);
        UserManager.getInstance().requestCode(UserManager.CODE_TYPE_BIND_PHONE, phone).observe(this, result -> {
            switch (result.getStatus()) {
                case SUCCESS:
                    showShortToast(R.string.the_verification_code_was_sent_successfully);
                    // Keeps the button off for the send interval, so a new code cannot be
                    // requested before it ends.
                    v.postDelayed(() -> v.setEnabled(true), Constants.SMS_SEND_INTERVAL);
                    break;
                case ERROR:
                    showShortToast(result.getMsg());
                    v.setEnabled(true);
                    break;
                // Any other status changes nothing, and the button stays disabled.
                default:
                    break;
            }
        });
    }

    private void onBindClicked(View v) {
        v.setEnabled(false);
        // The number and code are sent exactly as typed; if the server rejects them, its message
        // is shown.
        UserManager.getInstance().bindPhone(mEtPhone.getText().toString(), mEtCode.getText().toString()).observe(this, result -> {
            switch (result.getStatus()) {
                case SUCCESS:
                    showShortToast(R.string.account_manage_bind_success);
                    // Finishing returns to the previous screen once the bind succeeds.
                    finish();
                    break;
                case ERROR:
                    showShortToast(result.getMsg());
                    v.setEnabled(true);
                    break;
                default:
                    break;
            }
        });
    }
}

/*
 * Gate screen that opens login for a result when first created. It starts the main screen only
 * when login returns RESULT_OK, and it finishes itself on every result, so leaving login without
 * success closes it.
 */
package com.melveto.android.ui.impose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.login.LoginActivity;
import com.melveto.android.ui.main.MainActivity;

/**
 * 强制登录：登录成功后进入主页面，未登录离开时退出应用
 */
public class ImposeLoginActivity extends BaseActivity {
    private static final int REQUEST_CODE_LOGIN = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImposeLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping the launch after recreation stops a second login screen from opening, since the
        // first one's result still arrives here.
        if (savedInstanceState == null) {
            LoginActivity.startForResult(this, REQUEST_CODE_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            MainActivity.start(this);
        }
        // Runs for any request code or result code.
        finish();
    }
}

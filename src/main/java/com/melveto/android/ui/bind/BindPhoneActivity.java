package com.melveto.android.ui.bind;

import android.content.Context;
import android.content.Intent;

import com.melveto.android.ui.base.BaseActivity;

public class BindPhoneActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }
}

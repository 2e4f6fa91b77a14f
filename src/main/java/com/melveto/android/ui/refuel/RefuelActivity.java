package com.melveto.android.ui.refuel;

import android.content.Context;
import android.content.Intent;

import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.constants.SourcePosition;

public class RefuelActivity extends BaseActivity {

    public static void start(Context context, SourcePosition position) {
        context.startActivity(new Intent(context, RefuelActivity.class));
    }
}

package com.melveto.android.ui.sale;

import android.content.Context;
import android.content.Intent;

import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.constants.SourcePosition;

public class FlashSaleActivity extends BaseActivity {

    public static void start(Context context, SourcePosition position) {
        context.startActivity(new Intent(context, FlashSaleActivity.class));
    }
}

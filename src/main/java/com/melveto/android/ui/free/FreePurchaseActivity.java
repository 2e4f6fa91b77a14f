package com.melveto.android.ui.free;

import android.content.Context;
import android.content.Intent;

import com.melveto.android.ui.base.BaseActivity;

public class FreePurchaseActivity extends BaseActivity {

    public static void start(Context context, int bizType, int contentId, int bizId, int goodsId, long activityId) {
        context.startActivity(new Intent(context, FreePurchaseActivity.class));
    }
}

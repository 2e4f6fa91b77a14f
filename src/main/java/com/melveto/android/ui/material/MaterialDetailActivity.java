package com.melveto.android.ui.material;

import android.content.Context;
import android.content.Intent;

import com.melveto.android.ui.base.BaseActivity;

public class MaterialDetailActivity extends BaseActivity {

    public static void start(Context context, int bizType, int contentId, int bizId, int materialsId) {
        context.startActivity(new Intent(context, MaterialDetailActivity.class));
    }
}

/*
 * androidx.startup initializer that sets up AppConfig first, then UMeng using AppConfig's log
 * flag, and declares no dependencies.
 */
package com.melveto.android.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import com.melveto.android.config.AppConfig;
import com.melveto.android.utils.UMengUtils;

import java.util.Collections;
import java.util.List;

/**
 * 同意隐私政策后初始化环境配置和第三方SDK
 */
public class ThirdPartInitializer implements Initializer<Boolean> {

    @Override
    public Boolean create(Context context) {
        // Runs before initUMeng so showLog is read from the config initialized on this line.
        AppConfig.getInstance().init(context);
        UMengUtils.initUMeng(context, AppConfig.getInstance().showLog());
        return true;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}

/*
 * androidx.startup initializer that starts JrAdManager with the context and app id and waits on no
 * other initializer.
 */
package com.melveto.android.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import com.joyreach.iadsdk.JrAdManager;

import java.util.Collections;
import java.util.List;

/**
 * 同意隐私政策后初始化广告SDK
 */
public class AdInitializer implements Initializer<Boolean> {
    private static final String JR_APP_ID = "YOUR_JR_APP_ID";

    @Override
    public Boolean create(Context context) {
        JrAdManager.getInstance().init(context, JR_APP_ID);
        // Returns true once init returns; an exception thrown by init propagates instead.
        return true;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}

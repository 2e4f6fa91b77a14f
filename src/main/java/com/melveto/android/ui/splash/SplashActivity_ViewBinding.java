/*
 * Assigns three views of a SplashActivity to its fields by id and clears them again in unbind. The
 * one-argument constructor looks them up from the activity window's decor view. A missing view or
 * a wrong type fails during the lookup.
 */
package com.melveto.android.ui.splash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.android.R;

/**
 * Binds SplashActivity's ad area, ad container and slogan.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view is the root of the whole window, so any view in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mLlSplashAd = Utils.findRequiredViewAsType(source, R.id.ll_splash_ad, "field 'mLlSplashAd'", LinearLayout.class);
        target.mLlSplashAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_splash_ad_container, "field 'mLlSplashAdContainer'", LinearLayout.class);
        target.mTvSplashSlogan = Utils.findRequiredViewAsType(source, R.id.tv_splash_slogan, "field 'mTvSplashSlogan'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // unbind works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlSplashAd = null;
        target.mLlSplashAdContainer = null;
        target.mTvSplashSlogan = null;
    }
}

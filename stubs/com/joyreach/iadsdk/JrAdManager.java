package com.joyreach.iadsdk;

import android.content.Context;

import com.joyreach.iadsdk.ad.JrAdSplash;

/**
 * Stand-in for the JoyReach ad SDK's manager (an ad service is not rebuilt here): it creates
 * splash ads that answer "no ad". Only the members the app calls.
 */
public class JrAdManager {
    private static final JrAdManager INSTANCE = new JrAdManager();

    public static JrAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public JrAdSplash createSplash(int placeId) {
        return new JrAdSplash(placeId);
    }

    public void onDestroy() {
    }
}

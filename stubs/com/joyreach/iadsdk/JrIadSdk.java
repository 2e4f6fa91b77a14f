package com.joyreach.iadsdk;

import android.content.Context;

import com.joyreach.iadsdk.listener.JrGameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JoyReach interactive-ad (game) SDK: records each launch with the player it was
 * given and reports success. Only the members the app calls.
 */
public class JrIadSdk {
    private static final JrIadSdk INSTANCE = new JrIadSdk();

    private final List<String[]> mLaunches = new ArrayList<>();

    public static JrIadSdk getInstance() {
        return INSTANCE;
    }

    public void launchGame(Context context, String userId, String customerId, String avatar,
                           String nickname, String phone, JrGameListener listener) {
        mLaunches.add(new String[]{userId, customerId, avatar, nickname, phone});
        listener.onLaunchSuccess();
    }

    /**
     * The launches recorded so far: user id, customer id, avatar, nickname, phone.
     */
    public List<String[]> getLaunches() {
        return mLaunches;
    }
}

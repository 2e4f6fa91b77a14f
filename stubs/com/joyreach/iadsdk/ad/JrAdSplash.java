package com.joyreach.iadsdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.joyreach.iadsdk.listener.JrAdListener;

/**
 * Stand-in for a JoyReach splash ad: like a network ad service it answers later on the main
 * thread, here always with "no ad" (onLoadFailed). Only the members the app calls.
 */
public class JrAdSplash {
    public static final int ERROR_NO_AD = 204;
    private static final long ANSWER_DELAY_MILLIS = 500;

    private final int mPlaceId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private JrAdListener mListener;

    public JrAdSplash(int placeId) {
        mPlaceId = placeId;
    }

    public void setJrAdListener(JrAdListener listener) {
        mListener = listener;
    }

    public void load(Context context, int width, int height) {
        mHandler.postDelayed(() -> {
            if (mListener != null) {
                mListener.onLoadFailed(mPlaceId, ERROR_NO_AD);
            }
        }, ANSWER_DELAY_MILLIS);
    }

    public View getSplashView(Context context) {
        return null;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}

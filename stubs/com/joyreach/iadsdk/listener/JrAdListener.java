/*
 * Ad event callbacks, each given the int place id of the ad.
 */
package com.joyreach.iadsdk.listener;

/**
 * Stand-in for the JoyReach ad callbacks.
 */
public interface JrAdListener {
    void onClicked(int placeId);

    void onClosed(int placeId, String message);

    void onLoadFailed(int placeId, int errorCode);

    void onLoadSuccess(int placeId);

    void onShowFailed(int placeId, int errorCode);

    void onShowSuccess(int placeId);

    void onSplashSkipped(int placeId);

    void onSplashTimeOver(int placeId);

    void onRewardVideoReward(int placeId, String message);

    void onRewardVideoSkipped(int placeId);
}

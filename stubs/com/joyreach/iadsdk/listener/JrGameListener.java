/*
 * Callbacks for game launch, reward videos and exit.
 */
package com.joyreach.iadsdk.listener;

/**
 * Stand-in for the JoyReach game callbacks.
 */
public interface JrGameListener {
    void onLaunchSuccess();

    void onLaunchFail(int code);

    void onShowRewardVideo(String placeId, String message);

    void onRewardVideoReward(String placeId, String message);

    void onRewardVideoClicked(String placeId, String message);

    void onRewardVideoClosed(String placeId, String message);

    void onGameExit();
}

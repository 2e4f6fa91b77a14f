package com.kepler.jd.Listener;

/**
 * Stand-in for Kepler's page-open callback.
 */
public interface OpenAppAction {
    void onStatus(int status);
}

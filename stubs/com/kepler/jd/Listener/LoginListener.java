package com.kepler.jd.Listener;

/**
 * Stand-in for Kepler's login callback.
 */
public interface LoginListener {
    void authSuccess();

    void authFailed(int errCode);
}

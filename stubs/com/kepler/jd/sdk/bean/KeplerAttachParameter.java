package com.kepler.jd.sdk.bean;

/**
 * Stand-in for Kepler's attach parameters (none are set by the app).
 */
public class KeplerAttachParameter {
}

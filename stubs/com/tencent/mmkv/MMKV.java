package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent's MMKV, whose native library does not load on the JVM: each store keeps its
 * values in SharedPreferences. Only the members the app calls.
 */
public class MMKV {
    private static Context sContext;
    private final SharedPreferences mPreferences;

    private MMKV(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * Before initialize, this stub fails on a null context; MMKV throws IllegalStateException.
     */
    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public String decodeString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public void removeValueForKey(String key) {
        mPreferences.edit().remove(key).commit();
    }

    /**
     * Empty, unlike MMKV's flush to file; each encode here already commits synchronously.
     */
    public void sync() {
    }

    public boolean containsKey(String key) {
        return mPreferences.contains(key);
    }

    public String[] allKeys() {
        return mPreferences.getAll().keySet().toArray(new String[0]);
    }
}

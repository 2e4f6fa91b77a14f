/*
 * Keeps the splash screen's persistent flags and launch id in the COMMON MMKV store, which it
 * fetches once in the constructor.
 */
package com.melveto.android.ui.splash;

import androidx.lifecycle.ViewModel;

import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

public class SplashViewModel extends ViewModel {
    private MMKVHelper.MMKVProvider mMMKV;
    private boolean mIsDialogShowing = false;

    public SplashViewModel() {
        mMMKV = MMKVHelper.getInstance().getMMKV(MMKVType.COMMON);
    }


    boolean hasUUID() {
        return mMMKV.containsKey("UUID");
    }

    void setUUID(String uuid) {
        mMMKV.put("UUID", uuid);
    }

    /**
     * Resets to 0 every key containing "AUTH_NOTIFY_COUNT", e.g. "A_AUTH_NOTIFY_COUNT"; a null or
     * empty key list returns early.
     */
    void clearAuthCount() {
        String[] allKeys = mMMKV.allKeys();
        if (allKeys == null || allKeys.length <= 0) {
            return;
        }

        for (String key : allKeys) {
            if (key.contains("AUTH_NOTIFY_COUNT")) {
                mMMKV.put(key, 0);
            }
        }
    }

    boolean isPrivacyPolicyShowed() {
        // Defaults to false, so a fresh install shows the consent dialog.
        return mMMKV.get("PRIVACY_POLICY_SHOWED", false);
    }

    void setPrivacyPolicyShowed(boolean isShowed) {
        mMMKV.put("PRIVACY_POLICY_SHOWED", isShowed);
    }
}

/*
 * Persists whether push notifications are enabled, as one boolean key in the COMMON MMKV store
 * that reads as true when it has never been written.
 */
package com.melveto.android.ui.settings;

import androidx.lifecycle.ViewModel;

import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

public class SettingActivityModel extends ViewModel {

    private MMKVHelper.MMKVProvider mMMKV;

    public SettingActivityModel() {
        mMMKV = MMKVHelper.getInstance().getMMKV(MMKVType.COMMON);
    }

    void setJPushSwitch(boolean isOn) {
        mMMKV.put("JPUSH_SWITCH_STATUS", isOn);
    }

    boolean getJPushSwitch() {
        return mMMKV.get("JPUSH_SWITCH_STATUS", true);
    }
}

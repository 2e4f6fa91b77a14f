/*
 * Fetches the device OAID through the MSA SDK and reports it to an AppIdsUpdater: the ID arrives
 * through the SDK callback when the device supports it, and a non-OK init code is reported right
 * away.
 */
package com.melveto.android.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 通过移动安全联盟SDK获取OAID
 */
public class OAIdHelper {
    private final AppIdsUpdater mAppIdsUpdater;

    public OAIdHelper(AppIdsUpdater appIdsUpdater) {
        mAppIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) -> {
            if (isSupport && supplier != null) {
                // An unsupported device or a null supplier calls neither updater method from this
                // callback.
                mAppIdsUpdater.OnIdsValid(supplier.getOAID());
            }
        });
        // Only a failing init code reaches onIdsInvalid.
        if (code != MdidSdkHelper.INIT_OK) {
            mAppIdsUpdater.onIdsInvalid(code);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsValid(String id);

        void onIdsInvalid(int errCode);
    }
}

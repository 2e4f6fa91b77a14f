/*
 * Sets up UMeng analytics and sends one custom event. initUMeng turns on SDK logging only when
 * isDebug is set, passes the app key and the AppUtils channel, and enables automatic page
 * collection. sendNavigationEvent then records a click_navigation event carrying the tapped index.
 */
package com.melveto.android.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UMengUtils {
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void initUMeng(Context context, boolean isDebug){
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.init(context, UMengUtils.getUmengAppKey(), AppUtils.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void sendNavigationEvent(Context context, int index){
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        MobclickAgent.onEventObject(context, "click_navigation", map);
    }

    public static String getUmengAppKey(){
        return UMENG_APP_KEY;
    }

}

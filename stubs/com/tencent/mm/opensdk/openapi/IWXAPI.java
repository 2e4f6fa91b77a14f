package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Stand-in for the WeChat OpenSDK (a sign-in service is not rebuilt here). The WeChat user of this
 * device is fixed by its ANDROID_ID; an auth request completes at once and, as the WeChat app does,
 * hands a fresh code to the app's wxapi.WXEntryActivity. The code carries the user's openid before
 * its dot, which is how the stand-in server exchanges it. Only the members the app calls.
 */
public class IWXAPI {
    private static final String EXTRA_CODE = "_wxapi_code";
    private static final String EXTRA_STATE = "_wxapi_state";
    private final Context mContext;

    IWXAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean sendReq(BaseReq req) {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = "wx-" + UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString().substring(0, 8);
        Intent intent = new Intent()
                .setComponent(new ComponentName(mContext, mContext.getPackageName() + ".wxapi.WXEntryActivity"))
                .putExtra(EXTRA_CODE, openId + "." + UUID.randomUUID())
                .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra(EXTRA_CODE)) {
            return false;
        }
        handler.onResp(new SendAuth.Resp(intent.getStringExtra(EXTRA_CODE), intent.getStringExtra(EXTRA_STATE)));
        return true;
    }
}

/*
 * Receives the WeChat SDK's callback intent, hands any response to WXLogin.onResp and closes at
 * once; requests coming from WeChat are ignored.
 */
package com.melveto.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.melveto.android.thirdpart.login.wx.WXLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面，把授权结果交给WXLogin后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with WXLogin's app id, and handleIntent dispatches the intent's
        // request or response to onReq or onResp below.
        WXAPIFactory.createWXAPI(this, WXLogin.WX_APP_ID, true).handleIntent(getIntent(), this);
        // Finishing inside onCreate means the activity never stays on screen.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WXLogin.onResp(resp);
    }
}

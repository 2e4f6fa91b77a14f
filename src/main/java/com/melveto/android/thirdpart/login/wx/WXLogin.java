/*
 * WeChat login strategy. login stores the callback in a static field, registers the app id and
 * sends a SendAuth request. The result arrives later through the static onResp, which takes the
 * stored callback, clears it and reports a code, a cancel or a failure.
 */
package com.melveto.android.thirdpart.login.wx;

import android.app.Activity;

import com.melveto.android.thirdpart.login.AbstractThirdPartLoginStrategy;
import com.melveto.android.thirdpart.login.ThirdPartLoginException;
import com.melveto.android.thirdpart.login.callback.IThirdPartLoginCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登录，结果由WXEntryActivity交回
 */
public class WXLogin extends AbstractThirdPartLoginStrategy<WXLoginResponse> {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String STATE = "super_card_login";

    /**
     * Static so the static onResp can reach it; a second login before a response replaces the
     * first callback, which then never hears back.
     */
    private static IThirdPartLoginCallback<WXLoginResponse> sLoginCallback;

    @Override
    public void login(Activity context, IThirdPartLoginCallback<WXLoginResponse> loginCallback) {
        sLoginCallback = loginCallback;
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = STATE;
        api.sendReq(req);
    }

    /**
     * 微信返回的授权结果
     */
    public static void onResp(BaseResp resp) {
        IThirdPartLoginCallback<WXLoginResponse> callback = sLoginCallback;
        // Cleared before dispatch so a repeated or late response finds null and is ignored.
        sLoginCallback = null;
        if (callback == null) {
            return;
        }
        // Success needs both ERR_OK and a SendAuth.Resp; an ERR_OK from any other response type
        // falls through to onFailure.
        if (resp.errCode == BaseResp.ERR_OK && resp instanceof SendAuth.Resp) {
            // Passes on the auth code from the response, not a token.
            callback.onSuccess(new WXLoginResponse(((SendAuth.Resp) resp).code));
        } else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFailure(new ThirdPartLoginException(resp.errCode, resp.errStr));
        }
    }
}

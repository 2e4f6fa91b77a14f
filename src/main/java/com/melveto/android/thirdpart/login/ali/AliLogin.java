/*
 * Taobao login strategy built on the Alibc login SDK. login shows the SDK's login UI and maps
 * success to an AliLoginResponse holding the open id, and failure to a ThirdPartLoginException
 * carrying the SDK's code and message. logout asks the SDK to end its session and reacts only to
 * failure, by logging it.
 */
package com.melveto.android.thirdpart.login.ali;

import android.app.Activity;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.melveto.android.log.Logger;
import com.melveto.android.thirdpart.login.AbstractThirdPartLoginStrategy;
import com.melveto.android.thirdpart.login.ThirdPartLoginException;
import com.melveto.android.thirdpart.login.callback.IThirdPartLoginCallback;

/**
 * 淘宝授权登录（阿里百川），结果为淘宝的open id
 */
public class AliLogin extends AbstractThirdPartLoginStrategy<AliLoginResponse> {
    private static final String TAG = "AliLogin";

    @Override
    public void login(Activity context, IThirdPartLoginCallback<AliLoginResponse> loginCallback) {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                // loginResult and userNick are dropped; only openId reaches the caller.
                loginCallback.onSuccess(new AliLoginResponse(openId));
            }

            @Override
            public void onFailure(int code, String msg) {
                // This strategy never calls onCancel; every SDK failure arrives here as onFailure.
                loginCallback.onFailure(new ThirdPartLoginException(code, msg));
            }
        });
    }

    @Override
    public void logout() {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only logged, so a failed Taobao logout does not interrupt ThirdPart.logout's
                // loop over the other strategies.
                Logger.e(TAG, "logout failure code: " + code + " msg: " + msg);
            }
        });
    }
}

/*
 * Runs JD Kepler web-view authorization and turns its outcome into the shared third-party login
 * callback. Success yields an empty JDLoginResponse. Failure yields a ThirdPartLoginException
 * holding the SDK error code and the message JDErrCode gives for it.
 */
package com.melveto.android.thirdpart.login.jd;

import android.app.Activity;

import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.login.KeplerApiManager;
import com.melveto.android.thirdpart.login.AbstractThirdPartLoginStrategy;
import com.melveto.android.thirdpart.login.ThirdPartLoginException;
import com.melveto.android.thirdpart.login.callback.IThirdPartLoginCallback;

public class JDLogin extends AbstractThirdPartLoginStrategy<JDLoginResponse> {


    /**
     * 京东授权登录
     */
    @Override
    public void login(Activity context,final IThirdPartLoginCallback<JDLoginResponse> loginCallback) {
        KeplerApiManager.getWebViewService().login(context, new LoginListener() {
            @Override
            public void authSuccess() {
                // A null callback is allowed: the login still runs and its outcome is dropped.
                if (null != loginCallback){
                    // authSuccess has no parameters, so the response is built without any data
                    // from the listener.
                    loginCallback.onSuccess(new JDLoginResponse());
                }
            }

            @Override
            public void authFailed(int errCode) {
                if (null != loginCallback){
                    loginCallback.onFailure(new ThirdPartLoginException(errCode, JDErrCode.getMessageByCode(errCode)));
                }
            }
        });
    }
}

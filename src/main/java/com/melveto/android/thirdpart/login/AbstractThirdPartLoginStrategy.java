/*
 * Subclasses must implement login and deliver a result of type T to the callback; overriding
 * logout is optional.
 */
package com.melveto.android.thirdpart.login;

import android.app.Activity;

import com.melveto.android.thirdpart.login.callback.IThirdPartLoginCallback;

/**
 * 一种第三方登录
 */
public abstract class AbstractThirdPartLoginStrategy<T> {

    public abstract void login(Activity context, IThirdPartLoginCallback<T> loginCallback);

    /**
     * 结束第三方会话，SDK没有会话时不做任何事
     */
    public void logout() {
    }
}

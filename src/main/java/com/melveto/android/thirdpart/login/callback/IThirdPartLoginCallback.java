/*
 * Strategies report a login attempt's outcome as a success with T, a cancel, or a failure.
 */
package com.melveto.android.thirdpart.login.callback;

import com.melveto.android.thirdpart.login.ThirdPartLoginException;

/**
 * 第三方登录结果
 */
public interface IThirdPartLoginCallback<T> {
    void onSuccess(T response);

    void onCancel();

    void onFailure(ThirdPartLoginException e);
}

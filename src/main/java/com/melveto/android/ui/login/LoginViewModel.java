/*
 * Keeps the last login SMS send time in a ViewModel so it survives configuration changes; 0 means
 * no send is recorded.
 */
package com.melveto.android.ui.login;

import androidx.lifecycle.ViewModel;

/**
 * 保存上次发送登录短信的时间，页面重建后可继续倒计时
 */
public class LoginViewModel extends ViewModel {
    private long mLastLoginSMSCodeSendTime;

    long getLastLoginSMSCodeSendTime() {
        return mLastLoginSMSCodeSendTime;
    }

    void setLastLoginSMSCodeSendTime(long time) {
        mLastLoginSMSCodeSendTime = time;
    }

    void removeLastLoginSMSCodeSendTime() {
        mLastLoginSMSCodeSendTime = 0;
    }
}

/*
 * Singleton that routes third-party login and logout to one strategy per ThirdPartLoginType. The
 * constructor fills an EnumMap with WeChat, Taobao and JD strategies, covering every enum value;
 * login looks up the strategy for the given type and hands it the activity and callback, while
 * logout calls logout on each strategy in turn.
 */
package com.melveto.android.thirdpart;

import android.app.Activity;

import com.melveto.android.thirdpart.login.AbstractThirdPartLoginStrategy;
import com.melveto.android.thirdpart.login.ThirdPartLoginType;
import com.melveto.android.thirdpart.login.callback.IThirdPartLoginCallback;
import com.melveto.android.thirdpart.login.ali.AliLogin;
import com.melveto.android.thirdpart.login.jd.JDLogin;
import com.melveto.android.thirdpart.login.wx.WXLogin;

import java.util.EnumMap;
import java.util.Map;

/**
 * 第三方登录入口，每种类型一个登录策略
 */
public class ThirdPart {
    private final Map<ThirdPartLoginType, AbstractThirdPartLoginStrategy<?>> mStrategies = new EnumMap<>(ThirdPartLoginType.class);

    private ThirdPart() {
        mStrategies.put(ThirdPartLoginType.WECHAT, new WXLogin());
        mStrategies.put(ThirdPartLoginType.TAOBAO, new AliLogin());
        mStrategies.put(ThirdPartLoginType.JD, new JDLogin());
    }

    private static class SingletonHolder {
        private static final ThirdPart INSTANCE = new ThirdPart();
    }

    public static ThirdPart getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Unchecked cast: T must match the strategy's result type, e.g. WXLoginResponse for WECHAT or
     * AliLoginResponse for TAOBAO, or a ClassCastException surfaces when the result is delivered.
     */
    @SuppressWarnings("unchecked")
    public <T> void login(Activity activity, ThirdPartLoginType type, IThirdPartLoginCallback<T> callback) {
        ((AbstractThirdPartLoginStrategy<T>) mStrategies.get(type)).login(activity, callback);
    }

    public void logout() {
        for (AbstractThirdPartLoginStrategy<?> strategy : mStrategies.values()) {
            strategy.logout();
        }
    }
}

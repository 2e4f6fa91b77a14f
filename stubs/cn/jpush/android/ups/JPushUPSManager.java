package cn.jpush.android.ups;

import android.content.Context;

/**
 * Stand-in for JPush's UPS manager (a push service is not rebuilt here): keeps whether push is on
 * and answers each request with a result. Only the members the app calls.
 */
public class JPushUPSManager {
    private static boolean sPushOn = true;

    public static void turnOnPush(Context context, UPSTurnCallBack callBack) {
        sPushOn = true;
        callBack.onResult(new TokenResult(0, "turnOn"));
    }

    public static void turnOffPush(Context context, UPSTurnCallBack callBack) {
        sPushOn = false;
        callBack.onResult(new TokenResult(0, "turnOff"));
    }

    public static boolean isPushOn() {
        return sPushOn;
    }
}

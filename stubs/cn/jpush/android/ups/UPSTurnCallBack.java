package cn.jpush.android.ups;

/**
 * Stand-in for JPush's push on/off callback.
 */
public interface UPSTurnCallBack {
    void onResult(TokenResult tokenResult);
}

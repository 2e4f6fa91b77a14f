package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JD's Kepler SDK (a sign-in service is not rebuilt here): its login completes the
 * authorization on the main thread, and it records each page it is asked to open. Only the members
 * the app calls.
 */
public class KeplerApiManager {
    public static final int OPEN_STATUS_FINISH = 3;
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    private final List<String> mOpenedUrls = new ArrayList<>();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void login(Activity activity, LoginListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::authSuccess);
    }

    public void openJDUrlPage(String url, KeplerAttachParameter parameter, Context context,
                              OpenAppAction action, int timeout) throws JSONException {
        mOpenedUrls.add(url);
        action.onStatus(OPEN_STATUS_FINISH);
    }

    public List<String> getOpenedUrls() {
        return mOpenedUrls;
    }
}

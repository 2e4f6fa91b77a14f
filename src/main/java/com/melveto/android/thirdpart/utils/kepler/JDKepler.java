/*
 * Opens a JD URL through the Kepler web-view service with an empty attach parameter. The result
 * callback ignores its value, and a JSONException thrown by the call is only logged, so the caller
 * never learns the outcome.
 */
package com.melveto.android.thirdpart.utils.kepler;

import android.content.Context;

import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.melveto.android.log.Logger;

import org.json.JSONException;

public class JDKepler {

    private static final String TAG = "JDKepler";

    public static void jumpToJD(Context context,final String url){
        // Created with no fields set, so the page opens without extra attach data.
        KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
        try{
            KeplerApiManager.getWebViewService()
                    .openJDUrlPage(url, keplerAttachParameter, context, result -> {

                    }, 15);
        }catch (JSONException e){
            Logger.e(TAG,e);
        }
    }
}

package com.melveto.android.thirdpart.utils.pingduoduo;

import android.content.Context;

import com.melveto.android.log.Logger;
import com.melveto.android.utils.IntentUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PingDuoDuoUtils {


    private final static String TAG = "PingDuoDuoUtils";

    public static void jumpToPingDuoDuo(Context context, final String url) {
        // backUrl and h5Url are URL-encoded so their own ':', '/', '?' and '&' cannot split the
        // outer query string.
        String pddJumpUrl = "pddopen://?appkey=YOUR_PDD_APP_KEY&packageId=com.melveto.android&backUrl="
                + encode("supercard://") +
                "&h5Url=" +
                encode(url);
        // A false result is only logged; no web fallback is tried here.
        boolean succeed = IntentUtils.handleUrl(context, pddJumpUrl);
        if(!succeed){
            Logger.e(TAG,"open pdd failed.");
        }
    }

    /**
     * UTF-8 must be supported on every Java platform, so the catch should not run; if it did, the
     * parameter would be empty.
     */
    private static String encode(String content){
        try{
            return URLEncoder.encode(content, "UTF-8");
        }catch (UnsupportedEncodingException e){
            Logger.e(TAG,e);
        }
        return "";
    }
}

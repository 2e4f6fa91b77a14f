/*
 * String helpers for web links: a prefix check, host and file-name extraction, and query-parameter
 * lookup and removal through android.net.Uri. replaceUserInfo fills placeholder tokens in H5 URLs
 * with values read from UserManager, the app channel and the source position.
 */
package com.melveto.android.utils;

import android.net.Uri;

import com.melveto.android.App;
import com.melveto.android.config.UserManager;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.log.Logger;

import java.util.Set;

public class UrlUtils {

    private static final String TAG = "UrlUtils";

    private static final String URL_PREFIX_HTTP = "http://";
    private static final String URL_PREFIX_HTTPS = "https://";

    public static final String PLACEHOLDER_POSITION = "{POSITION}";
    public static final String PLACEHOLDER_CUSTOMER_ID = "{USER_CUSTOMER_ID}";
    public static final String PLACEHOLDER_ACCESS_TOKEN = "{USER_ACCESS_TOKEN}";
    public static final String PLACEHOLDER_CHANNEL = "{CHANNEL}";
    public static final String PLACEHOLDER_USER_UUID = "{USER_UUID}";
    public static final String PLACEHOLDER_PHONE = "{USER_PHONE}";

    /**
     * 关键字参数：页面ID
     */
    public static final String KEY_PAGE_ID = "{PAGE_ID}";

    /**
     * 关键字参数：倒计时秒数
     */
    public static final String KEY_COUNT_DOWN_SECONDS = "{COUNT_DOWN_SECONDS}";

    public static boolean isUrl(String u){
        if(StringUtils.isNullOrEmpty(u)){
            return false;
        }

        if(u.startsWith(URL_PREFIX_HTTPS) || u.startsWith(URL_PREFIX_HTTP)){
            return true;
        }

        return false;
    }

    public static String getHost(String url){
        // Uri.getHost returns null when the link has no host; an empty string comes back only if
        // parsing throws.
        String host = null;
        try{
            Uri uri = Uri.parse(url);
            host = uri.getHost();
        }catch (Exception e){
            Logger.e(TAG, e);
            host = "";
        }
        return host;
    }

    //H5占位符用动态的内容换掉
    public static String replaceUserInfo(SourcePosition position, String url){
        String replacedUrl;

        // User tokens are filled only when logged in and otherwise stay literal. The access token
        // is filled only when non-empty and the phone only when bound. With customer id 42,
        // "?cid={USER_CUSTOMER_ID}" becomes "?cid=42".
        if(UserManager.getInstance().isLoggedIn()) {
            replacedUrl = url.replace(PLACEHOLDER_CUSTOMER_ID,
                    String.valueOf(UserManager.getInstance().getCustomerId()));

            if(!StringUtils.isNullOrEmpty(UserManager.getInstance().getAccessToken())) {
                replacedUrl = replacedUrl.replace(PLACEHOLDER_ACCESS_TOKEN, UserManager.getInstance().getAccessToken());
            }

            if(UserManager.getInstance().isBindPhone()){
                replacedUrl = replacedUrl.replace(PLACEHOLDER_PHONE, UserManager.getInstance().getPhone());
            }
        }else{
            replacedUrl = url;
        }
        // Channel and UUID are replaced whether or not the user is logged in.
        replacedUrl = replacedUrl.replace(PLACEHOLDER_CHANNEL, AppUtils.getChannel(App.getInstance()));

        replacedUrl = replacedUrl.replace(PLACEHOLDER_USER_UUID, UserManager.getInstance().getUUID());

        // With a null position the {POSITION} token is left in the URL.
        if(position != null) {
            replacedUrl = replacedUrl.replace(PLACEHOLDER_POSITION, String.valueOf(position.getId()));
        }

        return replacedUrl;
    }

    public static String getFilenameFromUrl(String url) {
        // Returns everything after the last slash, including any query: ".../a.apk?x=1" gives
        // "a.apk?x=1", a trailing slash gives "", and no slash returns the whole string.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * ... ?paramName=paramValue &...
     * 已知参数名，获取参数值
     *
     * @param url       链接
     * @param paramName 参数名
     * @return null 链接中没有包含参数名等效于返回值为null
     */
    public static String getParamByKey(String url, String paramName) {
        String paramVal = null;
        try {
            Uri uri = Uri.parse(url);
            Set<String> keys = uri.getQueryParameterNames();
            // Returns the first value of the named parameter, or null when it is absent or parsing
            // throws.
            for (String key: keys) {
                if(key.equals(paramName)) {
                    paramVal = uri.getQueryParameter(paramName);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return paramVal;
    }

    /**
     * 从url中移除指定名称参数
     *
     * @param url       原url
     * @param paramName 参数名称
     * @return newUrl 移除参数后的url
     */
    public static String removeParamByKey(String url, String paramName) {
        String newUrl = null;
        try {
            Uri uri = Uri.parse(url);
            Set<String> keys = uri.getQueryParameterNames();
            // The query is cleared and every other key is re-appended with all its values in
            // order, so only paramName drops out; if anything throws, the original url is returned
            // unchanged.
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String key : keys){
                if(key.equals(paramName)){
                    continue;
                }
                for (String value : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, value);
                }
            }
            newUrl = builder.build().toString();

        } catch (Exception e) {
            Logger.e(TAG, e);
            newUrl = url;
        }
        return newUrl;
    }
}

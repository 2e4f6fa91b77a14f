/*
 * Process-wide singleton holding debug flags and a lazily built TerminalInfo. init reads
 * comma-separated tags from hjdebug.txt in the app's private directory to turn on test, dev or log
 * mode. It then obtains the OAID, either from the MMKV cache or asynchronously through OAIdHelper,
 * stores it in TerminalInfo and triggers uploadOaid. getTerminalInfo and setOaid both create
 * TerminalInfo on first use, so they work in either order. getTerminalInfo also re-reads the
 * customer id from UserManager on every call.
 */
package com.melveto.android.config;

import android.content.Context;
import android.util.Log;

import com.melveto.android.App;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.TerminalInfo;
import com.melveto.android.api.request.RecommendProductRequest;
import com.melveto.android.api.response.RecommendProductResponse;
import com.melveto.android.log.Logger;
import com.melveto.android.utils.AppUtils;
import com.melveto.android.utils.DeviceUtils;
import com.melveto.android.utils.FileUtils;
import com.melveto.android.utils.OAIdHelper;
import com.melveto.android.utils.RxUtils;
import com.melveto.android.utils.StringUtils;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

import java.io.File;

/**
 * 环境类
 *
 */
public class AppConfig {

    private static final String TAG = "AppConfig";
    private static final String DEBUG_FILE_NAME = "hjdebug.txt";
    private static final String TEST_MODE = "t";
    private static final String DEV_MODE = "d";
    private static final String SHOW_LOG = "l";

    public static final int HOTFIX_VERSION = 0;

    /**
     * Flags default to false and init only ever sets them true, so a missing, empty or unreadable
     * debug file leaves all three off.
     */
    private boolean isTest = false;
    private boolean isDev = false;

    private boolean showLog = false;

    private TerminalInfo mTerminalInfo;

    /**
     * The JVM initializes INSTANCE only when getInstance first touches SingletonHolder, and class
     * initialization is thread-safe, so no locking is needed.
     */
    private static class SingletonHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 初始化配置，根据私有目录下hjdebug.txt的内容来决定
     */
    public void init(Context context) {
        String debugFilePath = FileUtils.getPrivateFileDir(context.getApplicationContext()) + File.separator + DEBUG_FILE_NAME;
        if (FileUtils.checkExist(debugFilePath, false)) {
            byte[] fileData = FileUtils.readFrom(debugFilePath);
            if (fileData != null) {
                String fileContent = new String(fileData);
                if (!StringUtils.isNullOrEmpty(fileContent)) {
                    // Tags are lower-cased, split on commas and trimmed, so "T,L", "t, l" and
                    // "t,l\n" all enable test and log.
                    fileContent = fileContent.toLowerCase();
                    try {
                        String[] tags = fileContent.split(",");
                        for (String tag : tags) {
                            switch (tag.trim()) {
                                case TEST_MODE:
                                    isTest = true;
                                    break;
                                case DEV_MODE:
                                    isDev = true;
                                    break;
                                case SHOW_LOG:
                                    showLog = true;
                                    break;
                                // Unknown tags such as "x" are skipped rather than rejected.
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // A failure while splitting or matching keeps whatever flags were already
                        // set before the exception.
                        Log.e(TAG, "can not read debug file", e);
                    }
                }
            }
        }
        //获取oaid
        String oaid = MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).get("OAID", "");
        // An empty cache triggers an asynchronous lookup; if the helper reports failure, nothing
        // is stored, so the next init call asks again.
        if (StringUtils.isNullOrEmpty(oaid)) {
            OAIdHelper oAIdHelper = new OAIdHelper(new OAIdHelper.AppIdsUpdater() {
                @Override
                public void OnIdsValid(String id) {
                    // The id is cached in MMKV first, so later launches take the else branch
                    // without another lookup.
                    if (!StringUtils.isNullOrEmpty(id)) {
                        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON)
                                .put("OAID", id);
                        setOaid(id);
                        uploadOaid();
                    }
                }

                @Override
                public void onIdsInvalid(int errCode) {

                }
            });
            oAIdHelper.getDeviceIds(context);
        } else {
            setOaid(oaid);
            uploadOaid();
        }
    }

    /**
     * 是否为测试环境
     */
    public boolean isTest() {
        return isTest;
    }

    /**
     * 是否为开发环境
     */
    public boolean isDev() {
        return isDev;
    }

    /**
     * 是否显示日志
     */
    public boolean showLog() {
        return showLog;
    }

    /**
     * 获取终端信息
     */
    public TerminalInfo getTerminalInfo() {
        // Built lazily on first use from App.getInstance(); the customer id is refreshed on every
        // call and is 0 while UserManager holds no login response.
        if (mTerminalInfo == null) {
            mTerminalInfo = makeTerminalInfo(App.getInstance());
        }

        //拼上用户ID
        mTerminalInfo.setCustomerId(UserManager.getInstance().getCustomerId());
        return mTerminalInfo;
    }

    /**
     * 设置OAID
     *
     * @param oaid 唯一标识符
     */
    public void setOaid(String oaid) {
        // Same lazy build as getTerminalInfo, so an OAID that arrives before anyone has asked for
        // terminal info is not lost.
        if (mTerminalInfo == null) {
            mTerminalInfo = makeTerminalInfo(App.getInstance());
        }
        mTerminalInfo.setOaid(oaid);
    }

    /**
     * 创建终端信息
     *
     * @return 终端信息
     */
    private TerminalInfo makeTerminalInfo(Context context) {
        String channel = AppUtils.getChannel(context);
        int vc = DeviceUtils.getVersionCode();
        String hstype = DeviceUtils.getSystemModel();
        int android = DeviceUtils.getAndroidAPI();
        return new TerminalInfo(channel, vc, hstype, android);
    }

    /**
     * 把oaid上传到服务器
     */
    private void uploadOaid() {
        // Sends a recommendProduct request with a fresh RecommendProductRequest; the response is
        // not used and errors are only logged through Logger.
        ApiHelper.getInstance().getSuperCardApi().recommendProduct(new RecommendProductRequest())
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<RecommendProductResponse>() {
                    @Override
                    protected void onError(ApiException e) {
                        Logger.e(TAG, e);
                    }
                });
    }
}

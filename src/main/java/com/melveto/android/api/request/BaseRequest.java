package com.melveto.android.api.request;

import com.melveto.android.api.model.TerminalInfo;
import com.melveto.android.config.AppConfig;

/**
 * 所有请求共有的字段
 */
public class BaseRequest {
    //终端信息，客户id在创建请求时刷新
    private TerminalInfo terminalInfo = AppConfig.getInstance().getTerminalInfo();
}

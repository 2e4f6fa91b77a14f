package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat OpenSDK's auth request and response.
 */
public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        /**
         * No such constructor exists in the WeChat SDK, whose Resp is built empty or from a
         * Bundle.
         */
        public Resp(String code, String state) {
            this.code = code;
            this.state = state;
        }
    }
}

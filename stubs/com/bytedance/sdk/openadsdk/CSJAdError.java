// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.ad.TTSDK and cj.mobile.help.gromore: it loads no ad and answers every load with "no fill".
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

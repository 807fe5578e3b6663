// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.exception;

public class ZFCJAdError {
    public static final ZFCJAdError NO_FILL = new ZFCJAdError(30001, "no fill");

    private final int code;
    private final String msg;

    public ZFCJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int errorCode() {
        return code;
    }

    public String errorMsg() {
        return msg;
    }
}

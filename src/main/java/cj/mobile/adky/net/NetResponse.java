/*
 * Outcome of a network request: status code, body, response headers, the originating request and
 * any failure exception.
 */
package cj.mobile.adky.net;

import cj.mobile.adky.response.ResponseBody;

import java.util.Map;

public final class NetResponse {
    public int code;

    /**
     * 返回体数据
     */
    public ResponseBody responseBody;

    public NetRequest request;

    /**
     * 请求失败异常
     */
    public Throwable exception;

    /**
     * 返回头
     */
    public Map responseHeader;

    @Override
    public String toString() {
        // The output is labelled NetBridgeResponse, and its errorMsg entry always prints null
        // because a literal null is concatenated.
        return "NetBridgeResponse{" +
                "request=" + request +
                ", code=" + code +
                ", errorMsg='" + null + '\'' +
                ", exception=" + exception +
                ", responseBody=" + responseBody +
                ", responseHeader=" + responseHeader +
                '}';
    }

}

/*
 * Sends a request to a given address with no headers and an empty body in request mode 2, the same
 * as EmptyBodyRequest.
 */
package cj.mobile.adky.request3;

import java.util.Map;

/**
 * 直接访问给定地址的请求：无请求头、空请求体。
 */
public final class StringRequest extends BaseRequest {
    /**
     * 目标 URL
     */
    public final String url;

    public StringRequest(String url) {
        this.url = url;
    }

    @Override
    public int getRequestMode() {
        return 2;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * @return null（不设置请求头）
     */
    @Override
    public Map getHeaders() {
        return null;
    }

    /**
     * @return 空字节数组
     */
    @Override
    public byte[] getBodyBytes() {
        return new byte[0];
    }
}

/*
 * Sends a request to a given address with no headers and an empty body, using request mode 2.
 */
package cj.mobile.adky.request3;

import java.util.Map;

/**
 * 请求体为空的请求，仅访问给定地址。
 */
public final class EmptyBodyRequest extends BaseRequest {
    /**
     * 目标 URL
     */
    public final String url;

    public EmptyBodyRequest(String url) {
        this.url = url;
    }

    @Override
    public int getRequestMode() {
        // This matches StringRequest; the requests that carry a body use mode 1.
        return 2;
    }

    /**
     * 返回目标 URL。
     *
     * @return 构造时传入的 URL
     */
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

/*
 * Contract for handing a network reply back as a raw string.
 */
package com.draterio.app.raffle.callback;

/**
 * 网络请求返回
 */
public interface NetCallBack {
    void netReturn(String result);
}

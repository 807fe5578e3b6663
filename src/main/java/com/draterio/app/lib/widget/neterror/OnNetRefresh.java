/*
 * Single-method callback for a tap-to-refresh action after a network error.
 */
package com.draterio.app.lib.widget.neterror;

/**
 * 网络异常点击刷新
 */
public interface OnNetRefresh {
    void onNetRefresh();
}

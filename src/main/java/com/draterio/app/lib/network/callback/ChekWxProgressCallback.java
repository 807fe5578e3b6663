package com.draterio.app.lib.network.callback;

/**
 * Reports success together with progress out of total.
 */
public interface ChekWxProgressCallback
{
    /**
     * 回调
     * @param result
     * @param progress
     * @param total
     */
    void callback(boolean result, int progress, int total);
}

package com.draterio.app.lib.network.callback;

/**
 * Reports whether the check succeeded and the resulting file path.
 */
public interface CheckWxCallback
{
    /**
     * 回调
     * @param result
     * @param filePath    http://dir/file.jpg
     */
    void callback(boolean result, String filePath);
}

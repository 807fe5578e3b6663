/*
 * Receives the files that result from compressing a batch of images.
 */
package com.draterio.app.lib.network.callback;

import java.io.File;
import java.util.List;

public interface ImageCompressCallback
{
    /**
     * 图片批量压缩回调
     * @param files
     */
    void callback(List<File> files);
}

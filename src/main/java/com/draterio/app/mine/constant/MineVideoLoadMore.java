/*
 * Callback pair reporting a video result on success or a message on failure.
 */
package com.draterio.app.mine.constant;

import com.draterio.app.mine.bean.video.MineVideoResult;

public interface MineVideoLoadMore {

    void onSuccess(MineVideoResult videoResult);

    void onFailed(String msg);
}

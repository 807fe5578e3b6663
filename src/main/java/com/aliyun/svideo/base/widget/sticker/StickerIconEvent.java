package com.aliyun.svideo.base.widget.sticker;

import android.view.MotionEvent;

/**
 * What a touch on a sticker's corner icon does to the sticker being handled.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}

/*
 * Groups an image view, a frame layout and a sticker view in one holder.
 */
package com.aliyun.svideo.base.Entity;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.svideo.base.widget.sticker.StickerView;

public class CropViewBean {
    public ImageView ivPic;
    public FrameLayout frameLayout;
    public StickerView stickerView;
}

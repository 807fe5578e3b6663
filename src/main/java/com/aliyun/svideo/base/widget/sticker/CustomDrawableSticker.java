package com.aliyun.svideo.base.widget.sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable (a tag picture chosen by the user) at the drawable's own size.
 */
public class CustomDrawableSticker extends Sticker {

    private final Drawable drawable;

    public CustomDrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 1);
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 1);
    }
}

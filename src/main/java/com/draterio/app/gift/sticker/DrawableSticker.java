/*
 * Wraps a drawable as a sticker whose size is fixed when it is built. getWidth and getHeight
 * report the width and height passed in, and StickerView uses them to centre the picture and to
 * find its pivot.
 */
package com.draterio.app.gift.sticker;

import android.graphics.drawable.Drawable;

import com.aliyun.svideo.base.widget.sticker.Sticker;

/**
 * A goods picture on the greeting card, drawn at the size the card layout gives it.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;
    private final int drawableWidth;
    private final int drawableHeight;

    public DrawableSticker(Drawable drawable, int drawableWidth, int drawableHeight) {
        this.drawable = drawable;
        this.drawableWidth = drawableWidth;
        this.drawableHeight = drawableHeight;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    /**
     * The drawable's own intrinsic size plays no part in this.
     */
    @Override
    public int getWidth() {
        return drawableWidth;
    }

    @Override
    public int getHeight() {
        return drawableHeight;
    }
}

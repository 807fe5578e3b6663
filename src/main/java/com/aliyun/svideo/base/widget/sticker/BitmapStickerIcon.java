/*
 * Holds one corner handle of a sticker: a drawable, the corner index it sits at, and an optional
 * StickerIconEvent. StickerView moves it onto the mapped corner on each draw, then asks isHit on
 * touch-down. Until that first move its centre stays at 0,0.
 */
package com.aliyun.svideo.base.widget.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn on a corner of the sticker being handled (gravity: LEFT_TOP 0, RIGHT_TOP 1,
 * LEFT_BOTTOM 2, RIGHT_BOTTOM 3), with the event a touch on it runs.
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private float x;
    private float y;
    /**
     * This is the pixel radius used until StickerView.setIcons replaces it with 12dp.
     */
    private float radius = 30f;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public int getPosition() {
        return gravity;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void setRadius(float radius) {
        this.radius = radius;
    }

    void moveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    boolean isHit(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        // Comparing squared distances avoids a square root. With radius 30, a touch 18 across and
        // 24 down (exactly 30 away) still counts as a hit.
        return dx * dx + dy * dy <= radius * radius;
    }

    void draw(Canvas canvas) {
        if (drawable != null) {
            // The bounds are a square of side 2*radius centred on the corner, matching the hit
            // circle.
            drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
            drawable.draw(canvas);
        }
    }
}

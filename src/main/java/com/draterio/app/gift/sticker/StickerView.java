package com.draterio.app.gift.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.aliyun.svideo.base.widget.sticker.Sticker;

import java.util.Collections;

/**
 * The greeting card page: the sticker page of com.aliyun.svideo.base.widget.sticker, with each goods
 * picture kept under its position in the goods list, so that unticking a goods removes its picture
 * and ticking it again puts the picture back where the user left it.
 */
public class StickerView extends com.aliyun.svideo.base.widget.sticker.StickerView {

    private final SparseArray<PositionSticker> positionStickers = new SparseArray<>();

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearIcons() {
        setIcons(Collections.emptyList());
    }

    /**
     * Puts the picture of goods {@code position} at (x, y), turned by {@code rotate} degrees
     * about its centre.
     */
    public void addSticker(DrawableSticker sticker, int position, int x, int y, float rotate) {
        Matrix matrix = sticker.getMatrix();
        matrix.postTranslate(x, y);
        matrix.postRotate(rotate, x + sticker.getWidth() / 2f, y + sticker.getHeight() / 2f);
        positionStickers.put(position, new PositionSticker(sticker, position, x, y, rotate));
        getStickers().add(sticker);
        invalidate();
    }

    /**
     * Puts the picture of goods {@code position} in the middle of the page.
     */
    public void addSticker(DrawableSticker sticker, int position, float rotate) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        addSticker(sticker, position, (width - sticker.getWidth()) / 2, (height - sticker.getHeight()) / 2, rotate);
    }

    /**
     * Takes the picture of goods {@code position} off the page; where it was (centre and angle) is
     * kept for getPositionSticker.
     */
    public void removePositionSticker(int position) {
        PositionSticker record = positionStickers.get(position);
        if (record == null) {
            return;
        }
        Sticker sticker = record.sticker;
        float[] center = sticker.getMappedCenter();
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        record.px = (int) (center[0] - sticker.getWidth() / 2f);
        record.py = (int) (center[1] - sticker.getHeight() / 2f);
        record.rotate = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        getStickers().remove(sticker);
        invalidate();
    }

    /**
     * What the page kept of the picture of goods {@code position}, or null if it never had one.
     */
    public PositionSticker getPositionSticker(int position) {
        return positionStickers.get(position);
    }

    /**
     * A goods picture with its place on the page.
     */
    public static class PositionSticker {
        public final DrawableSticker sticker;
        public final int position;
        public int px;
        public int py;
        public float rotate;

        PositionSticker(DrawableSticker sticker, int position, int px, int py, float rotate) {
            this.sticker = sticker;
            this.position = position;
            this.px = px;
            this.py = py;
            this.rotate = rotate;
        }
    }
}

/*
 * Hosts a picture page as a FrameLayout and draws its own ordered list of Sticker objects over the
 * children, with the last added on top. Touch state is shared between events. ACTION_DOWN picks an
 * icon or a sticker and records lastX/lastY, ACTION_MOVE either forwards to the icon's event or
 * drags the sticker by the delta, and ACTION_UP runs the icon's up event. Icon positions are only
 * refreshed in dispatchDraw, so hit tests use the corners of the last frame. save renders through
 * the same drawing path with drawIcons turned off.
 */
package com.aliyun.svideo.base.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture page the user lays stickers on: the stickers are drawn over the view's children; a
 * touch picks the top sticker under the finger and drags it, the corner icons of the picked
 * sticker delete it or scale and turn it. save writes the page as it looks, without the icons,
 * to a PNG file.
 */
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the sticker whose outline and handles are shown and that drags and icon events act
     * on. Null means none is picked.
     */
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private float lastX;
    private float lastY;
    /**
     * Cleared only while save draws, so the exported bitmap has no outline or handles.
     */
    private boolean drawIcons = true;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        // The radius is 12dp in pixels, and it serves both as the drawn size and as the touch
        // radius.
        float radius = 12 * getResources().getDisplayMetrics().density;
        for (BitmapStickerIcon icon : this.icons) {
            icon.setRadius(radius);
        }
        invalidate();
    }

    /**
     * Lays the sticker in the middle of the view, at most half the view wide, and makes it the
     * one being handled.
     */
    public void addSticker(Sticker sticker) {
        // Placement is skipped when the view is not laid out yet or the sticker has no width. The
        // sticker then stays at the top-left at its own size.
        if (sticker.getWidth() > 0 && getWidth() > 0) {
            // The sticker is only ever shrunk. A 600px-wide sticker on a 1080px view gets 540/600
            // = 0.9, while a 300px one keeps 1.
            float scale = Math.min(1f, getWidth() / 2f / sticker.getWidth());
            sticker.getMatrix().postScale(scale, scale);
            // After scaling the sticker is centred: in the 0.9 example its left edge goes to (1080
            // - 540) / 2 = 270.
            sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                    (getHeight() - sticker.getHeight() * scale) / 2);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            stickers.remove(currentSticker);
            currentSticker = null;
            invalidate();
        }
    }

    /**
     * Scales and turns the sticker being handled about its centre so that its right-bottom corner
     * follows the finger.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        float[] center = currentSticker.getMappedCenter();
        // lastX/lastY still hold the previous event here, because onTouchEvent updates them only
        // after the icon's onActionMove returns.
        float oldDistance = distance(center[0], center[1], lastX, lastY);
        float newDistance = distance(center[0], center[1], event.getX(), event.getY());
        if (oldDistance > 0) {
            // A finger moving from 100px to 150px away from the centre scales the sticker by 1.5,
            // about its centre.
            float scale = newDistance / oldDistance;
            currentSticker.getMatrix().postScale(scale, scale, center[0], center[1]);
        }
        float oldAngle = angle(center[0], center[1], lastX, lastY);
        float newAngle = angle(center[0], center[1], event.getX(), event.getY());
        // The turn is the change in atan2 angle in degrees. Because y grows downward, a positive
        // difference turns the sticker clockwise on screen.
        currentSticker.getMatrix().postRotate(newAngle - oldAngle, center[0], center[1]);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (drawIcons && currentSticker != null) {
            float[] corners = currentSticker.getMappedCorners();
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
            canvas.drawLine(corners[0], corners[1], corners[4], corners[5], borderPaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
            canvas.drawLine(corners[4], corners[5], corners[6], corners[7], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                int corner = icon.getPosition();
                // The corner index selects an x,y pair: RIGHT_BOTTOM (3) reads corners[6] and
                // corners[7]. This is the only place icon hit positions are updated.
                icon.moveTo(corners[corner * 2], corners[corner * 2 + 1]);
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The gesture is taken from the children only when it starts on a handle or a sticker.
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                currentIcon = findIcon(event.getX(), event.getY());
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionDown(this, event);
                    }
                } else {
                    // A touch on empty space sets this to null, which hides the handles.
                    currentSticker = findSticker(event.getX(), event.getY());
                }
                invalidate();
                // Returning false when nothing is hit lets the touch go on to other views.
                return currentIcon != null || currentSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionMove(this, event);
                    }
                } else if (currentSticker != null) {
                    currentSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                }
                currentIcon = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Writes the page with its stickers (not the handles) to the file as PNG; throws IOException
     * when the PNG cannot be written.
     */
    public void save(File file) throws IOException {
        // When the view has no size yet, nothing is written and no error is raised.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // drawIcons is reset in finally, so a failing draw cannot leave the live view without
        // handles.
        drawIcons = false;
        try {
            draw(canvas);
        } finally {
            drawIcons = true;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, so that result is turned into an
            // IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG could not be written to " + file);
            }
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            if (icon.isHit(x, y)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // The search runs from the last-drawn sticker backwards, so where stickers overlap the one
        // on top wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}

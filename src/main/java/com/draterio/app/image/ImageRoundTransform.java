/*
 * Glide bitmap transformation that first center-crops an image to the requested size and then
 * redraws it with rounded corners of a fixed radius. equals, hashCode and updateDiskCacheKey all
 * depend only on the radius. Glide therefore treats instances with equal radii as the same
 * transformation when keying its memory and disk caches.
 */
package com.draterio.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageRoundTransform extends CenterCrop {

    private static final String ID = "com.draterio.app.image.ImageRoundTransform";
    /**
     * CHARSET comes from Glide's Key interface; these bytes go into every disk-cache key this
     * transformation produces.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private int radius = 0;

    public ImageRoundTransform(int radius) {
        super();
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The center-cropped bitmap, already sized outWidth by outHeight, is the one whose corners
        // get rounded.
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, transform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of the same size is reused when the pool has one; ARGB_8888 keeps the
        // alpha channel that leaves the cut-off corners transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints source pixels wherever the paint fills, so drawing the round
        // rect copies only the area inside the rounded outline.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageRoundTransform && ((ImageRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as four big-endian bytes, so each radius gives its own disk-cache
        // key; for example, 8 becomes 00 00 00 08.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }


}

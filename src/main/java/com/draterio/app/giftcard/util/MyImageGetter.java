/*
 * Supplies images for Html-rendered text in a TextView. Each image is returned at once as an empty
 * placeholder drawable while Glide loads the bitmap in the background. Once the bitmap loads, it
 * is scaled to the screen width and stored in the placeholder. The TextView's text is then set
 * again so the layout picks up the new size.
 */
package com.draterio.app.giftcard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MyImageGetter implements Html.ImageGetter {
    Context context;
    TextView textView;
    /**
     * Target image width in pixels, equal to the full display width.
     */
    int width;
    public MyImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        float displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The target width is taken from the display width.
        width = (int)(displayWidth);
    }
    @Override
    public Drawable getDrawable(String source) {
        // Html needs a drawable synchronously, so this placeholder is returned now and filled in
        // later.
        final UrlDrawable urlDrawable = new UrlDrawable();
        // A null or empty source gets the blank placeholder and starts no load.
        if(TextUtils.isEmpty(source)){
            return urlDrawable;
        }
        String url = null;
        if(source.substring(0,4).contains("http") ||
                source.substring(0,4).contains("https")){
            url = source;
        }else{
            url = "https:" + source;
        }
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Scales the image to the target width. A width of 1920 and a bitmap 960
                // wide give 2.0.
                float ratio = (float)width / (float)resource.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(ratio,ratio);
                // The scaled copy is filtered for smoother edges, and the original resource is
                // left as Glide delivered it.
                Bitmap bitmap1 = Bitmap.createBitmap(resource,0,0,resource.getWidth(),resource.getHeight(),matrix,true);
                urlDrawable.bitmap = bitmap1;
                // The bounds must match the scaled bitmap so the image span reserves that much
                // space.
                urlDrawable.setBounds(0,0,bitmap1.getWidth(),bitmap1.getHeight());
                textView.invalidate();
                // Re-setting the text forces a fresh layout that measures the new bounds, which
                // invalidate alone does not do.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * Draws nothing until the bitmap field is set.
     */
    class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}

/*
 * Lets the image picker load pictures through Glide: each method builds one request from the
 * Context and Uri, fixes the decoded size with override, and loads the result into the ImageView,
 * keeping no state between calls.
 */
package com.draterio.app.baseresource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.zhihu.matisse.engine.ImageEngine;

public class Glide4Engine implements ImageEngine {

    /**
     * Decodes at resize by resize and center-crops to fill that square, showing the placeholder
     * until loading finishes.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
            .load(uri)
            .override(resize, resize))
            .placeholder(placeholder))
            .centerCrop())
            .into(imageView);
    }

    /**
     * Same request as loadThumbnail; nothing in it restricts the load to GIF decoding.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
            .load(uri)
            .override(resize, resize))
            .placeholder(placeholder))
            .centerCrop())
            .into(imageView);
    }

    /**
     * fitCenter keeps the whole image inside resizeX by resizeY, and HIGH priority puts this
     * request ahead of normal ones.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
            .load(uri)
            .override(resizeX, resizeY))
            .priority(Priority.HIGH))
            .fitCenter())
            .into(imageView);
    }

    /**
     * Same request as loadImage.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
            .load(uri)
            .override(resizeX, resizeY))
            .priority(Priority.HIGH))
            .fitCenter())
            .into(imageView);
    }

    /**
     * Reports to the picker that animated GIFs are supported.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}

/*
 * Adds a full-screen picture layer to the animation player. Once the base init has stored the
 * render URL, init() calls loadScreenImage(), which builds a centre-cropped background and a
 * centred foreground and loads the render URL at screen size. Subclasses override
 * loadScreenImage() to add their own animated content or to replace the layering.
 */
package cj.mobile.adky.sdk.basead.ui.animplayerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.animplayer.BackgroundLoadCallback;
import cj.mobile.adky.cache2.ImageCache;
import cj.mobile.adky.cache2.ResourceInfo;
import cj.mobile.adky.callback.BitmapCallback;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.sdk.basead.ui.WrapRoundImageView;
import cj.mobile.adky.sdk.core.common.res.image.RecycleImageView;

import java.util.List;

public abstract class BaseMainAnimPlayerView extends BaseAnimPlayerView {
    public BaseMainAnimPlayerView(Context context) {
        // Every constructor leads to the three-argument one, which the parent needs to set up its
        // progress handler.
        this(context, (AttributeSet)null);
    }

    public BaseMainAnimPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMainAnimPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadScreenImage(Context context) {
        this.backgroundImage = new RecycleImageView(context);
        this.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(this.backgroundImage, -1, -1);
        this.foregroundImage = new WrapRoundImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(13);
        this.foregroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(this.foregroundImage, params);
        WrapRoundImageView loadImage = this.foregroundImage;
        // The request uses the full display size instead of a given size, and
        // BackgroundLoadCallback gets the foreground view the loaded image is meant for.
        ImageCache.getInstance(this.getContext()).loadAsync(new ResourceInfo(1, this.resourceUrl), this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels, new BackgroundLoadCallback(this, loadImage));
    }

    @Override
    public void init(AdConfig adConfig, AdRecord adRecord, boolean savePlayRate, List<Bitmap> frames, BitmapCallback bitmapCallback) {
        super.init(adConfig, adRecord, savePlayRate, frames, bitmapCallback);
        // This runs after super.init so resourceUrl is set before loading. The application context
        // is used for the created views.
        this.loadScreenImage(this.getContext().getApplicationContext());
    }
}

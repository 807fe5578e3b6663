/*
 * Shows the render image in a paged animation driven by an AnimController. loadScreenImage()
 * replaces the parent version: it adds only a background view, creates left and right image views,
 * and passes them with this view to ViewPagerLoadCallback when loading the render URL at screen
 * size. The render hooks forward to viewPagerPlayer when it is set, and renderStart records a
 * pending start when it is not.
 */
package cj.mobile.adky.sdk.basead.ui.animplayerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cj.mobile.adky.animplayer.AnimController;
import cj.mobile.adky.animplayer.ViewPagerLoadCallback;
import cj.mobile.adky.cache2.ImageCache;
import cj.mobile.adky.cache2.ResourceInfo;
import cj.mobile.adky.sdk.basead.ui.WrapRoundImageView;
import cj.mobile.adky.sdk.core.common.res.image.RecycleImageView;

public class ViewPagerAnimPlayerView extends BaseMainAnimPlayerView {
    public RecycleImageView backgroundView;
    public AnimController viewPagerPlayer;
    /**
     * True when renderStart ran while viewPagerPlayer was still null.
     */
    public boolean startPending;

    public ViewPagerAnimPlayerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public ViewPagerAnimPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerAnimPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void loadScreenImage(Context context) {
        // The parent is not called, so backgroundImage and foregroundImage stay unset; this class
        // uses backgroundView instead.
        this.backgroundView = new RecycleImageView(context);
        this.backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(this.backgroundView, -1, -1);
        final WrapRoundImageView leftImageView = new WrapRoundImageView(this.getContext().getApplicationContext());
        // Both side views are only created here; they are given to the load callback without being
        // added to this layout.
        final WrapRoundImageView rightImageView = new WrapRoundImageView(this.getContext().getApplicationContext());
        leftImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageCache.getInstance(this.getContext()).loadAsync(new ResourceInfo(1, this.resourceUrl), this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels, new ViewPagerLoadCallback(this, leftImageView, rightImageView));
    }

    @Override
    public final void renderPause() {
        if (this.viewPagerPlayer != null) {
            this.viewPagerPlayer.pause();
        }

    }

    @Override
    public final void renderRelease() {
        if (this.viewPagerPlayer != null) {
            this.viewPagerPlayer.release();
            // Nulling it makes later hooks skip the controller, and renderStart then records a
            // pending start.
            this.viewPagerPlayer = null;
        }

    }

    @Override
    public final void renderStart() {
        if (this.viewPagerPlayer != null) {
            this.viewPagerPlayer.start();
        } else {
            // The start request is kept as a flag because the controller does not exist yet.
            this.startPending = true;
        }

    }

    @Override
    public final void renderStop() {
        if (this.viewPagerPlayer != null) {
            this.viewPagerPlayer.stop();
        }

    }
}

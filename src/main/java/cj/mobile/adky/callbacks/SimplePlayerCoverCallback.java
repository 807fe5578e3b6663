/*
 * Puts the loaded cover image into the player's video cover view when its URL matches the
 * material's image URL, hiding the placeholder first. Other URLs and failures leave the views
 * unchanged.
 */
package cj.mobile.adky.callbacks;

public final class SimplePlayerCoverCallback implements cj.mobile.adky.cache2.ImageLoadCallback {
    public final cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView playerView;
    public final cj.mobile.adky.model.AdConfig material;

    public SimplePlayerCoverCallback(cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView imageView, cj.mobile.adky.model.AdConfig adContent) {
        playerView = imageView;
        material = adContent;
    }

    @Override
    public final void onLoadSuccess(String url, android.graphics.Bitmap bmp) {
        if(android.text.TextUtils.equals(material.imageUrl, url)) {
            if(playerView.coverPlaceholderView != null) {
                // 8 is View.GONE, so the placeholder stops taking space once the real cover is
                // shown.
                playerView.coverPlaceholderView.setVisibility(8);
            }

            this.playerView.videoCoverView.setImageBitmap(bmp);
        }

    }

    @Override
    public final void onLoadFailed(String url) {
    }

}

package com.draterio.app.banner.listener;

/**
 * Told which image of a Banner was tapped; position is the index in the list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}

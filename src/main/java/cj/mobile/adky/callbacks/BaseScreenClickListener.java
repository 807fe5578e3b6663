/*
 * Handles a click on the screen ad view. It reports event 111, stops the view taking further
 * actions and pauses any video. It then opens the download flow through an AdDownloader that is
 * created once and kept on the view.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class BaseScreenClickListener implements View.OnClickListener {
    public final cj.mobile.adky.sdk.basead.ui.BaseScreenATView view;

    public BaseScreenClickListener(cj.mobile.adky.sdk.basead.ui.BaseScreenATView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.view.handleEvent(111);
        // The flag is cleared before the download flow opens, so the view stops accepting actions
        // from this click on.
        this.view.actionEnabled = false;
        if (this.view.videoController != null) {
            this.view.videoController.pauseVideo();
        }
        // The downloader is created on the first click only and kept on the view, so later clicks
        // reuse it.
        if (this.view.adDownloader == null) {
            this.view.adDownloader = new cj.mobile.adky.download.AdDownloader();
        }
        this.view.adDownloader.show(this.view.getContext(), this.view.adConfig, this.view.adInfo, new BaseScreenDownloadCallback(this.view));
    }
}

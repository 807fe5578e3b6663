/*
 * Retries loading the MRAID web view on click, dropping repeat clicks within one second of the
 * last accepted one.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.ClickToReLoadView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class RetryClickListener implements View.OnClickListener {
    public final ClickToReLoadView reloadView;
    /**
     * Time of the last accepted click in milliseconds. It starts at 0, so the first click passes.
     */
    public long lastClickTime;

    public RetryClickListener(ClickToReLoadView reloadView) {
        this.reloadView = reloadView;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        long currentTime = System.currentTimeMillis();
        // For example, after a click accepted at 4500 ms, a click at 5000 ms is dropped, while one
        // at 5600 ms goes through and becomes the new reference.
        if (currentTime - this.lastClickTime <= 1000L) {
            return;
        }
        this.lastClickTime = currentTime;
        ReloadTarget target = this.reloadView.reloadListener;
        if (target != null) {
            ((MraidReloadTarget) target).mraidView.loadMraidWebView(3);
        }
    }
}

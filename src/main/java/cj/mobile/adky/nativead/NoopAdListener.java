/*
 * Download callback whose start and finish do nothing; AdClickListener passes it when it ignores
 * download progress.
 */
package cj.mobile.adky.nativead;

import cj.mobile.adky.download.AdCallback;

/**
 * 无操作的广告监听器
 *
 */
public final class NoopAdListener implements AdCallback {

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {

    }
}

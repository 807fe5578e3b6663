/*
 * Passes the result of an MRAID HTML load to the owning task's AdLoadTask: success advances it to
 * stage 2, and failure fails it with the given reason.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.webclient.LoadListener;

/**
 * mraid 资源加载回调
 */
public final class MraidCallback implements LoadListener {
    public final MraidPreloadTask owner;

    public MraidCallback(MraidPreloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadSuccess() {
        owner.loader.advanceStage(2);
    }

    @Override
    public final void onLoadFailure(AdErrorInfo reason) {
        owner.loader.fail(reason);
    }
}

/*
 * Adapts an EndcardHost to EndcardCallback by forwarding click, show and close calls unchanged,
 * including the click's string argument, with no added state or checks.
 */
package cj.mobile.adky.endcard2;

import cj.mobile.adky.callbacks.EndcardCallback;

/**
 * 封装 EndcardHost，实现 EndcardCallback 接口，代理 onClick/onShow/onClose 方法。
 */
public final class EndcardHolderA implements EndcardCallback {

    public final EndcardHost delegate;

    public EndcardHolderA(EndcardHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(String ext) {
        delegate.onClick(ext);
    }

    @Override
    public void onShow() {
        delegate.onShow();
    }

    @Override
    public void onClose() {
        delegate.onClose();
    }
}

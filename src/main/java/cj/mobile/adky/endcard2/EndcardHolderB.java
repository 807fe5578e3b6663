/*
 * Adapts an EndcardHost to EndcardEventCallback by passing each event code and its extras map
 * straight to the host's onEvent without copying.
 */
package cj.mobile.adky.endcard2;

import cj.mobile.adky.callbacks.EndcardEventCallback;

import java.util.HashMap;

/**
 * 封装 EndcardHost，实现 EndcardEventCallback 接口，代理 onEvent 方法。
 */
public final class EndcardHolderB implements EndcardEventCallback {

    public final EndcardHost delegate;

    public EndcardHolderB(EndcardHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(int event, HashMap extras) {
        delegate.onEvent(event, extras);
    }
}

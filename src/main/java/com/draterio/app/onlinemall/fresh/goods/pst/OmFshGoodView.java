/*
 * A single callback for results; failures also arrive through onSuccess.
 */
package com.draterio.app.onlinemall.fresh.goods.pst;

public interface OmFshGoodView<T> {
    void onSuccess(T mInfo, boolean mLoading);
}

/*
 * Fan-message callbacks; the type parameter T types every argument, the error message included.
 */
package com.draterio.app.message.message.constract.view;

public interface MgFansView<T> extends MessageBaseView {

    void onSuccessData(T msgCommentResult, boolean isRefresh);

    void onErrorData(T message);

    void onRcmFriendData(T msgCommentResult);


}

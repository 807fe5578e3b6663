/*
 * Collect result callback: onSuccess receives a T result, onFailed receives an error message.
 */
package com.draterio.app.home.floor.callback;

//• 收藏-callback
public interface GoodsCollectCallback<T>{

    void onSuccess(T t);

    void onFailed(String errorMessage);
}

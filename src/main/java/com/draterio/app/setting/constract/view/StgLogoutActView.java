/*
 * Logout result callbacks. SetLogoutPst uses the type raw, passing an XEntity to onSuccessData and
 * a String to onErrorData.
 */
package com.draterio.app.setting.constract.view;

public interface StgLogoutActView<T>{

    void onSuccessData(T data);

    void onErrorData(T data);
}

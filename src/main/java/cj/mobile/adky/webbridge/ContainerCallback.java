/*
 * Callbacks a web container raises for close, show and error-info events.
 */
package cj.mobile.adky.webbridge;

import cj.mobile.adky.error.AdErrorInfo;

/** 容器级回调。 */
public interface ContainerCallback {
    void onClose();

    void onEvent(AdErrorInfo info);

    void onShow();
}

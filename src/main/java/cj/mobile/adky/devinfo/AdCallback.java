/*
 * Reports the result of each request by its id as data, a bare code signal, or an error.
 */
package cj.mobile.adky.devinfo;

import cj.mobile.adky.sdk.api.AdError;

public interface AdCallback {
    void onData(int reqId, Object data);

    void onCode(int reqId);

    void onError(int reqId, String message, AdError error);
}

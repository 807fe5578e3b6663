/*
 * Relays a vendor OAID lookup result to the task's caller: on success the identifier and
 * limit-ad-tracking flag pass through when a callback is set, and on failure the error is logged
 * and the bind handler takes over with the same context and callback.
 */
package cj.mobile.adky.callback;

import cj.mobile.adky.log.LogUtils;
import cj.mobile.adky.odopt.api.ATOaidBindHandler;

public final class OaidCallbackImpl implements ResultCallback {
    public final OaidVendorTask callback;

    public OaidCallbackImpl(OaidVendorTask vendorTask) {
        this.callback = vendorTask;
    }

    @Override
    public void onSuccess(String oaid, boolean limitAdTrack) {
        if (null != callback.callback) {
            callback.callback.onSuccess(oaid, limitAdTrack);
        }
    }

    @Override
    public void onFailure(String error) {
        LogUtils.log(5, error);
        ATOaidBindHandler.handleInitOaidBind(callback.context, callback.callback);
    }
}

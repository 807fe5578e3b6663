/*
 * Relays OAID lookup results to the caller's callback, if one was given. It then reports each
 * outcome through AdReporter.
 */
package cj.mobile.adky.msaid;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.callback.ResultCallback;

public final class ForwardingCallback implements ResultCallback {

    public final MsaServiceConnector owner;
    public final ResultCallback callback;

    public ForwardingCallback(MsaServiceConnector connector, ResultCallback callback) {
        this.owner = connector;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String id, boolean limit) {
        String ownerTag = owner.tag;
        boolean trackingLimited = limit;
        String oaid = id;

        if (callback != null) {
            callback.onSuccess(oaid, trackingLimited);
        }

        // AdReporter always gets the outcome, even when callback is null: the id with an empty
        // error on success, or an empty id with the message on failure.
        AdReporter.reportOaid(id, "");
    }

    @Override
    public void onFailure(String errorMessage) {
        String ownerTag = owner.tag;
        String error = errorMessage;

        if (callback != null) {
            callback.onFailure(error);
        }

        AdReporter.reportOaid("", errorMessage);
    }

}

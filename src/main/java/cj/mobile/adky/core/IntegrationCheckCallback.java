/*
 * Passes the result of an integration check to AppContextHolder. Both outcomes set
 * integrationValid and hand the callback to notifyInit: success with an empty message, failure
 * with the failure text.
 */
package cj.mobile.adky.core;

import cj.mobile.adky.sdk.api.ADKYSDK;
import cj.mobile.adky.sdk.api.IntegrationCheckListener;
import cj.mobile.adky.util.AppInfoUtils;

public final class IntegrationCheckCallback implements IntegrationCheckListener {

    public final AppContextHolder sdk;

    public final ADKYSDK.InitCallBack callback;

    public IntegrationCheckCallback(AppContextHolder sdk, ADKYSDK.InitCallBack callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    public void onValidationSucceed() {
        this.sdk.integrationValid = true;
        this.sdk.notifyInit(this.callback, "");
        // App info is logged only on success, after the callback has been notified.
        AppInfoUtils.logAppInfo(this.sdk.appContext);
    }

    public void onValidationFail(String str) {
        this.sdk.integrationValid = true;
        this.sdk.notifyInit(this.callback, str);
    }
}

// Plain stand-in for the AMPS mediation SDK (xyz.adscope.amps), written from the calls of cj.mobile.help.beizi:
// the mediation layer that drives these custom-network adapters is not present, so what an adapter
// reports to it goes nowhere.
package xyz.adscope.amps.init;

import android.content.Context;

/** What the mediation layer hands a custom network to start it: the context and the network's app id. */
public class AMPSInitAdapterConfig {
    private final Context context;
    private final String appId;

    public AMPSInitAdapterConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}

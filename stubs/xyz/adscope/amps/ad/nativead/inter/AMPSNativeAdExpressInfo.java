// Plain stand-in for the AMPS mediation SDK (xyz.adscope.amps), written from the calls of cj.mobile.help.beizi:
// the mediation layer that drives these custom-network adapters is not present, so what an adapter
// reports to it goes nowhere.
package xyz.adscope.amps.ad.nativead.inter;

import android.view.View;

/** One native express ad handed to the mediation layer; that layer, not here, would set its listener. */
public abstract class AMPSNativeAdExpressInfo {
    public interface ExpressListener {
        void onAdShow();

        void onAdClicked();

        void onAdClosed(View view);
    }

    public ExpressListener getListener() {
        return null;
    }
}

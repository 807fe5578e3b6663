package cj.mobile;

import android.app.Activity;

import cj.mobile.listener.CJVideoContentListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.AdWaterfall;

/**
 * A video content page (a feed of short videos from a content network, shown as a fragment):
 * loadVideoContent asks the position's plan (AdWaterfall) which network serves it. The content
 * network the plan names ("ks") is not bundled in this build (CJMobileAd starts it only when its
 * SDK is present), so every step is passed over and the listener's onError fires.
 */
public class CJVideoContent {
    public CJVideoContentListener listener;

    private final AdWaterfall waterfall = new AdWaterfall() {
        @Override
        protected boolean loadItem(Item item) {
            return false;
        }

        @Override
        protected void onLoaded() {
        }

        @Override
        protected void onFailed(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    public void loadVideoContent(Activity activity, String posId, CJVideoContentListener listener) {
        this.listener = listener;
        waterfall.load(activity, posId, AdType.VideoContent);
    }
}

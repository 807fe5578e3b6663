/*
 * Wraps an AdControllerImpl. load and loadFailed pass straight through when it is non-null. show
 * first writes ad details into the CachedAd's extras map, then forwards.
 */
package cj.mobile.adky.cachedad;

import cj.mobile.adky.ad.AdUtils2;
import cj.mobile.adky.controller.AdControllerImpl;
import cj.mobile.adky.event.AdController;
import cj.mobile.adky.model.AdErrorInfo;

public final class LoadListenerWrapper implements AdController {
    public final CachedAd cachedAdDataLoader;
    public final AdController listener;

    public LoadListenerWrapper(CachedAd cachedAdDataLoader, AdControllerImpl listener) {
        this.cachedAdDataLoader = cachedAdDataLoader;
        this.listener = listener;
    }

    @Override
    public void load() {
        if (listener != null)
            listener.load();
    }

    @Override
    public void show() {

        // Without an extras map, nothing is written, and show only forwards.
        if (cachedAdDataLoader.extras != null) {
            // The material type is always written when extras exists, even when the ad fields
            // below are skipped.
            cachedAdDataLoader.extras.put("cached_ad_material_type",
                    AdUtils2.getMaterialType(cachedAdDataLoader.adData, cachedAdDataLoader.adSlot));


            // The six ad fields are copied only when ad data and a spec exist and the spec's
            // extrasEnabled flag is set.
            if (cachedAdDataLoader.adData != null && cachedAdDataLoader.adSpec != null
                    && cachedAdDataLoader.adSpec.extrasEnabled) {
                cachedAdDataLoader.extras.put("adky_ad_title", cachedAdDataLoader.adData.title);

                cachedAdDataLoader.extras.put("adky_ad_desc", cachedAdDataLoader.adData.description);

                cachedAdDataLoader.extras.put("adky_ad_image_url", cachedAdDataLoader.adData.imageUrl);

                cachedAdDataLoader.extras.put("adky_ad_video_url", cachedAdDataLoader.adData.videoUrl);

                cachedAdDataLoader.extras.put("adky_ad_click_url", cachedAdDataLoader.adData.clickUrl);

                cachedAdDataLoader.extras.put("adky_ad_package_name", cachedAdDataLoader.adData.packageName);
            }
        }
        if (listener != null)
            listener.show();
    }

    @Override
    public void loadFailed(AdErrorInfo error) {
        if (listener != null)
            listener.loadFailed(error);
    }

}

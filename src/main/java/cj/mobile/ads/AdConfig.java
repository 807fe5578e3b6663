/*
 * Copies an ad's tracking URL lists and delayed events from AdTrackData into fresh lists. A null
 * source, or any null list within it, becomes an empty list, so every field is non-null after
 * construction. Each delayed event is wrapped in a DelayEvent whose delay falls back to 10
 * seconds.
 */
package cj.mobile.ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告返回的各类监听url列表，以及延时事件
 *
 * */
public class AdConfig implements Serializable {
    public List<String> clickUrls;
    public List<String> showUrls;
    public List<String> closeUrls;
    public List<String> downloadUrls;
    public List<String> errorUrls;
    public List<String> pauseUrls;
    public List<String> impressionUrls;
    public List<String> finishUrls;
    public List<String> startUrls;
    public List<String> skipUrls;
    public List<DelayEvent> delayEvents;

    public AdConfig(AdTrackData adConfig) {
        if (adConfig != null) {
            // Each list is a new ArrayList. Later changes to the AdTrackData lists do not show up
            // here, and changes here do not reach them.
            clickUrls = adConfig.clickUrls != null ? new ArrayList<>(adConfig.clickUrls) : new ArrayList<String>();
            showUrls = adConfig.showUrls != null ? new ArrayList<>(adConfig.showUrls) : new ArrayList<String>();
            closeUrls = adConfig.closeUrls != null ? new ArrayList<>(adConfig.closeUrls) : new ArrayList<String>();
            downloadUrls = adConfig.downloadUrls != null ? new ArrayList<>(adConfig.downloadUrls) : new ArrayList<String>();
            errorUrls = adConfig.errorUrls != null ? new ArrayList<>(adConfig.errorUrls) : new ArrayList<String>();
            pauseUrls = adConfig.pauseUrls != null ? new ArrayList<>(adConfig.pauseUrls) : new ArrayList<String>();
            impressionUrls = adConfig.impressionUrls != null ? new ArrayList<>(adConfig.impressionUrls) : new ArrayList<String>();
            finishUrls = adConfig.finishUrls != null ? new ArrayList<>(adConfig.finishUrls) : new ArrayList<String>();
            startUrls = adConfig.startUrls != null ? new ArrayList<>(adConfig.startUrls) : new ArrayList<String>();
            skipUrls = adConfig.skipUrls != null ? new ArrayList<>(adConfig.skipUrls) : new ArrayList<String>();
            // A null delayEvents gives an empty list. A null entry inside it still adds a
            // DelayEvent, with a null url and a delay of 10.
            delayEvents = new ArrayList<>();
            if (adConfig.delayEvents != null) {
                for (DelayEventData event : adConfig.delayEvents) {
                    delayEvents.add(new DelayEvent(event));
                }
            }
        } else {
            // With no source data, every field is still an empty list, the same shape as the
            // populated branch.
            clickUrls = new ArrayList<>();
            showUrls = new ArrayList<>();
            closeUrls = new ArrayList<>();
            downloadUrls = new ArrayList<>();
            errorUrls = new ArrayList<>();
            pauseUrls = new ArrayList<>();
            impressionUrls = new ArrayList<>();
            finishUrls = new ArrayList<>();
            startUrls = new ArrayList<>();
            skipUrls = new ArrayList<>();
            delayEvents = new ArrayList<>();
        }
    }

    public static class DelayEvent implements Serializable {
        public String url;
        /**
         * The initializer supplies the 10-second default for the no-arg constructor and for a null
         * DelayEventData.
         */
        public int delaySeconds = 10;
        public boolean enabled;

        public DelayEvent() {
        }

        public DelayEvent(DelayEventData event) {
            if (event != null) {
                url = event.url;
                // For example, a delay of 3 gives delaySeconds 3, and a null delay gives 10.
                delaySeconds = event.delay != null ? event.delay : 10;
                // The built string is logged only in debug mode.
                if (LogUtil.isDebug()) {
                    LogUtil.d("\ndelayevent delay = " + delaySeconds + "  url = " + url);
                }
            }
        }
    }
}

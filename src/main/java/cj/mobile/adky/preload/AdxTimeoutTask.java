/*
 * Scheduler task that ends a TemplateLoader with an h5 template timeout error at stage 7. It uses
 * the ad setting's position id, or an empty string when there is no setting, and reports false for
 * isMainThread.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.model.AdSetting;
import cj.mobile.adky.scheduler.Task;

public final class AdxTimeoutTask implements Task {
    public final TemplateLoader owner;

    public AdxTimeoutTask(TemplateLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TemplateLoader loader = this.owner;
        AdErrorInfo errorInfo = new AdErrorInfo("Adx template zip url load fail:","h5 template load timeout");
        AdSetting setting = loader.page.adInfo.setting;

        loader.finish(false,errorInfo,7,"h5 template load timeout",0,setting != null ? setting.posId : "");
    }

    @Override
    public final boolean isMainThread() {
        return false;
    }

}

/*
 * Preloads an Adx template from a local file into a new WTWebView. run creates the web view and
 * picks an AdBaseView adapter from the request's ad source type. It then turns the file path into
 * a file URI and passes everything to WebTemplateBinder.load, with an AdxTemplateCallback that
 * reports back to the owning TemplateLoader. An exception while creating the view or starting the
 * load ends the loader at stage 6 with a start time of 0.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.base.DefaultAdBaseView;
import cj.mobile.adky.bridge.AdBaseView;
import cj.mobile.adky.compat.CompatAdapter;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;
import cj.mobile.adky.webbridge.WebTemplateBinder;

import java.io.File;

/**
 * Adx 模版预加载任务
 */
public final class AdxTemplatePreloadTask implements Runnable {
    public final TemplateLoader owner;
    public final String posId;
    public final String templateId;
    public final String filePath;
    /**
     * Passed by the callback into finish on both success and failure.
     */
    public final long startTime;

    public AdxTemplatePreloadTask(TemplateLoader owner, String posId, String templateId, String filePath, long startTime) {
        this.owner = owner;
        this.posId = posId;
        this.templateId = templateId;
        this.filePath = filePath;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        WTWebView wtWebView;
        AdBaseView compatAdBaseView;
        try {
            wtWebView = new WTWebView(AppContextHolder.getInstance().getContext());
        } catch (Throwable t) {
            AdErrorInfo info = new AdErrorInfo("Incomplete resource allocation!",
                    "Adx template preload fail with exception:" + t.getMessage());
            owner.finish(false,info,6,"Mraid preload fail with exception:" + t.getMessage(),0,posId);
            return;
        }
        try {
            int adSourceType = owner.page.request.adSourceType;
            // Source types 1 and 3 use CompatAdapter and type 4 uses DefaultAdBaseView; any other
            // type passes a null adapter.
            if (adSourceType == 1 || adSourceType == 3) {
                compatAdBaseView = new CompatAdapter();
            } else if (adSourceType == 4) {
                compatAdBaseView = new DefaultAdBaseView();
            } else {
                compatAdBaseView = null;
            }
            String tId = templateId;
            // A path such as /data/x/t.html becomes file:/data/x/t.html.
            String fileUrl = new File(filePath).toURI().toString();
            int renderType = 1;
            AdxTemplateCallback callback = new AdxTemplateCallback(this);
            WebTemplateBinder.load(renderType, wtWebView, callback, owner.page.request, owner.page.adInfo, compatAdBaseView, tId,fileUrl);
        } catch (Throwable err) {
            AdErrorInfo info = new AdErrorInfo("Incomplete resource allocation!",
                    "Adx template preload fail with exception:" + err.getMessage());
            owner.finish(false,info,6,"Mraid preload fail with exception:" + err.getMessage(),0,posId);
        }
    }
}

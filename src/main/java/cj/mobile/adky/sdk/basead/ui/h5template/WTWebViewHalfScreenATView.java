/*
 * Adds no behavior of its own: both constructors pass their arguments unchanged to
 * WTWebViewBaseScreenATView, so everything this view shows and does comes from that base class.
 */
package cj.mobile.adky.sdk.basead.ui.h5template;

import android.content.Context;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.config.AdConfig;

public class WTWebViewHalfScreenATView extends WTWebViewBaseScreenATView {

    public WTWebViewHalfScreenATView(Context context) {
        super(context);
    }

    public WTWebViewHalfScreenATView(Context context, AdRecord adRecord, AdConfig adConfig, String sceneName, int h5TemplateId, int coAct) {
        super(context, adRecord, adConfig, sceneName, h5TemplateId, coAct);
    }

}

/*
 * Handles a click on a native ad view: it passes the click to VdsAgent, then hands the owner's ad
 * info and tier config to a new AdDownloader and ignores its callbacks.
 */
package cj.mobile.adky.nativead;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cj.mobile.adky.download.AdDownloader;

/**
 * 广告点击监听器
 */
public final class AdClickListener implements View.OnClickListener {

    /**
     * 所属广告对象
     */
    public final ClickableNativeAd owner;

    /**
     * 上下文
     */
    public final Context context;

    /**
     * 构造函数
     *
     * @param owner   所属广告对象
     * @param context 上下文
     */
    public AdClickListener(ClickableNativeAd owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this,v);
        // 处理广告点击
        AdDownloader downloader = new AdDownloader();
        // A fresh downloader is made for each click, and the no-op callback means download start
        // and finish are not observed here.
        downloader.download(context, owner.adInfo, owner.adConfig, new NoopAdListener());
    }
}

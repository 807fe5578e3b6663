/*
 * Forwards WebView page events to a WebPageListener and decides for each navigation whether the
 * WebView may load it. shouldOverrideUrlLoading first applies an optional redirect cap, then
 * records the URL. If the listener allows it, it then tries a deeplink and a URL rewrite, and last
 * it refuses URLs that fail DeviceUtils.urlPattern. The redirect count and block flag live on the
 * instance, so they carry across every page this client serves. Every callback tolerates a null
 * listener.
 */
package cj.mobile.adky.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.click.ClickChecker;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.ClickResult;
import cj.mobile.adky.sdk.basead.ui.web.WebProgressBarView;
import cj.mobile.adky.util.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 落地页 WebViewClient：转发页面回调并处理重定向跳转。
 */
public final class PageWebViewClient extends WebViewClient {

    public final WebPageListener callback;
    /**
     * Counts navigations only while the cap applies; nothing here resets it.
     */
    public int redirectCount = 0;
    /**
     * Once set, every later URL is refused before any other check.
     */
    public boolean redirectBlocked = false;
    /**
     * The cap applies only when this flag is true and maxRedirects is positive; with maxRedirects
     * 0 nothing is counted.
     */
    public boolean redirectLimited = false;
    public int maxRedirects = 0;

    public PageWebViewClient(WebPageListener callback) {
        this.callback = callback;
    }

    /**
     * 页面加载结束时回调监听器。
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.onWebPageFinish(view, url);
        }
    }

    /**
     * 页面开始加载时回调，用于显示进度条并重置进度状态。
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.onWebPageStart(view, url);
            WebProgressBarView bar = callback.getWebProgressBarView();
            if (bar != null) {
                bar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) bar, View.VISIBLE);
                bar.setProgress(0);
            }
        }
    }

    /**
     * 页面加载失败时通知监听器。
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (callback != null) {
            callback.onWebPageLoadError(view, failingUrl);
        }
    }

    /**
     * WebView 渲染进程异常退出时触发页面关闭流程。
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (callback != null) {
            callback.onWebFinish();
        }
        // Returning true tells Android the app has handled the render process loss; under the
        // platform's rules, this WebView must not be used again.
        return true;
    }

    /**
     * 重定向处理：超出重定向上限时拦截并上报，支持深链跳转，拦截不符合链接格式的地址。
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (redirectBlocked) {
                return true;
            }
            // With maxRedirects 2, the first and second counted navigations pass. The third makes
            // redirectCount 3 > 2, sets the block, reports once and refuses the URL.
            if (redirectLimited && maxRedirects > 0) {
                redirectCount = redirectCount + 1;
                if (redirectCount > maxRedirects) {
                    redirectBlocked = true;
                    if (callback != null) {
                        AdConfig config = callback.getBaseAdContent();
                        AdRecord record = callback.getBaseAdRequestInfo();
                        if (config != null && record != null) {
                            AdReporter.reportRedirectLimit(config, record, "3", callback.getOriginalUrl());
                        }
                    }
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        // This is also reached when the cap check throws, since that exception is swallowed. Empty
        // and about:blank URLs are left to the WebView.
        if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
            return false;
        }
        if (callback != null) {
            // Each URL that gets past the cap and the empty check is recorded, even if the pattern
            // check refuses it later.
            callback.recordRedirectUrl(url);
        }
        if (callback != null && callback.supportDeeplinkJump()) {
            ClickResult clickResult = ClickChecker.checkDeeplink(
                    view.getContext(), url, callback.getBaseAdContent());
            // A handled deeplink stops here and the WebView loads nothing. Otherwise both the
            // deeplink result and the URL result still go to the listener.
            if (clickResult.handled) {
                if (callback != null) {
                    callback.callbackClickResult(clickResult);
                }
                return true;
            }
            if (callback != null) {
                callback.callbackClickResult(clickResult);
            }
            ClickResult urlResult = ClickChecker.resolveUrl(url);
            if (callback != null) {
                callback.callbackClickResult(urlResult);
            }
            // When resolveUrl changes the URL, the rewritten URL is loaded and the original
            // navigation is refused.
            if (!TextUtils.equals(urlResult.url, url)) {
                String resolvedUrl = urlResult.url;
                view.loadUrl(resolvedUrl);
                VdsAgent.loadUrl((View) view, resolvedUrl);
                return true;
            }
        }
        // The URL is lower-cased before matching, so the pattern never sees upper-case letters. A
        // URL that does not match is refused.
        if (!DeviceUtils.urlPattern.matcher(url.toLowerCase()).matches()) {
            return true;
        }
        return false;
    }
}

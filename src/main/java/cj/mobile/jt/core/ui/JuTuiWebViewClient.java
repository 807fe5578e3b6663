/*
 * Routes link navigation in the landing page WebView. http and https links load in the page. Any
 * other scheme is handed to the system as a VIEW intent, subject to a per-scheme open limit read
 * from c0.a().b. Each configured scheme that matches is counted in blackSchemeMap, and opening
 * stops once the count reaches its limit. Page start, page finish and errors are forwarded to the
 * callback, and its referPackageName supplies the referrer added to opened intents.
 */
package cj.mobile.jt.core.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cj.mobile.jt.common.log.a_2;
import cj.mobile.jt.common.utils.w0;
import cj.mobile.jt.core.modle.c0;

import java.util.HashMap;

public class JuTuiWebViewClient extends WebViewClient {
    private final Context context;
    private final WebViewClientCallback callback;
    private boolean canUseDpl = false;
    /**
     * Open counts for configured schemes in this client, starting at 0 on first use; emptied by
     * clearBlackScheme.
     */
    private final HashMap<String, Integer> blackSchemeMap = new HashMap<>();

    public JuTuiWebViewClient(Context context, WebViewClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context.
     */
    private Intent getIntent(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        return intent;
    }

    /**
     * With a configured limit of 2 for scheme s: the first link records 0 and opens, the second
     * records 1 and opens, and the third records 2, fails 2 < 2 and is blocked. Schemes not in the
     * config, a null config map and any exception all reach goActivity.
     */
    private void handleDpl(Context context, String url, String referPackageName) {
        // a configured black scheme may be opened up to its configured number of times, after that it is blocked
        try {
            String scheme = Uri.parse(url).getScheme();
            HashMap<String, Integer> blackSchemeConfigMap = c0.a().b;
            if (blackSchemeConfigMap != null) {
                for (String blackScheme : blackSchemeConfigMap.keySet()) {
                    if (!TextUtils.isEmpty(blackScheme) && null != scheme && scheme.equals(blackScheme)) {
                        if (blackSchemeMap.containsKey(scheme)) {
                            Integer count = blackSchemeMap.get(scheme);
                            if (count != null) {
                                blackSchemeMap.put(scheme, count + 1);
                            }
                        } else {
                            blackSchemeMap.put(scheme, 0);
                        }
                        Integer num = blackSchemeConfigMap.get(scheme);
                        Integer count = blackSchemeMap.get(scheme);
                        // A null limit blocks the scheme on every attempt, and a limit of 0 or
                        // less blocks it from the first attempt.
                        if (null != num && null != count && count < num) {
                            // break leaves the loop and falls through to goActivity; map keys are
                            // unique, so no later key can match the same scheme.
                            break;
                        } else {
                            a_2.a("Deeplink blocked: " + scheme);
                            return;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        goActivity(context, url, referPackageName);
    }

    public void clearBlackScheme() {
        blackSchemeMap.clear();
    }

    /**
     * Does nothing unless setCanUseDpl(true) was called; the activity sets it when it builds its
     * browser.
     */
    public void goActivity(Context context, String url, String referPackageName) {
       try {
                if (!canUseDpl) {
                    return;
                }
                Intent intent = getIntent(url);
                if (Build.VERSION.SDK_INT > 17) {
                    if (!w0.a(referPackageName)) {
                        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + referPackageName));
                    }
                }
                context.startActivity(intent);
                a_2.a("has app deepLink jump success");
            } catch (Exception e) {
                a_2.a("no app deepLink jump failed");
            }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // finished=true makes the activity hide its progress bar and post its page-finish
        // callback.
        if (callback != null) callback.setWebViewProgress(view.getProgress(), false, true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) callback.setWebViewProgress(view.getProgress(), true, false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (callback != null) callback.onReceivedError(view, request);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (callback != null) callback.onReceivedError(view, request);
    }

    public void setCanUseDpl(boolean canUseDpl) {
        this.canUseDpl = canUseDpl;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
        // From API 21 this legacy overload leaves every URL for the WebView to load; only older
        // versions route schemes here.
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        } else {
            Uri uri = Uri.parse(urlStr);
            String scheme = uri.getScheme();
            // A scheme that w0.a rejects skips the web check and is also handed to handleDpl.
            if (!w0.a(scheme)) {
                String schemeLower = scheme.toLowerCase();//过滤大写
                if (schemeLower.equals("http") || schemeLower.equals("https")) {//调起其他应用的协议头判断
                    return false;
                }
            }
            //不使用webview跳转，统一使用系统跳转吊起其他应用
            handleDpl(this.context, urlStr, null);
            return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                String urlStr = request.getUrl().toString();
                // Empty URLs and URLs without a scheme are left to the default handling.
                if (TextUtils.isEmpty(urlStr)) return super.shouldOverrideUrlLoading(view, request);
                if (Uri.parse(urlStr).getScheme() == null) return super.shouldOverrideUrlLoading(view, request);
                //判断是否是http请求
                String schemeLower =Uri.parse(urlStr).getScheme().toLowerCase();
                if(!schemeLower.equals("http") && !schemeLower.equals("https")) {
                    String referPackageName = callback != null ? callback.referPackageName() : null;
                    //不使用webview跳转，统一使用系统跳转吊起其他应用
                    handleDpl(this.context, urlStr, referPackageName);
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    public interface WebViewClientCallback {
        void onReceivedError(WebView webView, WebResourceRequest webResourceRequest);

        void setWebViewProgress(int progress, boolean show, boolean finished);

        boolean needInterrupt();

        String referPackageName();
    }
}

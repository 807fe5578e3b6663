/*
 * Handles page events for the WebView. It reports each started URL to the AddressBar, hands links
 * with schemes other than http to other apps, and answers SSL errors with a dialog. When each page
 * starts and again when it finishes, it runs a script that sends an asynchronous GET to the site
 * root with an empty X-Requested-With header. It also sets that header to empty in the header map
 * of each http or https request it sees.
 */
package com.qy.sdk.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qy.sdk.util.ViewIdHelper;

public class PageWebViewClient extends WebViewClient {
    public Context context;
    public AddressBar listener;

    public PageWebViewClient(Context context,AddressBar addressBar) {
        this.context = context;
        listener = addressBar;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(null!=view) {
            // Lifts any block on network images once the page has finished, so that images held
            // back during loading are fetched.
            view.getSettings().setBlockNetworkImage(false);
        }
        if(view != null){
            String js = "javascript: " +
                    "(function() { " +
                    "var xhr = new XMLHttpRequest(); " +
                    "xhr.open('GET', '/', true); " +
                    "xhr.setRequestHeader('X-Requested-With', ''); " +
                    "xhr.send(); " +
                    "})()";
            view.loadUrl(js);
            VdsAgent.loadUrl(view,js);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        if (listener != null) listener.setCurrentUrl(url);
        if ("about:blank".equals(url)) {

        }
        // The superclass start hook is skipped only for about:blank when an AddressBar is
        // attached. The URL has already been recorded before this check.
        if (listener == null || !"about:blank".equals(url))
            super.onPageStarted(webView, url, favicon);
        if(webView != null){
            String js = "javascript: " +
                    "(function() { " +
                    "var xhr = new XMLHttpRequest(); " +
                    "xhr.open('GET', '/', true); " +
                    "xhr.setRequestHeader('X-Requested-With', ''); " +
                    "xhr.send(); " +
                    "})()";
            webView.loadUrl(js);
            VdsAgent.loadUrl(webView,js);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Requires an Activity context. The only button calls handler.cancel(), which stops the
        // load that hit the certificate error.
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        builder.setMessage("证书颁发机构不受信任。");
        builder.setNegativeButton("停止浏览", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                handler.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }




    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
       String url = request.getUrl().toString();

           if (url.startsWith("http://") || url.startsWith("https://")) {
            // Only absolute http and https URLs are changed. Every request then goes on to the
            // default handling.
            request.getRequestHeaders().put("x-requested-with", "");
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any non-null URL that does not start with http is handled here and reported as consumed,
        // even when no app can open it. URLs starting with http return false, so the WebView loads
        // them itself.
        if (null != url && !url.startsWith("http")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the target is resolved from the URI alone.
                // NEW_TASK allows the start from a context that is not an Activity.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ViewIdHelper.isIntentAvailable(context, intent)) {
                    context.startActivity(intent);
                    // Runs only after an app was started, and only for the two scheme prefixes
                    // checked here.
                    if(null!=view && url != null && (url.startsWith("taobao")|| url.startsWith("tmall"))) view.goBack(); //跳转后回退
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
           return true;
        }
        return false;
    }
}

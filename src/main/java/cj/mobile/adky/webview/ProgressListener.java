/*
 * Callback interface through which BaseWebViewClient reports page completion, load errors with
 * their code and description, and SSL errors.
 */
package cj.mobile.adky.webview;

import android.net.http.SslError;
import android.webkit.WebView;

public interface ProgressListener {

    void onPageFinished(WebView webView, String url);

    void onError(int Code, String description);

    void onSslError(SslError sslError);
}

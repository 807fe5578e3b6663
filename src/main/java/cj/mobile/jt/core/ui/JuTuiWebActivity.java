/*
 * Shows an ad landing page in a WebView and delivers two optional callbacks: one when the page
 * first finishes loading and one when the page is closed. startLandingPage stores both callbacks
 * in a static map under a fresh key and puts only the key in the intent. onCreate removes that
 * entry and keeps the callbacks in fields. Progress from the Chrome and WebView clients flows into
 * setWebViewProgress, which fires the finish callback at most once. Back, key and button presses
 * step back in history or run finishCurrentActivity, which fires the closed callback at most once.
 */
package cj.mobile.jt.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cj.mobile.jt.common.log.a_2;
import cj.mobile.jt.common.utils.c0;
import cj.mobile.jt.common.utils.q;
import cj.mobile.jt.common.utils.w0;
import cj.mobile.jt.common.utils.x0;
import cj.mobile.jt.core.modle.f0;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

public class JuTuiWebActivity extends Activity implements View.OnClickListener, JuTuiChromeClient.ChromeClientCallback, JuTuiWebViewClient.WebViewClientCallback {
    private FrameLayout container;
    private ProgressBar progressBar;
    private String replacePgk;
    private String webUrl;
    private JuTuiWebview webView;
    private JuTuiWebViewClient webViewClient;
    private PageFinishCallback mFinishCallback;
    private LandingPageCallback mLandingPageCallback;
    private String mCallbackKey;
    /**
     * Set before the closed callback runs, so a second finishCurrentActivity call, such as a back
     * press followed by a button press, cannot report the close twice.
     */
    private boolean mCallbackClosedInvoked = false;

    // Pending callbacks keyed by the token passed in the intent
    private static final Map<String, c> sPendingCallbacks = new HashMap<>();
    /**
     * Guards every read and write of sPendingCallbacks. The map is reached from whatever thread
     * calls startLandingPage and from onCreate and onDestroy.
     */
    private static final Object sLock = new Object();

    /**
     * Destroys the WebView, reports the close and finishes. The finally block drops both callbacks
     * even when a step throws, so this activity delivers nothing more to them.
     */
    private void finishCurrentActivity() {
        try {
            try {
                if (webView != null) {
                    container.removeView(webView);
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.freeMemory();
                    webView.destroy();
                    // Nulling the field makes onDestroy, onPause and onResume skip the destroyed
                    // WebView.
                    webView = null;
                }
            } catch (Exception e) {
                a_2.b("Error cleaning webView: " + e.getMessage());
            }

            if (mLandingPageCallback != null && !mCallbackClosedInvoked) {
                mCallbackClosedInvoked = true;
                try {
                    mLandingPageCallback.onLandingPageClosed();
                } catch (Exception e) {
                    a_2.b("LandingPageCallback error: " + e.getMessage());
                }
            }

            container.removeAllViews();
            finish();
        } catch (Throwable e) {
            a_2.b("Error in finishCurrentActivity: " + e.getMessage());
        } finally {
            mFinishCallback = null;
            mLandingPageCallback = null;
        }
    }

    private void initBrowser(String adType, String slotId) {
        webView = new JuTuiWebview(this);
        JuTuiChromeClient chromeClient = new JuTuiChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        webViewClient = new JuTuiWebViewClient(this, this);
        // Without this flag, goActivity in the WebView client returns before opening any non-web
        // link.
        webViewClient.setCanUseDpl(true);
        webView.setWebViewClient(webViewClient);
        container.addView(webView, 0, new FrameLayout.LayoutParams(-1, -1));
        // Joins ad type and slot id with an underscore, for example "banner" and "123" give
        // "banner_123". A missing extra appears as the text "null".
        webView.setTag(adType + "_" + slotId);
        webView.loadUrl(webUrl);
        VdsAgent.loadUrl((View) webView, webUrl);
    }

    @Override
    public boolean needInterrupt() {
        return false;
    }

    @Override
    public String referPackageName() {
        return replacePgk;
    }

    @Override
    public void setTitle(String title) {
        ((TextView) findViewById(10005)).setText(title);
    }

    @Override
    public void setWebViewProgress(int progress, boolean show, boolean finished) {
        if (progressBar != null) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) progressBar, View.VISIBLE);
            }
            // A page-finished report or a progress of 100 hides the bar. The finish callback field
            // is cleared before posting, so the callback is posted at most once per activity.
            if (finished || progress == 100) {
                progressBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) progressBar, View.GONE);

                if (mFinishCallback != null) {
                    PageFinishCallback callback = mFinishCallback;
                    mFinishCallback = null;
                    // The callback is handed to a b task that q.a runs after a 60 ms delay,
                    // instead of being called inside the WebView callback.
                    q.a.postDelayed(new b(callback), 60L);
                }
            }
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onBackPressed() {
        // History is used first. Only when there is nothing to go back to does the page close and
        // the default back handling run.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            finishCurrentActivity();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 10003 acts as back and steps through history; the other registered views, 10007 and
        // 10004, close the page at once.
        if (v.getId() == 10003) {
            onBackPressed();
        } else {
            finishCurrentActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new JuTuiLandingPageView(this));
        // fullScreenOrShowStatusBar itself acts only on API 21 and 22, so newer versions pass
        // through unchanged.
        if (x0.a() >= Build.VERSION_CODES.LOLLIPOP) {
            fullScreenOrShowStatusBar();
        }

        // Look up the callbacks registered by startLandingPage
        mCallbackKey = getIntent().getStringExtra("callbackKey");
        if (mCallbackKey != null) {
            synchronized (sLock) {
                // Uses remove rather than get, so each key is consumed by one activity and the
                // static map stops holding the callbacks. A missing entry leaves both callbacks
                // null.
                c entry = sPendingCallbacks.remove(mCallbackKey);
                if (entry != null) {
                    mFinishCallback = entry.a;
                    mLandingPageCallback = entry.b;
                }
            }
        }

        webUrl = getIntent().getStringExtra("webUrl");
        String adType = getIntent().getStringExtra("adType");
        String slotId = getIntent().getStringExtra("slotId");
        replacePgk = getIntent().getStringExtra("replacePkg");

        progressBar = (android.widget.ProgressBar) findViewById(10002);
        container = (android.widget.FrameLayout) findViewById(10006);
        // A failure here is only logged; the click listeners below are still attached, so the page
        // can still be closed.
        try {
            initBrowser(adType, slotId);
        } catch (Exception e) {
            a_2.b("Error initializing browser: " + e.getMessage());
        }
        findViewById(10003).setOnClickListener(this);
        findViewById(10007).setOnClickListener(this);
        findViewById(10004).setOnClickListener(this);
        c0.a(this);
    }

    @Override
    public void onDestroy() {
        // Drop callback references
        super.onDestroy();
        mFinishCallback = null;
        mLandingPageCallback = null;
        // Removing the key again is harmless when onCreate already consumed it.
        if (mCallbackKey != null) {
            synchronized (sLock) {
                sPendingCallbacks.remove(mCallbackKey);
            }
        }
        if (webViewClient != null) {
            // Resets the per-page deeplink open counts kept by the WebView client.
            webViewClient.clearBlackScheme();
        }
        try {
            if (webView != null) {
                container.removeView(webView);
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            a_2.b("Error cleaning webView: " + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. It is handled like onBackPressed, but super is not called
        // here.
        if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finishCurrentActivity();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        try {
            if (webView != null) {
                webView.onPause();
                webView.pauseTimers();
            }
        } catch (Exception e) {
            a_2.b("Error in onPause: " + e.getMessage());
        }
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean b) {
        super.onPointerCaptureChanged(b);
    }

    @Override
    public void onResume() {
        try {
            if (webView != null) {
                webView.onResume();
                webView.resumeTimers();
            }
        } catch (Exception e) {
            a_2.b("Error in onResume: " + e.getMessage());
        }
        super.onResume();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest) {

    }

    public void fullScreenOrShowStatusBar() {
        // Only API 21 and 22 get a layout under the status bar with a fixed status bar color;
        // other versions keep the theme's look.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#888888"));
        }
    }

    public interface PageFinishCallback {
        void onPageFinish();
    }

    public interface LandingPageCallback {
        void onLandingPageClosed();
    }

    /**
     * Convenience overload that registers no closed callback.
     */
    public static void startLandingPage(Context context, f0 ad, PageFinishCallback finishCallback) {
        startLandingPage(context, ad, finishCallback, null);
    }

    public static void startLandingPage(Context context, f0 ad, PageFinishCallback finishCallback, LandingPageCallback landingPageCallback) {
        if (ad == null) {
            return;
        }

        // Create a unique key for callbacks
        String callbackKey = "callback_" + System.currentTimeMillis() + "_" + System.identityHashCode(ad);
        synchronized (sLock) {
            sPendingCallbacks.put(callbackKey, new c(finishCallback, landingPageCallback));
        }

        Intent intent = new Intent(context, cj.mobile.jt.core.ui.JuTuiWebActivity.class);
        // Required so the activity can be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        cj.mobile.jt.core.modle.a_2 adInfo = ad.b;
        // Falls back to an empty URL when ad.b is null or w0.a rejects its n value.
        intent.putExtra("webUrl", (adInfo != null && !w0.a(adInfo.n)) ? ad.b.n : "");
        intent.putExtra("adType", adInfo != null ? adInfo.b : null);
        intent.putExtra("slotId", adInfo != null ? adInfo.c : null);
        intent.putExtra("replacePkg", ad.e.c);
        intent.putExtra("callbackKey", callbackKey);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            a_2.b("go landingPage fail");
            // Remove callback on failure
            synchronized (sLock) {
                sPendingCallbacks.remove(callbackKey);
            }
        }
    }
}

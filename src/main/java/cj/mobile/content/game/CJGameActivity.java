/*
 * Hosts a web game in a WebView and bridges it to the native ad SDK. onCreate reads the game URL,
 * an optional type suffix and a reward ad id from the launching intent, configures the WebView and
 * loads the page. The page calls methods on the object registered as sdkManager, and each one hops
 * to the UI thread. From there it shows or hides the loading dialog, changes orientation, pushes
 * the app key and device id back, or loads a rewarded video. Ad lifecycle events return to the
 * page as JSON through loadAdResultCallback, and back presses walk the WebView history before
 * finishing.
 */
package cj.mobile.content.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cj.mobile.CJMobileAd;
import cj.mobile.CJRewardVideo;
import cj.mobile.R;
import cj.mobile.dialog.LoadingDialog;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.utils.Common;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.json.JSONObject;

public class CJGameActivity extends Activity {
    public WebView webView;
    public LoadingDialog dialog;
    public Activity activity;
    /**
     * Reward ad placement id from the intent extra "rewardId"; loadReward passes this field to
     * loadAd.
     */
    public String rewardId;
    public boolean isOnLoadReward;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_game);
        activity = this;
        webView = findViewById(R.id.web);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                back();
            }
        });
        dialog = new LoadingDialog(activity);
        String url = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        rewardId = getIntent().getStringExtra("rewardId");
        // Null, empty and "all" leave the URL as given; any other type is appended as a path
        // segment, so base "base" with type "puzzle" loads "base/puzzle".
        if (type != null && !type.equals("") && !type.equals("all")) {
            url = url + "/" + type;
        }
        initWebView();
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
    }

    /**
     * Goes one page back when the WebView has history, so in-game navigation is undone first; the
     * activity finishes only when there is no history or no WebView.
     */
    private void back() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Hands every download the page starts to an external app through an implicit VIEW intent
     * instead of downloading inside the WebView; user agent, headers, type and length are ignored.
     */
    public class MyWebViewDownLoadListener implements DownloadListener {
        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector keeps the intent implicit, so it resolves only to
            // activities that accept the BROWSABLE category.
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        }
    }

    public void initWebView() {
        final WebSettings settings = webView.getSettings();
        // JavaScript must be on for the sdkManager bridge and for the javascript: URLs used by
        // callBackAd and setupGameParams to run.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode fits the page's declared width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Mixed content mode exists only from Lollipop; compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // The page reaches JSListener as window.sdkManager; on API 17 and above only methods
        // annotated with @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JSListener(), "sdkManager");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the request, so a page with a bad certificate does
                // not load.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Anything not starting with "http" (which also covers https), such as a custom
                // scheme link, is opened by an external app. Returning true stops the WebView from
                // loading it itself, and failure to start an app is swallowed. Returning false
                // lets http and https pages load in place.
                if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // NEW_TASK starts the target in its own task rather than on top of the
                        // game.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setOrientation(int value) {

        setRequestedOrientation(value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here without calling super, so the default handling does not finish the
        // activity and back() alone decides between history and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge methods are invoked on a WebView background thread, so each posts its work with
     * runOnUiThread before touching views, the dialog or the WebView.
     */
    public class JSListener {
        private JSListener() {
        }

        @JavascriptInterface
        public void getDeviceId() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupGameParams();
                }
            });
        }

        @JavascriptInterface
        public void cjLoadAnShowRewardVideoAd(final String id, final String userId) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadReward(id, userId);
                }
            });
        }

        @JavascriptInterface
        public void showLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                }
            });
        }

        @JavascriptInterface
        public void closeLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }

        @JavascriptInterface
        public void setLandscape() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
        }

        @JavascriptInterface
        public void setPortrait() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
        }
    }


    /**
     * Creates a fresh CJRewardVideo per call with preloading off, and onLoad shows the ad at once,
     * so one request from the page both loads and shows. Each lifecycle event is forwarded as JSON
     * with eventType and adType "rewardVideo"; errors add code and msg, and rewards add requestId.
     * The ad is loaded with the rewardId field read from the intent.
     */
    public void loadReward(final String id, final String userId) {

        final CJRewardVideo cjRewardVideo = new CJRewardVideo();
        CJRewardListener listener = new CJRewardListener() {
            @Override
            public void onLoad() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onLoad");
                    jsonObject.put("adType", "rewardVideo");
                    callBackAd(activity, jsonObject);
                } catch (Exception e) {
                }
                // The show call sits outside the try, so a failure building the JSON cannot stop
                // the ad from being shown.
                cjRewardVideo.showAd(activity);
            }

            @Override
            public void onClick() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onClick");
                    jsonObject.put("adType", "rewardVideo");
                    callBackAd(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onClose() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onClose");
                    jsonObject.put("adType", "rewardVideo");
                    callBackAd(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String s, String msg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onError");
                    jsonObject.put("adType", "rewardVideo");
                    jsonObject.put("code", s);
                    jsonObject.put("msg", msg);
                    callBackAd(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onShow() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onShow");
                    jsonObject.put("adType", "rewardVideo");
                    callBackAd(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onVideoStart() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onVideoStart");
                    jsonObject.put("adType", "rewardVideo");
                    callBackAd(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onVideoEnd() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onVideoEnd");
                    jsonObject.put("adType", "rewardVideo");
                    callBackAd(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReward(String rewardId) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onReward");
                    jsonObject.put("adType", "rewardVideo");
                    // Here rewardId is the callback parameter, which shadows the field, so
                    // requestId carries the id the SDK reports rather than the placement id.
                    jsonObject.put("requestId", rewardId);
                    callBackAd(activity, jsonObject);
                } catch (Exception e) {
                }
            }

        };
        cjRewardVideo.setListener(listener);
        cjRewardVideo.setIsPreLoad(false);
        cjRewardVideo.setMainActivity(activity);
        cjRewardVideo.loadAd(rewardId);
    }

    /**
     * Calls the page's global loadAdResultCallback with the JSON as its argument;
     * JSONObject.toString gives a JavaScript object literal, e.g.
     * loadAdResultCallback({"eventType":"onShow","adType":"rewardVideo"}). The load is posted to
     * the UI thread because the WebView must be used there; callers need not be on it.
     */
    public void callBackAd(final Activity activity, final JSONObject jsonObject) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:loadAdResultCallback(" + jsonObject + ")";
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
            }
        });

    }

    /**
     * Sends Common.appKey and the SDK device id to the page's setupGameParams function, running on
     * the UI thread because getDeviceId posts it there. If building the JSON fails part way, the
     * page gets only the keys already added, possibly an empty object.
     */
    public void setupGameParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appKey", Common.appKey);
            jsonObject.put("deviceId", CJMobileAd.getCJDeviceId(this));
        } catch (Exception e) {
        }
        String url = "javascript:setupGameParams(" + jsonObject + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
    }
}

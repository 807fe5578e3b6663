/*
 * Hosts a QyWebViewCore with a progress bar, an optional download button and an app-info line, all
 * inflated from one layout by bindData. bindData reads the data bean and its extra JSON, wires the
 * chrome and web view clients, and starts loading. It then applies the landing-page options and
 * may start a download on its own. Navigation requests pass through handleUrl, which lets http(s)
 * load in the page, dials tel links and hands other schemes to the system, gated on whether the
 * panel has been touched. Download clicks go through handleDownloadClick, which opens deep links
 * or queues a DownloadTaskInfo, built once, with DownloadManager.
 */
package com.norvabex.sspsdk.component.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import cj.mobile.wm.appsdkdex.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.download.DownloadManager;
import com.norvabex.sspsdk.view.binder.DownloadButtonBinder;
import com.norvabex.sspsdk.util.DisplayUtil;
import com.norvabex.sspsdk.widget.ToastUtil;
import com.norvabex.sspsdk.common.task.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Web view and progress bar.
 */
public class QyWebViewPanel extends ConstraintLayout implements View.OnClickListener {

    public final Context context;
    public QyWebViewCore webView = null;
    public DownloadButtonView downloadButton = null;
    public DownloadTaskInfo downloadTask = null;
    public ProgressBar progressBar = null;
    public QyWebViewDataBean dataBean = null;

    public String appName;
    public String url;

    /**
     * Read from extraJson's canDownloadApk key, which defaults to true. When it is false,
     * handleDownloadClick with action 1 shows a toast instead of downloading.
     */
    public boolean canDownloadApk = true;
    public PanelListener listener = null;
    /**
     * Set by onInterceptTouchEvent and never reset here. handleUrl reads it to decide whether a
     * non-http link may open.
     */
    public volatile boolean userTouched = false;
    /**
     * Holds the script URLs injected into each finished page: the bean's own lp SDK URL first,
     * then each entry of extraJson's lpSdks array.
     */
    public final List<String> lpSdkUrls = new ArrayList<>();
    public JSONObject extraJson;

    public QyWebViewPanel(Context context) {
        this(context, null);
    }

    public QyWebViewPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QyWebViewPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        // The view is built on the application context, while the field keeps the caller's context
        // for the toasts, the confirm dialog, the clients and startActivity.
        super(context.getApplicationContext(), attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * With no web view, before bindData or after destroyWebView, this reports true.
     */
    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }
        return true;
    }

    public QyWebViewCore getWebView() {
        return webView;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void enableJavaScript() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    public void disableJavaScript() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * removeAllViews detaches the web view and every other inflated child before destroy. Nulling
     * progressBar makes the client callbacks skip their progress updates afterwards.
     */
    public void destroyWebView() {
        if (webView != null) {
            removeAllViews();
            webView.destroy();
        }

        webView = null;
        progressBar = null;
    }

    /**
     * Needs a non-null bean, because its getters are called before any check. The layout is
     * inflated into the panel on each call.
     */
    public void bindData(QyWebViewDataBean dataBean) {
        this.dataBean = dataBean;
        appName = dataBean.getAppName();
        url = dataBean.getDownloadUrl();

        // If getExtraJson does not parse, extraJson keeps its earlier value, which is null on the
        // first bind. That disables the choose-dialog flag and the landing-page block below.
        try {
            lpSdkUrls.add(this.dataBean.getLpSdkUrl());
            extraJson = new JSONObject(dataBean.getExtraJson());
        } catch (Exception e) {
        }

        // Inflation must come first, because every findViewById here and in setupDownloadButton
        // looks up views it attaches to this panel.
        LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_web_view, this, true);
        progressBar = findViewById(R.id.qy_web_view_progressbar);
        webView = findViewById(R.id.qy_web_view_core);
        PanelWebViewClient webViewClient = new PanelWebViewClient(context);
        PanelChromeClient chromeClient = new PanelChromeClient(context);
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);

        // A chooseDialog value of 1 turns the client's choose dialog on before the client is
        // attached. A missing key or any other value leaves it off.
        if (extraJson != null && 1 == extraJson.optInt("chooseDialog", 0)) {
            webViewClient.setChooseDialogEnabled(true);
        }

        webView.setWebViewClient(webViewClient);

        webView.setDownloadListener(new PanelDownloadListener(this));

        // Loading starts before the landing-page options and the auto-download below are applied.
        String loadUrl = dataBean.getLoadUrl();
        webView.loadUrl(loadUrl);
        VdsAgent.loadUrl(webView, loadUrl);

        if (dataBean.hasLandingPageConfig() && extraJson != null) {
            try {

                JSONObject landingPageBtn = extraJson.optJSONObject("landingPageBtn");
                // showType defaults to 1. For example, landingPageBtn {"showType":2} leaves the
                // button hidden here, though an auto-download bean still creates it below.
                int landingPageBtnType = 1;
                if (landingPageBtn != null && landingPageBtn.has("showType")) {
                    landingPageBtnType = landingPageBtn.optInt("showType", 1);
                }
                if (dataBean.isAppDownload() && landingPageBtnType == 1) {
                    setupDownloadButton();
                }

                JSONArray jsonArray = extraJson.optJSONArray("lpSdks");
                if (jsonArray != null) {
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lpSdkUrls.add(jsonArray.optString(i));
                        }
                    } catch (Exception e) {
                    }
                }

                canDownloadApk = extraJson.optBoolean("canDownloadApk", true);

                // Whether to enable app information.
                if (1 == extraJson.optInt("landingPageAppInfo", 1)) {
                    // landingPageAppInfo defaults to 1, so the app-info line is tried unless the
                    // key holds another value. The text view is shown and centered only when
                    // bindAppInfo returns true.
                    JSONObject appInfo = extraJson.optJSONObject("appInfo");
                    if (appInfo != null) {
                        TextView textView = findViewById(R.id.qy_web_view_app_info);

                        if (AppInfoViewHelper.bindAppInfo(context, appInfo, textView)) {
                            textView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
                            textView.setGravity(Gravity.CENTER);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // Auto-download creates the button even when the landing-page block skipped it, then
        // clicks it unless its status is already 1. performClick runs onClick, so the listener
        // only hears this click if setListener was called before bindData.
        if (dataBean.isAutoDownload()) {
            if (downloadButton == null) {
                setupDownloadButton();
            }

            if (downloadButton != null) {
                if (downloadButton.getStatus() != 1) {
                    downloadButton.performClick();
                }
            }
        }
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    private void setupDownloadButton() {
        // Creates the button at most once, and only for an app-download bean with a non-empty
        // appName. Otherwise downloadButton stays null and the auto-download in bindData does
        // nothing.
        if (dataBean.isAppDownload() && downloadButton == null && !TextUtils.isEmpty(appName)) {

            downloadButton = findViewById(R.id.qy_web_view_download_btn);
            downloadButton.setCornerRadius(DisplayUtil.dp2px(context, 8f));
            downloadButton.setOnClickListener(this);
            downloadButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(downloadButton, View.VISIBLE);
            // The binder gets appName and the bean's download URL, and is linked to the button in
            // both directions.
            DownloadButtonBinder downloadButtonBinder = new DownloadButtonBinder(downloadButton);
            downloadButtonBinder
                    .bind(appName, url);
            downloadButton.setBinder(downloadButtonBinder);
            downloadButtonBinder.setButtonView(downloadButton);
        } else {
            dataBean.isAppDownload();
        }
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the download button is handled, always as action 2, and the listener is told after
        // the download step.
        if (view == downloadButton) {
            handleDownloadClick(2);

            if (listener != null) {
                listener.onDownloadClicked();
            }
        }
    }

    /**
     * @param action 1 asks the user before downloading, 2 downloads directly
     */
    private void handleDownloadClick(int action) {

        // Action 1 with canDownloadApk false stops here with a toast that points the user to the
        // download button at the bottom.
        if (action == 1 && !canDownloadApk) {

            ToastUtil.showToast(context, "请点击最底部的【下载按钮】进行下载。");
            return;
        }

        // The button's URL is used, and the bean's download URL is the fallback when it is empty.
        String downloadUrl = downloadButton.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = url;
        }
        // Deep links never reach the download manager. The app is launched by package name first,
        // the deep link is opened second, and a toast appears only if both fail.
        if (WebViewHelper.isDeepLink(downloadUrl)) {

            String packageName = dataBean.getPackageName();

            if (!(WebViewHelper.launchApp(true, context, packageName, downloadUrl) || WebViewHelper.openDeepLink(context, downloadUrl))) {

                ToastUtil.showToast(context, "发生未知错误。");
            }
            return;
        }

        // The task is built once per panel from the bean's download URL, not from the URL chosen
        // above, and is reused on later clicks.
        if (downloadTask == null) {
            downloadTask = new DownloadTaskInfo.Builder()
                    .setDownloadUrl(url)
                    .setCreativeId(dataBean.getCreativeId())
                    .setAdId(dataBean.getAdId())
                    .setAppName(appName)
                    .setPackageName(dataBean.getPackageName())
                    .setTrackData(dataBean.getTrackData())
                    .build();
        }

        // At status 1, action 2 queues the same task again, while action 1 only shows a toast.
        if (downloadButton.getStatus() == 1) {
            if (1 == action) {
                ToastUtil.showToast(context, "已添加下载管理器中");
            } else if (2 == action) {
                DownloadManager.getInstance().addTask(downloadTask);
            }
        } else {
            if (action == 1) {
                // For action 1 at any other status, the user is asked first. The confirm handler
                // checks the status again when the button is pressed and, unless it is 1,
                // re-enters with action 2, which queues the task.
                AlertDialog dialog = (new AlertDialog.Builder(context))
                        .setTitle("是否下载该应用？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (downloadButton.getStatus() == 1) {
                                    ToastUtil.showToast(context, "已添加下载管理器中");
                                    return;
                                }
                                invokeDownloadAction(QyWebViewPanel.this, 2);
                            }
                        }).create();
                dialog.show();
                VdsAgent.showDialog(dialog);
            } else {
                DownloadManager.getInstance().addTask(downloadTask);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept runs for touch events headed to any child, the web view included, so touching
        // the panel sets the flag. Returning super's result leaves dispatch unchanged.
        userTouched = true;
        return super.onInterceptTouchEvent(ev);
    }

    public interface PanelListener {

        void onClose();

        void onDownloadClicked();

        void onUrlOpened(String url);
    }

    public class PanelChromeClient extends BaseWebChromeClient {

        public PanelChromeClient(Context context) {
            super(context);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view, newProgress);
            // progressBar is null after destroyWebView, so late progress callbacks do nothing.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }
    }

    public class PanelWebViewClient extends BaseWebViewClient {

        public PanelWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (progressBar != null) {
                progressBar.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(progressBar, GONE);
            }
            // Injection runs only above API 21. Each finished page gets every URL in lpSdkUrls
            // appended as a script element.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                for (int i = 0; i < lpSdkUrls.size(); i++) {
                    String sdkUrl = lpSdkUrls.get(i);
                    StringBuilder jsContent = new StringBuilder();
                    jsContent.append("var newscript = document.createElement(\"script\");");
                    jsContent.append("newscript.src=");
                    // quote turns the URL into an escaped JavaScript string literal, so quotes or
                    // backslashes in it cannot break the script.
                    jsContent.append(JSONObject.quote(sdkUrl));
                    jsContent.append(";");
                    jsContent.append("newscript.setAttribute(\"charset\", \"utf-8\");");
                    jsContent.append("document.body.appendChild(newscript);");
                    if (view != null) {
                        view.evaluateJavascript(jsContent.toString(), null);
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(progressBar, VISIBLE);
            }
        }

        /**
         * This string overload serves older platforms. Like the request overload, it returns true,
         * so the WebView does not load, whenever handleUrl claims the URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (handleUrl(QyWebViewPanel.this, uri)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * This overload is used from API 24 and routes through handleUrl in the same way.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            if (handleUrl(QyWebViewPanel.this, request.getUrl())) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Returns true when the URL is consumed here and must not load in the WebView. A null scheme
     * returns false before the listener is told, and every other URL, http included, is reported
     * to onUrlOpened first.
     */
    public static boolean handleUrl(QyWebViewPanel panel, Uri uri) {
        String sheme = uri.getScheme();
        if (sheme == null) {
            return false;
        }

        if (panel.listener != null) {
            panel.listener.onUrlOpened(uri.toString());
        }

        // Lowercasing makes the checks case-insensitive: "HTTPS" becomes "https", matches
        // startsWith("http") and loads in the page.
        sheme = sheme.toLowerCase();

        if (sheme.equals("tel")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            panel.context.startActivity(intent);
        } else if (sheme.startsWith("http")) {
            return false;
        } else {

            // Non-http links are opened only after a touch when the data bean demands it.
            if (panel.userTouched || !panel.dataBean.requiresTouchForDeepLink()) {

                // If the touch gate fails, or no app takes the intent and the exception is
                // swallowed, the link is still reported as handled. The WebView then neither loads
                // nor opens it.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(uri);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    panel.context.startActivity(i);
                } catch (Exception e) {

                }
            }
        }
        return true;
    }

    /**
     * Lets the anonymous dialog listener re-enter handleDownloadClick on the enclosing panel.
     */
    private static void invokeDownloadAction(QyWebViewPanel panel, int action) {
        panel.handleDownloadClick(action);
    }

}

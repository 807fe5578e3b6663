/*
 * Shows an ad's app-download detail panel with an intro page and three detail pages (features,
 * permissions, privacy), and drives that app's download, install or launch from its bottom button.
 * onCreate binds views, animates the panel open, then handleIntent reads the ad data, shows the
 * selected page, and gets the shared DownloadTask from AppDownloadManager. When the bottom button
 * is shown, the activity also registers as a download listener. Download callbacks are filtered to
 * this app and forwarded as message codes 100–106 to messageHandler, and handleMessage turns them
 * into button, progress or size updates. Panel height is animated by PanelHeightListener on open
 * and close, and closing ends the activity once the height drops below 10 px.
 */
package com.talnobex.insightvision.openadsdk.download;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cj.mobile.wm.appsdkdex.R;

import com.talnobex.insightvision.openadsdk.download.handler.WeakHandler;
import com.talnobex.insightvision.openadsdk.download.listener.DownloadListener;
import com.talnobex.insightvision.openadsdk.image.IImageCallBack;
import com.talnobex.insightvision.openadsdk.image.util.ImageConfig;
import com.talnobex.insightvision.openadsdk.log.Logger;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;
import com.talnobex.insightvision.openadsdk.util.AppUtils;
import com.talnobex.insightvision.openadsdk.util.ClickUtils;
import com.talnobex.insightvision.openadsdk.util.NetworkUtils;
import com.talnobex.insightvision.openadsdk.util.ScreenUtils;
import com.talnobex.insightvision.openadsdk.util.ViewUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 应用下载详情页 Activity
 * <p>
 * 展示应用简介、功能介绍、权限列表、隐私声明，并提供下载/安装按钮
 * <p>
 * 入参解释：
 * 1，data：应用下载类型的广告数据
 * 2，bottomDownloadButton：是否显示底部下载按钮（"1" 为显示）
 * 3，selectPage：初始显示的页面
 */
public class DownloadAppActivity extends Activity implements View.OnClickListener, DownloadListener, WeakHandler.MessageCallback {

    /**
     * Shared task for this ad's app, taken from AppDownloadManager in handleIntent; null until
     * then, and every download action checks it first.
     */
    public DownloadTask downloadTask;
    /**
     * Cached copy of the logo pixels made by getLogoBitmap. Once set it is returned as is, even
     * after a new intent loads a different logo.
     */
    public Bitmap logoBitmap;
    /**
     * Set in createWebView, which builds the WebView from selfRef.get(), that is, from this
     * activity.
     */
    public WeakReference<DownloadAppActivity> selfRef;

    /**
     * Animator listener that copies each animated int into the panel height. With mode "close" it
     * also finishes the activity, which is how the close animation ends the page.
     */
    public static class PanelHeightListener implements ValueAnimator.AnimatorUpdateListener {

        public final WeakReference<DownloadAppActivity> activityRef;
        public String animationMode;

        /**
         * 持有 Activity 的弱引用，避免动画持有 Activity 导致泄漏
         */
        public PanelHeightListener(DownloadAppActivity activity, String mode) {
            this.activityRef = new WeakReference<>(activity);
            this.animationMode = mode;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            DownloadAppActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // The animator is built with ofInt, so the animated value is always an Integer
                // here.
                int height = (Integer) animation.getAnimatedValue();
                activity.setContentHeight(height);
                // Finishing below 10 px rather than at 0 ends the page on the first frame under
                // that mark. For example, closing from 1287 px finishes as soon as a frame reports
                // 9 or less. Later frames are then skipped by the isFinishing check.
                if ("close".equals(this.animationMode) && height < 10) {
                    activity.finish();
                }
            }
        }
    }

    public AppInfo appInfo;  // 应用信息
    public AdDownloadData adData;
    public Context context;

    /**
     * 内容面板的目标宽度、高度
     */
    public int contentWidth = 0;
    /**
     * contentHeight is the end value of the open animation and the start value of the close
     * animation, so both depend on updateContentSize having run.
     */
    public int contentHeight = 0;

    /**
     * 当前页面（用于防止重复切换到同一页面，比如连续点击“功能介绍”等）
     */
    public int currentPage = -1;

    /**
     * 下载回调消息的Handler，关闭时移除其中的消息
     */
    public WeakHandler messageHandler;

    /**
     * Kept as fields so onDestroy can cancel them and drop their listeners.
     */
    public ValueAnimator finishAnimator;
    public ValueAnimator startAnimator;
    /**
     * Each listener is created once on first use and reused by later animations of the same kind.
     */
    public ValueAnimator.AnimatorUpdateListener finishListener;
    public ValueAnimator.AnimatorUpdateListener startListener;

    /**
     * 为 true 时，WiFi 环境下点击下载按钮不直接调用 start()
     */
    public boolean autoInstallDisabled = false;

    /**
     * 页面容器
     */
    public RelativeLayout rootPanel;
    public RelativeLayout contentPanel;

    /**
     * 标题栏
     */
    public TextView titleView;
    public View topSeparatorView;

    /**
     * 应用基础信息页面
     */
    public ScrollView scrollContent;
    public RelativeLayout mainPanel;
    public ImageView appLogo;  // 应用logo
    public TextView appNameView;  // 应用名称
    public TextView appDescView;  // 应用描述
    public TextView appDetailView;  // 应用详情（版本/更新时间/开发者）
    public TextView functionDetailView;  // 功能介绍
    public TextView privacyDetailView;  // 隐私声明
    public TextView permissionDetailView;  // 权限列表

    /**
     * 功能介绍和权限列表等文本详情页面
     */
    public RelativeLayout textDetailPanel;
    public TextView detailDescView;  // 文本形式的详情内容；内容为链接时改用WebView加载

    /**
     * WebView
     */
    public WebView webView;
    /**
     * Overwritten in handleIntent from the "bottomDownloadButton" extra. It decides whether the
     * bottom bar is visible and whether download state is tracked at all.
     */
    public boolean showBottomDownload = true;  // 是否显示底部下载按钮

    /**
     * 底部下载按钮
     */
    public View bottomSeparatorView;
    public LinearLayout bottomPanel;
    public TextView backLastStepView;
    public TextView normalDownloadButton;

    /**
     * 下载进度条
     */
    public ProgressBar downloadProgressBar;
    public TextView downloadProgressText;
    public View barrierView;
    public View closeView;

    /**
     * 主线程Handler，用于延迟创建WebView
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Last screen width and height seen by updateContentSize. An unchanged pair makes it return
     * early without resizing the panel.
     */
    public int contentWidthPx;
    /**
     * Static accessor that the image callback uses to reach the logo view.
     */
    public static ImageView getAppLogo(DownloadAppActivity a){
        return a.appLogo;
    }
    public int contentHeightPx;
    /**
     * Cached detail text for page 0. handleIntent sets it to null so the next buildAppInfoText
     * call rebuilds it from the new AppInfo.
     */
    public String cachedAppInfoText = "";

    /**
     * 获取应用信息文本，优先使用缓存以提高性能
     */
    private String buildAppInfoText(AppInfo appInfo) {
        // An empty result is never served from the cache, so an app with no version, update time
        // or developer rebuilds the text on every call.
        if (!TextUtils.isEmpty(this.cachedAppInfoText)) {
            return this.cachedAppInfoText;
        }
        if (appInfo == null) {
            return "";
        }
        
        StringBuilder appDetail = new StringBuilder();
        
        // 版本号
        if (!TextUtils.isEmpty(appInfo.getAppVersion())) {
            appDetail.append("版本号：").append(appInfo.getAppVersion()).append("\n");
        }
        
        // 更新时间
        if (!TextUtils.isEmpty(appInfo.getAppUpdateTime())) {
            appDetail.append("更新时间：").append(appInfo.getAppUpdateTime()).append("\n");
        }
        
        // 开发者
        if (!TextUtils.isEmpty(appInfo.getAppDeveloperName())) {
            appDetail.append("开发者：").append(appInfo.getAppDeveloperName()).append("\n");
        }
        
        // Each line ends with "\n", and trim drops the last one. With version 1.2.0 and developer
        // X but no update time, the result is "版本号：1.2.0\n开发者：X".
        this.cachedAppInfoText = appDetail.toString().trim();  // 缓存结果以提高性能
        return this.cachedAppInfoText;
    }

    /**
     * 统一的viewId赋值
     */
    private void bindViews() {
        // 页面容器
        this.rootPanel = this.findViewById(R.id.rootPanel);
        this.contentPanel = this.findViewById(R.id.contentPanel);

        // 标题栏
        this.titleView = this.findViewById(R.id.title);
        this.closeView = this.findViewById(R.id.fanti_ad_close_view);
        this.topSeparatorView = this.findViewById(R.id.topSeparator);  // 标题和内容之间的分隔线

        // 应用信息（ScrollView）
        this.scrollContent = this.findViewById(R.id.scrollContent);
        this.mainPanel = this.findViewById(R.id.mainPanel);
        this.appLogo = this.findViewById(R.id.appLogo);
        this.appNameView = this.findViewById(R.id.appName);
        this.appDescView = this.findViewById(R.id.appDesc);
        this.appDetailView = this.findViewById(R.id.appDetail);
        this.functionDetailView = this.findViewById(R.id.functionDetail);
        this.privacyDetailView = this.findViewById(R.id.privacyDetail);
        this.permissionDetailView = this.findViewById(R.id.permissionDetail);

        // 功能介绍和权限列表（文本形式）
        this.textDetailPanel = this.findViewById(R.id.textDetail);
        this.detailDescView = this.findViewById(R.id.detailDesc);

        // 底部
        this.bottomSeparatorView = this.findViewById(R.id.bottomSeparator);
        this.bottomPanel = this.findViewById(R.id.bottomPanel);
        this.backLastStepView = this.findViewById(R.id.backLastStep);
        this.normalDownloadButton = this.findViewById(R.id.normalAppDownload);

        // 下载进度条
        this.downloadProgressBar = this.findViewById(R.id.downloadProgressBar);
        this.downloadProgressText = this.findViewById(R.id.downloadProgressText);
        this.barrierView = this.findViewById(R.id.barrier);

        // 各组件的点击注册（进度文本点击可暂停/继续下载）
        ViewUtils.setOnClickListener(this, new View[]{this.rootPanel, this.functionDetailView,
                this.permissionDetailView, this.privacyDetailView, this.normalDownloadButton,
                this.backLastStepView, this.closeView, this.contentPanel, this.downloadProgressText});

        // 延迟创建WebView
        uiHandler.postDelayed(this::createWebView, 300L);
        // rootPanel was in the click list above; setting its listener to null here means taps on
        // it no longer reach onClick. contentPanel stays registered although onClick ignores its
        // id, so taps inside the panel are taken by the panel itself.
        this.rootPanel.setOnClickListener(null);
    }

    /**
     * 使用代码动态创建WebView，位于上下分隔线之间，默认隐藏
     */
    private void createWebView() {
        // Runs 300 ms after bindViews, so webView is still null while onCreate calls showPage. The
        // webView != null checks elsewhere cover that window.
        this.selfRef = new WeakReference<>(this);
        this.webView = new WebView(this.selfRef.get());
        // The BELOW and ABOVE rules fix the view's top and bottom edges, so the 0 height gives way
        // to the span between the two separators.
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        webViewParams.addRule(RelativeLayout.BELOW, R.id.topSeparator);
        webViewParams.addRule(RelativeLayout.ABOVE, R.id.bottomSeparator);
        // The view is not attached to any parent here. showDetailPage adds it to contentPanel the
        // first time a link is shown.
        this.webView.setVisibility(View.GONE);
        this.webView.setLayoutParams(webViewParams);
        configureWebView();
    }
    /**
     * 统一配置WebView
     */
    private void configureWebView() {

        // Any exception from these settings is swallowed, so the UA, clients and blank page below
        // are still applied.
        WebSettings webSettings = this.webView.getSettings();

        try {

            // 启用 JavaScript
            webSettings.setJavaScriptEnabled(true);

            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);  // 网页自适应屏幕大小
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);  // 启用 HTML5 的 localStorage
            webSettings.setDatabaseEnabled(false);  // 关闭 Web SQL 数据库
            webSettings.setNeedInitialFocus(true);

            // 允许 HTTPS 页面加载 HTTP 资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        } catch (Exception ignored) {}

        // 使用 SDK 提供的 UA（User-Agent）替换默认值
        String insightUa = InsightProxy.getUserAgent();
        // The SDK user agent replaces the default only when it is non-empty; otherwise the WebView
        // keeps its own.
        if (!TextUtils.isEmpty(insightUa)) {
            webSettings.setUserAgentString(insightUa);
        }

        // Returning true for every URL other than a server redirect keeps the WebView on the
        // loaded page; links tapped inside it go nowhere.
        this.webView.setWebViewClient(new WebViewClient() { // 拦截页面内的链接跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 服务端重定向继续加载，其余链接不再加载
                return !(Build.VERSION.SDK_INT >= 24 && request.isRedirect());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回 true 表示不再加载新的链接
                return true;
            }
        });

        // A plain WebChromeClient is set so the page gets the default handling of dialogs and
        // progress.
        this.webView.setWebChromeClient(new WebChromeClient());

        this.webView.setBackgroundResource(R.color.fanti_ykn_elevated_primary_background);
        // Starts from a blank page so nothing is shown until showDetailPage loads a link.
        this.webView.loadUrl("about:blank");
    }

    /**
     * 发送HandlerMessage
     */
    private void sendHandlerMessage(int what, int arg1, int arg2, Object obj) {
       // Packs the callback data into a pooled Message and queues it on messageHandler. The what
       // codes are the ones handleMessage switches on.
       Message message = this.messageHandler.obtainMessage(what);
       message.arg1 = arg1;
       message.arg2 = arg2;
       message.obj = obj;
       this.messageHandler.sendMessage(message);
    }

    /**
     * 统一的intent数据处理，包含了应用下载数据的解析、从而继续后续业务的处理（重要）
     */
    private void handleIntent(Intent intent) {
        // Each early exit finishes the activity: a missing intent, missing extras, data that is
        // not AdDownloadData, missing AppInfo, or no task from the manager.
        if (intent == null) {
            this.finish();
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            this.finish();
            return;
        }
        Serializable serializable = bundle.getSerializable("data");
        // A missing extra counts as "1", so the bottom bar is shown unless the caller passes
        // another value.
        this.showBottomDownload = "1".equals(bundle.getString("bottomDownloadButton", "1"));
        // A missing selectPage opens page 0, the app intro.
        int page = bundle.getInt("selectPage", 0);

        if (serializable instanceof AdDownloadData) {
            this.adData = (AdDownloadData) serializable;
            this.appInfo = adData.getAppInfo();
            if (this.appInfo == null) {  // 缺少应用信息时直接关闭
                this.finish();
                return;
            }
        } else {
            this.finish();
            return;
        }

        /**
         * 显示应用详情信息相关（此时不涉及下载）
         */
        this.cachedAppInfoText = null;  // 清空缓存，准备新数据
        // Resetting currentPage makes showPage redraw even when the new intent asks for the page
        // already on screen.
        this.currentPage = -1;
        this.showPage(page);

        /**
         * 应用下载任务初始化
         */
        this.downloadTask = AppDownloadManager.getInstance().getOrCreateTask(this.adData);
        // The page is already drawn at this point, so a null task closes a page that has just been
        // filled in.
        if (this.downloadTask == null) {
            this.finish();
            return;
        }
        // 不显示底部下载按钮时，不再处理下载状态
        if (!this.showBottomDownload) {
            // Without the bottom bar, the task is neither prepared nor listened to, so the page
            // shows only app details.
            return;
        }

        /**
         * 初始化下载任务状态并刷新按钮
         */
        this.downloadTask.prepare();
        // prepare runs before the button refresh so the button text reflects the task's current
        // state (installed, downloaded, downloading, paused or new).
        this.refreshDownloadButton();

        /**
         * 注册监听（onDestroy中移除）
         */
        AppDownloadManager.getInstance().addListener(this);
        // Clearing it again means the next return to page 0 rebuilds the detail text from appInfo.
        this.cachedAppInfoText = null;  // 清空缓存，准备新数据
    }

    /**
     * logo图片加载
     */
    private void loadLogoImage(String imageUrl) {

        /**
         * 加载前先隐藏，加载成功后再显示
         */
        appLogo.setVisibility(View.GONE);

        // this.context is the application context set in onCreate, so the request does not hold
        // the activity.
        ImageConfig config = new ImageConfig.Builder(this.context)
                .url(imageUrl)
                .build();

        // The callback holds the activity only weakly. Both branches stop once the activity is
        // gone or finishing.
        InsightProxy.getInstance().getImageLoader().load(config, new IImageCallBack() {

            // Activity引用
            public final WeakReference<DownloadAppActivity> activityRef =  new WeakReference<>(DownloadAppActivity.this);

            @Override
            public void onSuccess(Bitmap bitmap) {
                DownloadAppActivity activity = activityRef.get();

                // 安全检查：Activity 是否销毁或正在销毁
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The logo is shown only after a bitmap arrives. Until then it stays GONE from
                // loadLogoImage.
                getAppLogo(DownloadAppActivity.this).setImageBitmap(bitmap);
                getAppLogo(DownloadAppActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String error) {
                DownloadAppActivity activity = activityRef.get();

                // 安全检查：Activity 是否销毁或正在销毁
                if (activity == null || activity.isFinishing()) {
                   return;
                }
                // On failure the bitmap is cleared and the logo stays hidden.
                getAppLogo(DownloadAppActivity.this).setImageBitmap(null);
            }

        });
    }

    /**
     * 事件上报（当前为空实现）
     */
    private void trackEvent(final String eventName, final AdDownloadData adData, final HashMap<String, String> extMap) {
    }

    /**
     * 根据屏幕尺寸计算并更新内容面板的宽高
     */
    private void updateContentSize(boolean skipHeight) {

        /**
         * 按屏幕方向更新系统UI
         */
        updateSystemUi();

        // Recomputes the panel size from the screen size. It runs from animateOpen (height left to
        // the animator) and from message 106 after a configuration change (height applied at
        // once).
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.log("DownloadAppActivity", "updateContentSize: width = " + screenWidth + ", height = " + screenHeight);
        // An unchanged screen size leaves contentWidth, contentHeight and the panel as they were.
        if (screenWidth == this.contentWidthPx && screenHeight == this.contentHeightPx) {
            return;
        }

        this.contentWidthPx = screenWidth;
        this.contentHeightPx = screenHeight;
        int newWidth = this.contentWidth;
        // Every branch below reassigns both values, so this 70% default is never applied.
        int newHeight = (int) (screenHeight * 0.7f);  // 默认高度，下面各分支会重新赋值

        // 平板：宽度最大375dp，高度最大500dp
        if (InsightProxy.isPad()) {
            // On tablets, 375 dp and 500 dp cap the panel. At a scale where 375 dp is 1125 px and
            // 500 dp is 1500 px, a 2560×1600 screen gives width min(2560, 1125) = 1125 and height
            // min(1280, 1500) = 1280.
            newWidth = Math.min(this.contentWidthPx, ScreenUtils.dp2px(this.context, 375.0F));
            newHeight = Math.min((int) (this.contentHeightPx * 0.8f), ScreenUtils.dp2px(this.context, 500.0F));
            ViewUtils.setVisible(true, new View[]{this.barrierView});

        // 手机横屏：宽度最大375dp，高度最大500dp，隐藏barrier
        } else if (this.contentWidthPx > this.contentHeightPx) {
            newWidth = Math.min(this.contentWidthPx, ScreenUtils.dp2px(this.context, 375.0F));
            newHeight = Math.min((int) (this.contentHeightPx * 0.8f), ScreenUtils.dp2px(this.context, 500.0F));
            ViewUtils.setVisible(false, new View[]{this.barrierView});

        // 手机竖屏：满宽，高度为屏幕的55%
        } else {
            // Portrait phone example: 1080×2340 gives width 1080 and height (int)(2340 × 0.55) =
            // 1287.
            newWidth = this.contentWidthPx;
            newHeight = (int) (this.contentHeightPx * 0.55f);
            ViewUtils.setVisible(true, new View[]{this.barrierView});
        }

        // Stored so the close animation starts from this height.
        this.contentWidth = newWidth;
        this.contentHeight = newHeight;

        /**
         * 更新面板尺寸（skipHeight 为 true 时高度交给入场动画设置）
         */
        ViewGroup.LayoutParams params = contentPanel.getLayoutParams();
        // Only the width is set when skipHeight is true, so the open animation can grow the height
        // from 0.
        params.width = newWidth;
        if (!skipHeight) {
            params.height = newHeight;
        }
        contentPanel.setLayoutParams(params);
    }

    /**
     * 统一显示“主页面和应用详情页面”
     */
    private void showPage(int moduleType) {
        // Showing the page already on screen is a no-op. handleIntent resets currentPage, so a
        // new intent with the same selectPage still redraws the page with the new data.
        if (this.currentPage == moduleType) {
            return;
        }
        // The bottom bar's visibility is reapplied on every page switch, from the current
        // showBottomDownload.
        ViewUtils.setVisible(this.showBottomDownload, new View[]{this.bottomPanel, this.bottomSeparatorView});
        this.currentPage = moduleType;
        // Page 0 is the intro. Any other value goes to showDetailPage, where only 1, 2 and 3 set a
        // title and text.
        if (moduleType == 0) {
            this.titleView.setText("应用简介");
            ViewUtils.setVisible(true, new View[]{this.mainPanel, this.scrollContent});
            // Skipped while the WebView has not been created yet, so those views keep their layout
            // visibility on the first draw.
            if (this.webView != null) {
                ViewUtils.setVisible(false, new View[]{this.textDetailPanel, this.webView, this.backLastStepView});
            }

            // logo图片加载
            this.loadLogoImage(this.appInfo.getAppIconUrl());

            // 应用名称
            this.appNameView.setText(this.appInfo.getAppName());

            // 应用描述
            String addDesc = this.adData.getTitle();
            this.appDescView.setText(addDesc);
            // The description comes from the ad title, not from AppInfo, and is hidden when that
            // title is empty.
            ViewUtils.setVisible(!TextUtils.isEmpty(addDesc), new View[]{this.appDescView});

            // 应用详情
            String appDetail = this.buildAppInfoText(this.appInfo);
            this.appDetailView.setText(appDetail);
            ViewUtils.setVisible(!TextUtils.isEmpty(appDetail), new View[]{this.appDetailView});

            // Scrolls back to the top so returning from a detail page does not keep its scroll
            // position.
            this.scrollContent.scrollTo(0, 0);  // 页面回到顶部

            /** 隐藏内容为空的详情入口 */
            this.hideEmptyDetails();
        } else {
            this.showDetailPage(moduleType);
        }
    }

    /**
     * 统一的下载按钮点击事件
     */
    private void onDownloadButtonClick() {
        // Picks one action from the task state, checked in this order: downloaded → start
        // (install), installed → launch, otherwise download or resume. A task that is both
        // downloaded and installed therefore takes the install path.
        if (downloadTask == null) {
            return;
        }

        String eventType = null;

        if (downloadTask.isDownloaded()) {  // 安装
            downloadTask.start();
            eventType = "clickInstall";
        } else if (downloadTask.isInstalled()) {  // 已安装
            // Reads the package name from adData rather than the appInfo field, and falls back to
            // a toast when it is missing or empty.
            String packageName = this.adData != null && this.adData.getAppInfo() != null ? this.adData.getAppInfo().getPackageName() : null;
            if (!TextUtils.isEmpty(packageName)) {
                AppUtils.launchApp(context, packageName);  // 启动已安装应用
            } else {
                new Toast(context);
                // The toast uses the application from InsightProxy, not this activity.
                Toast toast = Toast.makeText(InsightProxy.getApplication(), "已安装该应用", Toast.LENGTH_SHORT);
                toast.show();
            }
            eventType = "clickInstalled";
        } else {  // 开始下载 or 继续下载
            // With no network, nothing is started and no event is tracked.
            if (!NetworkUtils.isNetworkAvailable()) {
                new Toast(context);
                Toast toast = Toast.makeText(InsightProxy.getApplication(), "当前无网络，请稍后重试", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            // On WiFi, a task that is not paused starts at once and returns before any event is
            // tracked. Setting autoInstallDisabled sends WiFi clicks down the same resume path as
            // mobile data.
            if (NetworkUtils.isWifi() && !autoInstallDisabled) {  // WiFi 环境下且未暂停时直接开始
                if (!downloadTask.isPaused()) {
                    downloadTask.start();
                    return;
                }
            }

            // Paused and new tasks both call resume and differ only in the event name, for example
            // "clickStartDownload" for a new task on mobile data.
            if (downloadTask.isPaused()) {  // 继续下载
                eventType = "clickResumeDownload";
                trackEvent(eventType, this.adData, null);
                downloadTask.resume();
            } else {  // 开始下载
                eventType = "clickStartDownload";
                trackEvent(eventType, this.adData, null);
                downloadTask.resume();
            }
            // The download path tracks its own event above, so it returns before the shared
            // tracking call.
            return;
        }

        // Reached only from the install and installed branches.
        trackEvent(eventType, this.adData, null);
    }

    /**
     * 展示除了首页的应用详情页面（包括“功能介绍/隐私声明/权限列表”）
     */
    private void showDetailPage(int moduleType) {
        // Headers stay empty for module types other than 1–3, which leaves the title blank and the
        // text unchanged.
        String headerText = "";
        String hintText = "";

        if (moduleType == 1) {
            hintText = this.appInfo.getAppIntroduction();
            headerText = "功能介绍";
        } else if (moduleType == 2) {
            hintText = this.appInfo.getAppPermissionInfo();
            headerText = "权限列表";
        } else if (moduleType == 3) {
            hintText = this.appInfo.getAppPrivacyUrl();
            headerText = "隐私声明";
        }

        boolean isUrl = (moduleType == 2 || moduleType ==3) && hintText !=null && hintText.startsWith("http");
        if (isUrl) {
            this.titleView.setText(headerText);

            /**
             * 内容为链接时，使用WebView加载
             */
            if (webView != null) {
                // clearView is deprecated in the platform API but is still callable, and it blanks
                // the previous page before the new link loads.
                webView.clearView();
            }
            if (webView != null) {
                ViewUtils.setVisible(true, new View[]{backLastStepView, webView});
            }
            ViewUtils.setVisible(false, new View[]{scrollContent});
            if (webView != null) {
                if (!TextUtils.isEmpty(hintText)) {
                    // 确保WebView不在其他父容器中
                    if (webView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    }
                    // addView throws if the view already has a parent, hence the removal above.
                    // Adding it last puts it above the other children of contentPanel.
                    contentPanel.addView(webView);  // 放到最后，置于最顶层

                    webView.loadUrl(hintText);
                }
            }
        } else {
            // Text pages reuse scrollContent and show textDetailPanel inside it.
            ViewUtils.setVisible(true, new View[]{this.textDetailPanel, this.scrollContent, this.backLastStepView});
            if (webView != null) {
                ViewUtils.setVisible(false, new View[]{mainPanel, webView});
            }

            this.titleView.setText(headerText);
            // A null value keeps whatever detailDesc showed before.
            if (hintText != null) {
                this.detailDescView.setText(hintText);
            }

            this.scrollContent.scrollTo(0, 0); // 页面回到顶部
        }
    }

    /**
     * 隐藏内容为空的“功能介绍/权限列表/隐私声明”入口
     */
    private void hideEmptyDetails() {
        // Only hides entries; nothing here shows them again, so an entry hidden for one app stays
        // hidden after a later intent.
        if (TextUtils.isEmpty(this.appInfo.getAppIntroduction())) {
            android.view.View splitLine = this.findViewById(R.id.functionDetail_separator);
            splitLine.setVisibility(View.GONE);
            this.functionDetailView.setVisibility(View.GONE);
        }

        // The permission entry has no separator lookup, unlike the other two.
        if (TextUtils.isEmpty(this.appInfo.getAppPermissionInfo())) {
            this.permissionDetailView.setVisibility(View.GONE);
        }

        final String appPrivacyUrl = this.appInfo.getAppPrivacyUrl();
        if (TextUtils.isEmpty(appPrivacyUrl)) {
            android.view.View splitLine = this.findViewById(R.id.privacyDetail_separator);
            splitLine.setVisibility(View.GONE);
            this.privacyDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * 按屏幕方向设置系统UI：横屏沉浸式全屏，竖屏仅保持布局稳定
     */
    private void updateSystemUi() {
        Resources resources = getResources();
        boolean portrait = true;
        // A missing Resources or Configuration counts as portrait. Any other orientation value,
        // landscape included, turns on immersive mode.
        if (resources != null && (getResources().getConfiguration() != null && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)) {
            portrait = false;
        }

        Window window = getWindow();
        if (window == null) {
            return;
        }

        int flags;
        if (portrait) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Landscape hides the status and navigation bars. IMMERSIVE_STICKY lets them reappear
            // briefly on a swipe and hide again.
            flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public  void onDownloadTaskCreate(DownloadInfo task) {
        // Every callback drops events whose task isSameApp does not match this page's app.
        // Matching events are only logged here.
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        Logger.log("DownloadAppActivity", "onDownloadTaskCreate: " + task);
    }

    @Override
    public  void onDownloadProgress(DownloadInfo task, long currentBytes, long contentLength) {
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        // handleMessage does not read arg1 or arg2 for code 100; it reads progress from
        // downloadTask again. The int casts therefore do not affect what is shown.
        sendHandlerMessage(100, (int) currentBytes, (int) contentLength, null);
    }

    @Override
    public  void onDownloadError(DownloadInfo task, int errorCode, String errorMessage) {
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        // The error message rides in obj, but the toast for code 101 uses fixed text.
        sendHandlerMessage(101, errorCode, 0, errorMessage);
        Logger.log("DownloadAppActivity", "onDownloadError: " + errorCode + ", error = " + errorMessage);
    }

    @Override
    public  void onDownloadPause(DownloadInfo task, boolean cancelled) {
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        Logger.log("DownloadAppActivity", "onDownloadPause: " + cancelled);
        // Code 104 only renames the progress text to "继续下载". The button itself is not refreshed
        // here.
        sendHandlerMessage(104, 0, 0, null);
    }

    @Override
    public  void onDownloadFinish(DownloadInfo task, boolean isRefresh, long consumeTime, String filePath) {
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        // Code 103 refreshes the button, which then shows "立即安装" if the task reports it is
        // downloaded.
        sendHandlerMessage(103, 0, 0, null);
        Logger.log("DownloadAppActivity", "onDownloadFinish: " + isRefresh + ", elapsed = " + consumeTime + ", cachePath = " + filePath);
    }

    @Override
    public  void onDownloadInstalled(DownloadInfo task) {
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        Logger.log("DownloadAppActivity", "onDownloadInstalled: ");
    }

    @Override
    public  void onDownloadStart(DownloadInfo task) {
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        // The UI message is queued before registration, so the progress view updates even if
        // appInfo is null below.
        sendHandlerMessage(102, 0, 0, null);
        Logger.log("DownloadAppActivity", "onDownloadStart: ");

        if (this.appInfo == null) {
            return;
        }

        // 登记下载地址、应用名和图标
        AppDownloadManager.getInstance().registerDownload(this.appInfo.getDownloadUrl(), this.appInfo.getAppName(), this.getLogoBitmap());
    }

    @Override
    public  void onDownloadCancel(DownloadInfo task) {
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        Logger.log("DownloadAppActivity", "onDownloadCancel: ");
    }

    @Override
    public  void onDownloadRemoved(DownloadInfo task) {
        if (AppDownloadManager.isSameApp(task, this.appInfo)) {
        } else {
            return;
        }
        // The 100 ms delay queues code 105, which finishes the page. onDestroy clearing the queue
        // drops it if the page is already closing.
        this.messageHandler.sendEmptyMessageDelayed(105, 100L);
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        // Runs for the messages sent through messageHandler. Codes 100–104 come from download
        // callbacks, 105 from task removal and 106 from configuration changes.
        switch (message.what) {
            case 100:
            case 102:
                // Start (102) and progress (100) share one path, which reads the task's own
                // progress and swaps the button for the progress bar.
                this.updateDownloadProgress();
                break;
            case 101:
                {
                    Toast toast = Toast.makeText(this.context, "下载失败，请检查下载地址是否正确!", Toast.LENGTH_SHORT);
                    toast.show();
                }
                // 提示后继续刷新按钮状态
            case 103:
                this.refreshDownloadButton();
                break;
            case 104:
                this.downloadProgressText.setText("继续下载");
                break;
            case 105:
                this.finish();
                break;
            case 106:
                // Passing false applies the new height directly, since no animation is running
                // after a rotation.
                this.updateContentSize(false);
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前应用的logo
     */
    public Bitmap getLogoBitmap() {
        // Returns the cached copy when there is one; otherwise it tries to capture the logo view's
        // current drawing.
        if (this.logoBitmap != null) {
            return this.logoBitmap;
        }
        if (this.appLogo != null) {
            // The drawing cache is turned on only for the capture. A logo still GONE or without
            // pixels can yield null, in which case nothing is cached and the next call tries
            // again.
            this.appLogo.setDrawingCacheEnabled(true);
            Bitmap drawingCache = this.appLogo.getDrawingCache();
            if (drawingCache != null) {
                // The copy keeps the pixels separate from the view's cache, which is turned off on
                // the next line.
                this.logoBitmap = drawingCache.copy(Bitmap.Config.ARGB_8888, false);
            }
            this.appLogo.setDrawingCacheEnabled(false);
            return this.logoBitmap;
        }
        return null;
    }


    public void setContentHeight(int finishHeight) {

        /**
         * 更新内容面板的高度（动画每帧调用）
         */
        ViewGroup.LayoutParams params = contentPanel.getLayoutParams();
        // Called on every animation frame, so each frame triggers a new layout pass of the panel.
        params.height = finishHeight;
        contentPanel.setLayoutParams(params);
    }

    /**
     * 返回键执行关闭动画
     */
    @Override
    public void onBackPressed() {
        // Back goes through the close animation instead of finishing right away. The activity
        // finishes once the height falls below 10 px.
        animateClose();
    }

    @Override
    public void onClick(View v) {
        // Page switches and the download button return early and track nothing here. Close and
        // pause/resume fall through to the shared tracking call at the end.
        int id = v.getId();

        String eventType = null;

        // The close view calls the same animateClose.
        if (id == R.id.rootPanel) {
            this.animateClose();
            eventType = "clickCloseDialog";
        } else if (id == R.id.functionDetail) {
            this.showPage(1);
            return;
        } else if (id == R.id.permissionDetail) {
            this.showPage(2);
            return;
        } else if (id == R.id.privacyDetail) {
            this.showPage(3);
            return;
        } else if (id == R.id.normalAppDownload) {
            this.onDownloadButtonClick();
            return;
        } else if (id == R.id.backLastStep) {
            this.showPage(0);
            return;
        } else if (id == R.id.fanti_ad_close_view) {
            this.animateClose();
            eventType = "clickCloseDialog";
        } else if (id == R.id.downloadProgressText && this.downloadTask != null) {
            // Fast repeat taps on the progress text are ignored, so one double tap cannot pause
            // and resume in a row.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (this.downloadTask.isDownloading()) {
                Logger.log("DownloadAppActivity", "downloadTask.stop");
                this.downloadTask.pause();
                eventType = "clickPauseDownload";
            } else {
                Logger.log("DownloadAppActivity", "downloadTask.resume");
                this.downloadTask.resume();
                eventType = "clickResumeDownload";
            }
        } else {
            // Any other view, contentPanel included, does nothing.
            return;
        }

        // trackEvent has an empty body, so this call has no effect yet.
        trackEvent(eventType, this.adData, null);
    }

    /**
     * 屏幕配置变化后，延迟重新计算面板尺寸
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputing after 100 ms through code 106 lets the new screen size take effect before it
        // is read.
        this.messageHandler.sendEmptyMessageDelayed(106, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fanti_activity_download_app);
        // Views and toasts that use this.context therefore get the application context, not this
        // activity.
        this.context = InsightProxy.getApplication();  // 使用Application上下文

        // Created before bindViews and handleIntent, because download callbacks registered there
        // send through it.
        this.messageHandler = new WeakHandler(this);

        /**
         * 统一初始化所有组件
         */
        this.bindViews();
        // Runs before handleIntent, so the panel starts growing even if handleIntent then finishes
        // the activity.
        this.animateOpen(); // 执行入场动画
        this.handleIntent(getIntent()); // 处理广告数据
        // Runs after handleIntent, so window flags are set even when the activity is already
        // finishing.
        this.setupWindowFlags(); // 设置窗口
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removal runs whether or not handleIntent registered the listener.
        AppDownloadManager.getInstance().removeListener(this); // 移除下载监听

        /**
         * 清理 WebView
         */
        contentPanel.removeView(this.webView);
        // The WebView is detached from contentPanel before being stopped and destroyed, and the
        // field is cleared afterwards.
        if (this.webView != null) {
            this.webView.evaluateJavascript("window.stop();", null);  // 停止页面加载
            this.webView.stopLoading();  // 停止所有资源加载
            this.webView.onPause();
            this.webView.removeAllViews();
            this.webView.destroy();  // 释放资源
            this.webView = null;  // 解除 WebView 的引用
        }

        // Cancelling and dropping listeners stops further frames from resizing the panel or
        // calling finish.
        if (this.finishAnimator != null) {
            this.finishAnimator.cancel();
            this.finishAnimator.removeAllUpdateListeners();
            this.finishAnimator = null;
        }

        if (this.startAnimator != null) {
            this.startAnimator.cancel();
            this.startAnimator.removeAllUpdateListeners();
            this.startAnimator = null;
        }

        /**
         * 清理 Handler 消息队列，移除所有回调和消息
         */
        if (this.messageHandler != null) {
            // Passing null removes every pending callback and message, including delayed codes 105
            // and 106.
            this.messageHandler.removeCallbacksAndMessages(null);
        }

        /**
         * 下载中则暂停
         */
        if (this.downloadTask != null && this.downloadTask.isDownloading()) {
            // Leaving the page pauses a running download; a paused or finished task is left as is.
            this.downloadTask.pause();
        }

        Logger.log("LeakCanary", "DownloadAppActivity onDestroy");
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Reuses handleIntent, so the new data replaces the old page, task and detail text in
        // place.
        super.onNewIntent(intent);

        /**
         * 处理新Intent，流程与首次进入一致
         */
        this.handleIntent(intent);
    }

    /**
     * 初始化窗口
     */
    private void setupWindowFlags() {
        // Assumes the window exists; updateSystemUi checks for a null window on its own.
        Window window = getWindow();

        // 刘海屏、全面屏适配
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above, the window may extend into the display cutout on the short
            // edges.
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }

        /**
         * 系统UI设置
         */
        this.updateSystemUi();
    }

    /**
     * 入场动画
     */
    private void animateOpen() {
        // Sets the width and contentHeight first, so the animator knows its end value.
        this.updateContentSize(true);
        // Grows the panel from 0 to contentHeight over 300 ms.
        this.startAnimator = ValueAnimator.ofInt(0, this.contentHeight);
        this.startAnimator.setDuration(300L);

        // A listener is created only once, so reopening reuses the same listener.
        if (this.startListener == null) {
            this.startListener = new PanelHeightListener(DownloadAppActivity.this, "show");
        }
        this.startAnimator.addUpdateListener(this.startListener);
        this.startAnimator.start();
    }

    /**
     * 关闭动画（结束时关闭页面）
     */
    private void animateClose() {
        // Shrinks from the current contentHeight to 0 over 300 ms. A second tap starts another
        // animator with the same listener.
        this.finishAnimator = ValueAnimator.ofInt(this.contentHeight,  0);
        this.finishAnimator.setDuration(300L);

        // The "close" mode is what makes the listener finish the activity near 0.
        if (this.finishListener == null) {
            this.finishListener = new PanelHeightListener(DownloadAppActivity.this, "close");
        }
        this.finishAnimator.addUpdateListener(this.finishListener);
        this.finishAnimator.start();
    }

    /**
     * 刷新下载按钮UI
     */
    private void refreshDownloadButton() {
        // Checks installed before downloaded, unlike onDownloadButtonClick, so the label for a
        // task that is both reads "已安装" while a tap takes the install path.
        if (this.downloadTask == null) {
            return;
        }

        String title;

        // Every state except downloading shows the button and hides the progress bar and text.
        if (this.downloadTask.isInstalled()) {
            ViewUtils.setVisible(true, new View[]{this.normalDownloadButton});
            ViewUtils.setVisible(false, new View[]{this.downloadProgressBar, this.downloadProgressText});
            title = "已安装";
        } else if (this.downloadTask.isDownloaded()) {
            ViewUtils.setVisible(true, new View[]{this.normalDownloadButton});
            ViewUtils.setVisible(false, new View[]{this.downloadProgressBar, this.downloadProgressText});
            title = "立即安装";
        } else if (this.downloadTask.isDownloading()) {
            // Downloading hides the button in favour of the progress bar. The title set below goes
            // onto the hidden button.
            this.updateDownloadProgress();
            title = "立即下载";
        } else if (this.downloadTask.isPaused()) {
            ViewUtils.setVisible(true, new View[]{this.normalDownloadButton});
            ViewUtils.setVisible(false, new View[]{this.downloadProgressBar, this.downloadProgressText});
            title = "继续下载";
        } else {
            ViewUtils.setVisible(true, new View[]{this.normalDownloadButton});
            ViewUtils.setVisible(false, new View[]{this.downloadProgressBar, this.downloadProgressText});
            title = "立即下载";
        }

        this.normalDownloadButton.setText(title);
    }

    /**
     * 更新下载进度
     */
    private void updateDownloadProgress() {
        // Without progress info, the button and progress views are left as they were.
        if (this.downloadTask == null || this.downloadTask.getProgressInfo() == null) {
            return;
        }

        // The progress value is cast to int for both the bar and the "正在下载中N%" label.
        int progress = (int) this.downloadTask.getProgressInfo().getProgress();
        this.downloadProgressBar.setProgress(progress);
        this.downloadProgressText.setText("正在下载中" + progress + "%");
        ViewUtils.setVisible(false, new View[]{this.normalDownloadButton});
        ViewUtils.setVisible(true, new View[]{this.downloadProgressBar, this.downloadProgressText});
    }

}

/*
 * Displays one article in a scrolling WebView, from inline HTML when present and otherwise from
 * its URL, and requests an interstitial ad that is shown as soon as it loads. It continues the
 * reward countdown using the remaining time, read count and reward flag passed in by
 * CJNewsActivity, counting down only within five seconds of the last scroll. Hardware keys are
 * swallowed, so the on-screen back button is the exit, and it returns the remaining time and
 * reward flag with result code 100.
 */
package cj.mobile.content.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cj.mobile.CJInterstitial;
import cj.mobile.R;
import cj.mobile.content.ContentCommon;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.view.ScrollWebView;
import cj.mobile.view.ext.WebViewScrollListener;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class NewsDetailsActivity extends Activity {

    public ScrollWebView webView;
    public String html_data, url;
    public TextView tvReward;
    public Activity activity;
    public CJInterstitial cjInterstitial = new CJInterstitial();
    public String interstitialId;
    /**
     * clickCountNow stays fixed for the life of this screen; viewing the article does not change
     * it here.
     */
    public int downTimeNow, clickCountNow, readCount = 3;
    /**
     * Starts at 5000 so the first five seconds on the page count without any scroll.
     */
    public int downTempTime = 5000;
    public boolean isReward = false;
    /**
     * Same tick logic as the list screen, except the paused branch keeps polling every 50 ms and
     * there is no visibility gate.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (downTimeNow > 0 && downTempTime <= 0) {
                String text = "继续浏览" + downTimeNow / 1000 + "秒并且阅读" + readCount + "篇新闻即可获得奖励，" + clickCountNow + "/" + readCount + "篇";
                tvReward.setText(text);
                handler.sendEmptyMessageDelayed(1, 50);
            } else if (downTimeNow <= 0 && clickCountNow >= readCount) {
                ContentCommon.rewardListener.onReward("");
                tvReward.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvReward, View.GONE);
                isReward = false;
                Toast toast = Toast.makeText(activity, "任务完成", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                if (downTimeNow > 0) {
                    downTimeNow -= 50;
                }
                // Example: with downTempTime at 5000, 100 ticks take 5000 ms off downTimeNow,
                // after which the paused branch holds until the next scroll.
                downTempTime -= 50;
                String text = "继续浏览" + downTimeNow / 1000 + "秒并且阅读" + readCount + "篇新闻即可获得奖励，" + clickCountNow + "/" + readCount + "篇";
                tvReward.setText(text);
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_news_details);
        activity = this;
        html_data = getIntent().getStringExtra("html_data");
        url = getIntent().getStringExtra("url");
        interstitialId = getIntent().getStringExtra("interstitialId");
        // Already in milliseconds, as sent by the list screen.
        downTimeNow = getIntent().getIntExtra("downTimeNow", 60000);
        clickCountNow = getIntent().getIntExtra("clickCountNow", 0);
        readCount = getIntent().getIntExtra("readCount", 3);
        // Defaults to false, so without the extra the banner stays hidden and no tick is queued.
        isReward = getIntent().getBooleanExtra("isReward", false);
        webView = findViewById(R.id.web);
        tvReward = findViewById(R.id.tv_reward);
        initWebView(webView);//初始化webview
        loadWeb(webView, url, html_data);//加载资讯
        showInterstitial();//开启广告服务
        // Each scroll of the page reopens the five-second counting window.
        webView.setScrollListener(new WebViewScrollListener() {
            @Override
            public void onScroll(int i, int i1, int i2, int i3) {
                downTempTime = 5000;
            }
        });
        if (isReward) {
            tvReward.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReward, View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    /**
     * 屏蔽所有按键，只能通过页面上的返回按钮退出
     *
     * @param keyCode 按键键值
     * @param event   接收按键事件对象
     * @return 始终返回true，表示按键已被处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key, back included, keeps the system from closing the screen,
        // so back(View) is the only way out and the only path that sends the countdown state back.
        return true;
    }

    /**
     * 初始化webview
     *
     * @param webView 要初始化的webview
     */
    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //支持缩放，但不显示缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        //支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // Mixed-content mode exists from API 21; compatibility mode lets an https page load some
        // http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Downloads are handed to another app instead of being handled in the WebView.
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // 设置setWebViewClient. 如果不设置setWebViewClient, 则WebView会自动调用Android系统的默认浏览器打开网页
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is not loaded; cancel is called before the
                // default handling runs.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 自己获取和处理页面跳转地址
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String target = request.getUrl().toString();
                    // Loading the target into the same view and returning true keeps navigation
                    // inside this screen.
                    view.loadUrl(target);
                    VdsAgent.loadUrl((View) view, target);
                } else {
                    String target = request.toString();
                    view.loadUrl(target);
                    VdsAgent.loadUrl((View) view, target);
                }
                return true;  // 返回true表示使用自己的WebView组件打开网页
            }
        });
    }

    /**
     * 加载资讯
     *
     * @param webView   展示资讯的webview
     * @param url       资讯地址，没有html内容时使用
     * @param html_data 资讯的html内容
     */
    private void loadWeb(WebView webView, String url, String html_data) {
        // Inline HTML takes priority over the URL; an empty string counts as absent.
        if (html_data != null && !html_data.equals("")) {
            html_data = html_data.replaceAll("src=\"//", "src=\"http://");
            webView.loadDataWithBaseURL(null, html_data, "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL((View) webView, null, html_data, "text/html", "utf-8", null);
        } else {
            if (url.indexOf("http") != 0) {
                url = "https://" + url;
            }
            webView.loadUrl(url);// 获取要打开的网址，使用WebView控件中的网址访问的方式
            VdsAgent.loadUrl((View) webView, url);
        }
    }


    /**
     * 开启广告服务
     */
    private void showInterstitial() {
        // The ad is shown as soon as it loads; the other callbacks do nothing, so a failed load
        // leaves the page as it is.
        cjInterstitial.loadAd(activity, interstitialId, new CJInterstitialListener() {
            @Override
            public void onLoad() {
                cjInterstitial.showAd(activity);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }
        });
    }

    public void back(View v) {
        // The tick is stopped before the state is read, so the values sent back are the last ones
        // counted.
        handler.removeMessages(1);
        Intent intent = new Intent();
        intent.putExtra("downTimeNow", downTimeNow);
        intent.putExtra("isReward", isReward);
        // Result code 100 is what CJNewsActivity.onActivityResult checks before restoring the
        // countdown.
        setResult(100, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the self-rescheduling handler stops along with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 自定义WebView的监听事件来下载文件
     */
    public class MyWebViewDownLoadListener implements DownloadListener {
        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is opened with ACTION_VIEW so another app handles it; if no app
            // can, the exception is only printed.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Activity that shows one web page in a WebView and lets back navigation step through the page's
 * history before closing. onCreate reads the URL from the "params" intent extra, then initView
 * runs. initView looks up the views, configures caching, storage, zoom and geolocation settings,
 * installs a chrome client that copies page titles into the header text, and loads the URL. The
 * header back icon and the system back key share one rule: go back in WebView history if possible,
 * otherwise finish. The close icon finishes at once. Click, progress, chrome-client and load
 * events are also passed to VdsAgent.
 */
package com.draterio.app.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.util.NetUtil;

/**
 * 嵌入webview，实现点击返回键webview回退历史记录
 */
public class MineWebviewActivity extends AppCompatActivity {
    private ImageView iv_back;
    private ImageView iv_close;
    private TextView tv_txt;
    private WebView webview;
    /**
     * Holds the value of the "params" extra. It stays null when the extra is absent and is then
     * passed unchanged to loadUrl.
     */
    private String loadUrl;
    private LinearLayout ll_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_webview);

        if(getIntent().getStringExtra("params") != null){
            loadUrl = getIntent().getStringExtra("params");
            Log.e("lcc", "loadUrl=" + loadUrl);
        }

        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        tv_txt = findViewById(R.id.tv_title);

        webview = findViewById(R.id.web);
        WebSettings settings = webview.getSettings();
        // 有网络时使用默认缓存策略，无网络时优先使用缓存
        if (NetUtil.checkNet(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        //设置应用缓存的路径
        settings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        //启用缓存
        settings.setAppCacheEnabled(true);
        //设置 可以视 html 标签 页面放大
        settings.setUseWideViewPort(true);
        //这个属性设置页面是否加载为概图，即缩放至页面小大
        settings.setLoadWithOverviewMode(true);
        //不保存表单数据
        settings.setSaveFormData(false);
        //禁止显示缩放按钮
        settings.setBuiltInZoomControls(false);
        //文字缩放比例固定为100%
        settings.setTextZoom(100);
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        //是否启用数据库
        settings.setDatabaseEnabled(true);
        //设置定位数据库的路径
        settings.setGeolocationDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        //是否启用地理定位
        settings.setGeolocationEnabled(true);

        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Reads view.getTitle() rather than the title argument. Titles that are empty or
                // contain "http" are skipped, so the header keeps its previous text.
                if(!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http")){
                    tv_txt.setText(view.getTitle());
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The default progress handling is wrapped between VdsAgent start and end calls.
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        webview.setWebChromeClient(chromeClient);
        // Registers with VdsAgent the same client instance that was just installed on the WebView.
        VdsAgent.setWebChromeClient(webview, chromeClient);

        // The page is loaded only after the chrome client is set, so title and progress callbacks
        // for this first load reach it.
        webview.loadUrl(loadUrl);
        VdsAgent.loadUrl((View) webview, loadUrl);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same rule as onBackPressed: step back through history, and close only
                // when there is no earlier page.
                VdsAgent.onClick(this, view);
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the activity no matter how much history the WebView holds.
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

    /**
     * 点击返回键，webview回退历史
     */
    @Override
    public void onBackPressed() {
        // Overrides the default behaviour, which would finish at once, so the system back key
        // walks the history first.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}

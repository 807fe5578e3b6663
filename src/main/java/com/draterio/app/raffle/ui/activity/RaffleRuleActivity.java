/*
 * Displays raffle rule text, passed in the "content" intent extra, inside an HTML page bundled in
 * the app's assets. The page loads first, and only when it has finished does the WebViewClient
 * call the page's loadContent function with the text. This order makes sure the function is
 * defined before it is called, and JavaScript is enabled so the call can run.
 */
package com.draterio.app.raffle.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.raffle.R;

import org.json.JSONObject;

/**
 * 活动规则
 */
public class RaffleRuleActivity extends AppCompatActivity {
    private WebView webView;
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_rule);
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);

        mContent = getIntent().getStringExtra("content");
        // A missing or empty extra becomes an empty string, so loadContent always receives a
        // string.
        if (TextUtils.isEmpty(mContent)) {
            mContent = "";
        }

        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    private void initData() {
        webView.loadUrl("file:///android_asset/www/raffle_rule.html");
        // Each URL load is also passed to VdsAgent.loadUrl, both here and in onPageFinished.
        VdsAgent.loadUrl(webView, "file:///android_asset/www/raffle_rule.html");
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // pass the content as an escaped JS string literal
                String js = "javascript:loadContent(" + JSONObject.quote(mContent) + ")";
                // JSONObject.quote wraps the text in double quotes and escapes quotes and line
                // breaks, so a"b becomes "a\"b" and the text cannot end the script argument early.
                webView.loadUrl(js);
                VdsAgent.loadUrl(webView, js);
            }
        });
        WebChromeClient client = new WebChromeClient();
        webView.setWebChromeClient(client);
        VdsAgent.setWebChromeClient(webView, client);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void initListener() {
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}

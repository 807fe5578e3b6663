/*
 * Shows a page from a URL in a BridgeWebView row. bind takes the entity from the Floor and, on the
 * first bind with a non-null url, stores it in mUrl, configures the view and loads the URL in
 * setWeb, registers bridge functions through FloorWebUrlFunctionRegister, then attaches the
 * entity's WebViewClient.
 */
package com.draterio.app.lib.recyclerview.floor.weburl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.R;
import com.draterio.app.util.NetUtil;
import com.draterio.app.web.bljsbridge.BridgeWebView;

/**
 * URL webView 楼层 View Holder
 */

public class FloorWebUrlHolder extends BaseFloorHolder<Floor<FloorWebUrlEntity>> {

    private final BridgeWebView web;
    /**
     * Guards the one-time load: once non-empty, later binds are skipped, so a recycled holder
     * keeps its first page. An empty url leaves it empty and lets the next bind load again.
     */
    private String mUrl;
    private FloorWebUrlFunctionRegister mRegister;

    public FloorWebUrlHolder(View itemView) {
        super(itemView);

        //找到控件
        web = itemView.findViewById(R.id.vi_web);
    }

    @Override
    public void bind(Floor<FloorWebUrlEntity> floor) {
        FloorWebUrlEntity entity = floor.getData();

        //绑定数据
        if (entity != null && entity.url != null && TextUtils.isEmpty(mUrl)){
            mUrl = entity.url;

            setWeb(web);

            //只在赋值的时候注册1次方法
            registerFunction();

            web.setWebViewClient(entity.webViewClient);
        }
    }

    private void setWeb(BridgeWebView webView){
        WebSettings webSettings = webView.getSettings();

        webSettings.setUserAgentString(webSettings.getUserAgentString() + "klcw_member");

        // 使能JavaScript模块
        webSettings.setJavaScriptEnabled(true);

        // 设置缓存模式
        if (!NetUtil.checkNet(webView.getContext())) // 根据网络情况重新加载缓存
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置自适应屏幕，边缘
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(webView.getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationDatabasePath(webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);

        // 如果是基于URL格式
        webView.loadUrl(mUrl);
        // VdsAgent is told about the same URL load.
        VdsAgent.loadUrl(webView, mUrl);
    }

    private void registerFunction(){

        // Created only inside the guarded branch of bind, so functions are registered once per
        // holder.
        mRegister = new FloorWebUrlFunctionRegister();

        mRegister.registerFunction(web, itemView.getContext());
    }

}

/*
 * Shows an HTML string from a FloorWebDataEntity in a WebView row. bind takes the entity from the
 * Floor and, on the first bind with non-null data, stores it in mData, runs setWeb to configure
 * the view and load the string as base64, then attaches the entity's WebViewClient.
 */
package com.draterio.app.lib.recyclerview.floor.webdata;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.R;
import com.draterio.app.util.NetUtil;

import java.nio.charset.Charset;

/**
 * 数据 webView 楼层 View Holder
 */

public class FloorWebDataHolder extends BaseFloorHolder<Floor<FloorWebDataEntity>> {

    private final WebView web;
    /**
     * Empty until the first loading bind; while it holds text, later binds do nothing, even for
     * another entity. Empty-string data leaves it empty, so the next bind loads again.
     */
    private String mData;

    public FloorWebDataHolder(View itemView) {
        super(itemView);

        //找到控件
        web = itemView.findViewById(R.id.web);
    }

    @Override
    public void bind(Floor<FloorWebDataEntity> floor) {
        FloorWebDataEntity entity = floor.getData();

        //绑定数据，只在首次赋值时加载
        if (entity != null && entity.data != null && TextUtils.isEmpty(mData)) {
            mData = entity.data;

            setWeb(web);

            web.setWebViewClient(entity.webViewClient);
        }
    }

    private void setWeb(WebView webView){
        // 如果是基于HTML代码格式
        WebSettings webSettings = webView.getSettings();
        // Appends a fixed token straight onto the current user agent with no separator.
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
        // getDir creates the app-private folder when absent, so the path exists before app cache
        // is enabled.
        webSettings.setAppCachePath(webView.getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationDatabasePath(webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);

        // Base64 with NO_WRAP gives one line without newlines, so characters such as '#' or '%' in
        // the HTML are not read as URL syntax by loadData.
        String strHttpData = Base64.encodeToString(mData.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        webView.loadData(strHttpData, "text/html;charset=utf-8", "base64");
        // VdsAgent is given the same base64 payload and MIME type as the WebView.
        VdsAgent.loadData(webView, strHttpData, "text/html;charset=utf-8", "base64");
    }

    /**
     * 原始HTML加上HEAD和style
     */
    private String getHtmlData(String bodyHTML) {
        // Wraps a body fragment in a page with a device-width viewport and images capped at full
        // width; "<p>x</p>" becomes head + "<body><p>x</p></body></html>".
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

}

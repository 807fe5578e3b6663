/*
 * Contract for a web page's title bar: build its view inside a root layout, show a title string,
 * register bridge handlers on the web view, report whether a back press is intercepted, and
 * receive the first page's params.
 */
package com.draterio.app.webview.title;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;

public interface ITitle {

    /**
     * 创建Title
     *
     * @param cxt
     * @param rootView
     * @return
     */
    View createTitle(Context cxt, ViewGroup rootView);

    /**
     * 设置Title
     *
     * @param title
     */
    void setTitle(String title);

    /**
     * 注册JSBridge
     *
     * @param bridgeWebView
     */
    void registerFunction(BridgeWebView bridgeWebView);

    //返回键是否被拦截
    boolean onGoBack();

    /**
     * 设置第一次进入的数据
     * */
    void setInitData(IJSCallFunction webView, String params);

}

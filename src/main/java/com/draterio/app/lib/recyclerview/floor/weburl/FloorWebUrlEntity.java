/*
 * Holds what a URL web floor needs: the page source, optional sizing and the clients to attach.
 * FloorWebUrlHolder reads url and webViewClient.
 */
package com.draterio.app.lib.recyclerview.floor.weburl;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * URL web view楼层实体类
 */
public class FloorWebUrlEntity {

    public String url;                              //url
    public String data;                             //html数据（数据和url只能二选一！！）
    /**
     * -1 marks the ratio as unset.
     */
    public int proportion = -1;                     //设置宽高比（设置宽高或者这个，如果没设置宽高这个也没设置，则不进行比例设置）
    public WebChromeClient webChromeClient;
    public WebViewClient webViewClient;             //webViewClient
    public int height;                              //设置高度（设置宽高或者proportion，如果没设置宽高则没有宽高方面设置）
    public int width;                               //设置宽度（设置宽高或者proportion，如果没设置宽高则没有宽高方面设置）

    /**
     * Prints every field in declaration order; the clients appear through their own toString, and
     * null fields print as null.
     */
    @Override
    public String toString() {
        return "FloorWebUrlEntity{" +
                "url='" + url + '\'' +
                ", data='" + data + '\'' +
                ", proportion=" + proportion +
                ", webChromeClient=" + webChromeClient +
                ", webViewClient=" + webViewClient +
                ", height=" + height +
                ", width=" + width +
                '}';
    }
}

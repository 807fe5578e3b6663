package com.draterio.app.lib.recyclerview.floor.webdata;

import android.webkit.WebViewClient;

/**
 * 数据 web view楼层实体类
 */
public class FloorWebDataEntity {

    public String data;                 //html数据
    /**
     * Applied in bind only on the first bind that loads data; changing it later has no effect on a
     * holder that already loaded.
     */
    public WebViewClient webViewClient; //webViewClient
}

package com.draterio.app.recommend.entity;

/**
 * What a circle page shares: title, summary, thumbnail and link, and the mini-program path for the
 * WeChat applet share.
 */
public class ShareObjectPojo {
    public String title;
    public String summary;
    public String thumbImage;
    public String targetUrl;
    public String wxpath;
}

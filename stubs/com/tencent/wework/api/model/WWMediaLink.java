// Stand-in for the WeCom (enterprise WeChat) share SDK (com.tencent.wework.api), an outside app
// that is not installed here. Written from the app's callers only.
package com.tencent.wework.api.model;

/**
 * A web link share.
 */
public class WWMediaLink extends WWMediaMessage {
    public String webpageUrl;
    public String thumbUrl;
}

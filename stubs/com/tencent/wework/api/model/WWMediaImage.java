// Stand-in for the WeCom (enterprise WeChat) share SDK (com.tencent.wework.api), an outside app
// that is not installed here. Written from the app's callers only.
package com.tencent.wework.api.model;

/**
 * An image file share.
 */
public class WWMediaImage extends WWMediaMessage {
    public String fileName;
    public String filePath;
}

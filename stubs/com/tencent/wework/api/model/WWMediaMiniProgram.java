// Stand-in for the WeCom (enterprise WeChat) share SDK (com.tencent.wework.api), an outside app
// that is not installed here. Written from the app's callers only.
package com.tencent.wework.api.model;

/**
 * A mini program share: the program's user name and page path, the app's auth schema and the
 * cover image bytes.
 */
public class WWMediaMiniProgram extends WWMediaMessage {
    public String username;
    public String path;
    public String schema;
    public byte[] hdImageData;
}

// Stand-in for the WeCom (enterprise WeChat) share SDK (com.tencent.wework.api), an outside app
// that is not installed here. Written from the app's callers only.
package com.tencent.wework.api.model;

/**
 * A share message with a title and a description.
 */
public abstract class WWMediaMessage extends BaseMessage {
    public String title;
    public String description;
}

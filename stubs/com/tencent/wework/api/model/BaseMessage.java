// Stand-in for the WeCom (enterprise WeChat) share SDK (com.tencent.wework.api), an outside app
// that is not installed here. Written from the app's callers only.
package com.tencent.wework.api.model;

/**
 * What every WeCom share message carries: the sending app and the WeCom corp/agent it is
 * registered under.
 */
public abstract class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}

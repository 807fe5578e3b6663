// Stand-in for the WeCom (enterprise WeChat) share SDK (com.tencent.wework.api), an outside app
// that is not installed here. Written from the app's callers only.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

/**
 * Hands share messages to the WeCom app.
 */
public interface IWWAPI {
    boolean isWWAppInstalled();

    /** @return whether the WeCom app took the message */
    boolean sendMessage(BaseMessage message);
}

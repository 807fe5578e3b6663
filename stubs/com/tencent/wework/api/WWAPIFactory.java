// Stand-in for the WeCom (enterprise WeChat) share SDK (com.tencent.wework.api), an outside app
// that is not installed here. Written from the app's callers only.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

/**
 * Plain stand-in: the WeCom app is not on this machine, so the API it gives says WeCom is not
 * installed and takes no message.
 */
public class WWAPIFactory {
    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean isWWAppInstalled() {
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return false;
            }
        };
    }
}

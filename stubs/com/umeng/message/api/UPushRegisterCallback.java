// Stand-in for members the Umeng push SDK (com.umeng.message) names but the served
// com.umeng.umsdk:push:6.0.1 AAR lacks. Written from the app's callers only.
package com.umeng.message.api;

import com.umeng.message.IUmengRegisterCallback;

/**
 * Result of push registration: the device token, or an error code and text. It is the served
 * SDK's register callback under the name the app uses, so PushAgent.register takes it.
 */
public interface UPushRegisterCallback extends IUmengRegisterCallback {
}

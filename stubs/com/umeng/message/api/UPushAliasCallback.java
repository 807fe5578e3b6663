// Stand-in for members the Umeng push SDK (com.umeng.message) names but the served
// com.umeng.umsdk:push:6.0.1 AAR lacks. Written from the app's callers only.
package com.umeng.message.api;

import com.umeng.message.UTrack;

/**
 * Result of adding, setting or deleting a push alias: success and a message. It is the served
 * SDK's alias callback (UTrack.ICallBack) under the name the app uses, so PushAgent takes it.
 */
public interface UPushAliasCallback extends UTrack.ICallBack {
}

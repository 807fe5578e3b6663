// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * Result of a call that returns nothing.
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}

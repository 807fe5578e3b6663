// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * Push notification text for receivers who are offline. There is no push service on this
 * machine; the app passes null.
 */
public class V2TIMOfflinePushInfo {
}

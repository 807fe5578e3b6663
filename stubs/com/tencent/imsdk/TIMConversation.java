// Stand-in for the older Tencent Cloud IM SDK API (com.tencent.imsdk), an outside chat service
// that is not available here. Written from the app's callers only.
package com.tencent.imsdk;

/**
 * A conversation of the older IM API. The app only passes lists of them along (in a UI kit
 * listener), and nothing on this machine makes one.
 */
public class TIMConversation {
}

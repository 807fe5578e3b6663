// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * One page of conversations, newest activity first.
 */
public class V2TIMConversationResult {
    private List<V2TIMConversation> conversationList;

    V2TIMConversationResult(List<V2TIMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}

// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * Which conversations getConversationListByFilter returns: one type (V2TIMConversation.V2TIM_C2C
 * or V2TIM_GROUP), or all when unset.
 */
public class V2TIMConversationListFilter {
    private int conversationType;

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    int getConversationType() {
        return conversationType;
    }
}

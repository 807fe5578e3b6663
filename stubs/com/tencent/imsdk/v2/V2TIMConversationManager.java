// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * The logged-in user's conversations: list, delete, clear unread. Conversation ids are
 * "c2c_" + user id and "group_" + group id. Callbacks come on the main thread.
 */
public class V2TIMConversationManager {
    private final LocalImServer server = LocalImServer.get();

    V2TIMConversationManager() {
    }

    /** count conversations from nextSeq (an offset) on, newest activity first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        list(0, nextSeq, count, callback);
    }

    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<V2TIMConversationResult> callback) {
        list(filter == null ? 0 : filter.getConversationType(), nextSeq, count, callback);
    }

    private void list(int type, long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        try {
            V2TIMManager.succeed(callback, new V2TIMConversationResult(server.conversationList(type, nextSeq, count)));
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }

    /** Removes the conversation from the list until a new message comes in it. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        try {
            server.deleteConversation(conversationID);
            V2TIMManager.succeed(callback);
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }

    /** Sets the unread count to 0 (the time and sequence limits, 0 here, are not used). */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
                                                    V2TIMCallback callback) {
        try {
            server.clearUnread(conversationID);
            V2TIMManager.succeed(callback);
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }
}

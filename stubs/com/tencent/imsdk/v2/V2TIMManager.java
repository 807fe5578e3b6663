// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Login, simple sends, joining and leaving groups, group events. Callbacks come on the main
 * thread. See LocalImServer for the rules the answers follow.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private final LocalImServer server = LocalImServer.get();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /** Logs userID in on this machine; the user sig (from the app's server) must be given. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        try {
            server.login(userID, userSig);
            succeed(callback);
        } catch (LocalImServer.ImError e) {
            fail(callback, e);
        }
    }

    public void logout(V2TIMCallback callback) {
        server.logout();
        succeed(callback);
    }

    public int getLoginStatus() {
        return server.loginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return MESSAGE_MANAGER.send(MESSAGE_MANAGER.createTextMessage(text), userID, null,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, callback);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        return MESSAGE_MANAGER.send(MESSAGE_MANAGER.createTextMessage(text), null, groupID, priority, callback);
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return MESSAGE_MANAGER.send(MESSAGE_MANAGER.createCustomMessage(customData), userID, null,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                         V2TIMValueCallback<V2TIMMessage> callback) {
        return MESSAGE_MANAGER.send(MESSAGE_MANAGER.createCustomMessage(customData), null, groupID, priority, callback);
    }

    /** Joins the group (message: the join request text, not needed on this machine). */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        try {
            List<Runnable> events = server.join(groupID);
            succeed(callback);
            LocalImServer.postAll(events);
        } catch (LocalImServer.ImError e) {
            fail(callback, e);
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        try {
            server.quit(groupID);
            succeed(callback);
        } catch (LocalImServer.ImError e) {
            fail(callback, e);
        }
    }

    /** Sets the logged-in user's nickname and picture (the fields given; null ones stay). */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        try {
            server.setSelfInfo(info.getNickName(), info.getFaceUrl());
            succeed(callback);
        } catch (LocalImServer.ImError e) {
            fail(callback, e);
        }
    }

    /** The profiles of these users (a user who set none has an empty one). */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        try {
            succeed(callback, server.usersInfo(userIDList));
        } catch (LocalImServer.ImError e) {
            fail(callback, e);
        }
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !server.groupListeners.contains(listener)) {
            server.groupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        server.groupListeners.remove(listener);
    }

    static void succeed(final V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        LocalImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    static <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        LocalImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    static void fail(final V2TIMCallback callback, final LocalImServer.ImError error) {
        if (callback == null) {
            return;
        }
        LocalImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error.code, error.getMessage());
            }
        });
    }

    static void fail(final V2TIMValueCallback<?> callback, final LocalImServer.ImError error) {
        if (callback == null) {
            return;
        }
        LocalImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error.code, error.getMessage());
            }
        });
    }
}

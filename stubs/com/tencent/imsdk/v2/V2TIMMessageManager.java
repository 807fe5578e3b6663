// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes and sends messages, reads, deletes and revokes them, and tells listeners of new ones.
 * Callbacks come on the main thread. See LocalImServer for the rules the answers follow.
 */
public class V2TIMMessageManager {
    private final LocalImServer server = LocalImServer.get();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !server.msgListeners.contains(listener)) {
            server.msgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        server.msgListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem(data);
        return msg;
    }

    /** An image message of a local picture file; the file must exist when it is sent. */
    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        msg.imageElem = new V2TIMImageElem(imagePath);
        return msg;
    }

    /** A copy of a group message that names the users it is meant for (@). */
    public V2TIMMessage createAtSignedGroupMessage(V2TIMMessage message, List<String> atUserList) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = message.elemType;
        msg.textElem = message.textElem;
        msg.customElem = message.customElem;
        msg.imageElem = message.imageElem;
        msg.groupAtUserList = atUserList == null ? new ArrayList<String>() : new ArrayList<>(atUserList);
        return msg;
    }

    /**
     * Sends message to the user receiver or to the group groupID (the other one null).
     * offlinePushInfo is not used: there is no push service on this machine.
     *
     * @return the message id, or null when the send is refused
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        try {
            List<Runnable> events = server.send(message, receiver, groupID, priority, onlineUserOnly);
            if (callback != null && message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                LocalImServer.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(100);
                    }
                });
            }
            V2TIMManager.succeed(callback, message);
            LocalImServer.postAll(events);
            return message.msgID;
        } catch (LocalImServer.ImError e) {
            if (message != null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            }
            V2TIMManager.fail(callback, e);
            return null;
        }
    }

    String send(V2TIMMessage message, String receiver, String groupID, int priority,
                V2TIMValueCallback<V2TIMMessage> callback) {
        try {
            List<Runnable> events = server.send(message, receiver, groupID, priority, false);
            V2TIMManager.succeed(callback, message);
            LocalImServer.postAll(events);
            return message.msgID;
        } catch (LocalImServer.ImError e) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.fail(callback, e);
            return null;
        }
    }

    /** One page of history, newest first (see V2TIMMessageListGetOption). */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        try {
            if (option.getGetType() != V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG) {
                throw new LocalImServer.ImError(LocalImServer.ERR_INVALID_PARAMETERS, "only older messages can be got");
            }
            V2TIMManager.succeed(callback, server.history(option.getUserID(), option.getGroupID(), option.getCount(),
                    option.getLastMsg(), option.getGetTimeBegin()));
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }

    /** Deletes the messages for the logged-in user; others still see them. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        try {
            server.delete(messages);
            V2TIMManager.succeed(callback);
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }

    /** Revokes a message the logged-in user sent. */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        try {
            server.revoke(message);
            V2TIMManager.succeed(callback);
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }

    /** Whether messages from each user are received: all are on this machine. */
    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        if (server.loginUser() == null) {
            V2TIMManager.fail(callback, new LocalImServer.ImError(LocalImServer.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMReceiveMessageOptInfo> infos = new ArrayList<>();
        for (String userID : userIDList) {
            infos.add(new V2TIMReceiveMessageOptInfo(userID));
        }
        V2TIMManager.succeed(callback, infos);
    }
}

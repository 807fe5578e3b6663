/*
 * Presenter that turns chat screen requests into V2TIM SDK calls and reports each asynchronous
 * result back through the ChatMessageListView it was built with. Fetching history, sending text,
 * image, custom share and group @ messages, deleting, revoking and clearing unread counts each
 * start one SDK request, and each success callback hands the resulting message, page or list
 * position to the view. A boolean group flag decides whether an id is used as a group ID or as a
 * user ID. Text, image, delete and revoke failures are shown as a toast through the supplied
 * Context, while custom and @ message failures are only logged.
 */
package com.tencent.qcloud.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.lib.widget.BLToast;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.selfbusiness.entity.ChatShareParam;
import com.tencent.qcloud.utils.ChatMessageUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageListPresenter {
    /**
     * Receives every success callback; it is set once in the constructor and never replaced, so
     * all results go to the view the presenter was created with.
     */
    private ChatMessageListView chatMessageListView;

    public ChatMessageListPresenter(ChatMessageListView chatMessageListView){
        this.chatMessageListView = chatMessageListView;
    }

    /**
     * 获取聊天的历史消息
     *
     * @param count        数量
     * @param isGroup      是否群聊
     * @param id           userId 或 groupId
     */
    public void getHistoryMessageList(final int count, final boolean isGroup, final String id, V2TIMMessage message) {
        //获取单聊或群聊中的消息历史
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Fetches from the cloud rather than the local store, paging backwards from the message
        // passed in as the last message.
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG); //拉取云端更老的消息
        option.setCount(count);
        option.setGetTimeBegin(0);
        option.setLastMsg(message);
        // Only one of userID and groupID is set and the other is cleared to null, so the same
        // option object serves both one-to-one and group history.
        if (isGroup) {
            option.setUserID(null);
            option.setGroupID(id);
        } else {
            option.setUserID(id);
            option.setGroupID(null);
        }
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                Gson lGson = new Gson();
                String lListJson = lGson.toJson(v2TIMMessages);
                // The page is handed to the view before the unread count is cleared, so loading a
                // history page also marks that conversation as read.
                chatMessageListView.reMessageList(v2TIMMessages);

                ClearUnReadMessage(isGroup,id);
            }
        });
    }

    /**
     * 发送自定义 消息
     * @param isGroup
     * @param id
     */
    public void sendCustomMessage( boolean isGroup,ChatShareParam entity,String id) {
        // The payload is a JSON object with a "type" of "share" and a "data" object; if building
        // the data throws, the stack trace is printed and the message is still sent carrying only
        // the type property.
        JsonObject messageObject = new JsonObject();
        try {
            messageObject.addProperty("type", "share");
            JsonObject jsonObject = ChatMessageUtils.getShareData(entity);
            messageObject.add("data", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "messageObject====" + new Gson().toJson(messageObject));
        if( isGroup ){
            // The JSON text is sent as bytes from String.getBytes(), which uses the platform
            // default charset (UTF-8 on Android), so receivers must decode it the same way.
            V2TIMManager.getInstance().sendGroupCustomMessage(messageObject.toString().getBytes(), id, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                    new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            Log.e("licc", "sendGroupCustomMessage onSuccess");
                            // The sent message is added to the list only after the SDK confirms
                            // success, so a failed send never appears in the view.
                            chatMessageListView.updateMessageListData(v2TIMMessage);
                        }
                        @Override
                        public void onError(int i, String s) {
                            Log.e("licc", "sendGroupCustomMessage onError " + s);
                        }
                    });

        }else{
            String userId = id;
            V2TIMManager.getInstance().sendC2CCustomMessage(messageObject.toString().getBytes(), userId,
                    new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            Log.e("licc", "sendC2CCustomMessage onSuccess");
                            chatMessageListView.updateMessageListData(v2TIMMessage);
                        }
                        @Override
                        public void onError(int i, String s) {
                            Log.e("licc", "sendC2CCustomMessage onError " + s);

                        }
                    });
        }
    }
    /**
     * 发送文本信息
     * @param isGroup
     * @param key
     * @param strInput
     */
    public void sendTextMessage(final Context context, boolean isGroup,String key,String strInput){
        // key and strInput are passed through unchanged as the SDK's first and second arguments,
        // in the same order for group and one-to-one sends.
        if( isGroup ){
            V2TIMManager.getInstance().sendGroupTextMessage(key, strInput, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                    new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            Log.e("licc", "sendTextMessage onSuccess");
                            chatMessageListView.updateMessageListData(v2TIMMessage);
                        }

                        @Override
                        public void onError(int i, String s) {
                            // The SDK's error description is shown to the user as is.
                            BLToast.showToast(context, s);
                        }
                    });
        }else{
            V2TIMManager.getInstance().sendC2CTextMessage(key, strInput,
                    new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            Log.e("licc", "sendTextMessage onSuccess");
                            chatMessageListView.updateMessageListData(v2TIMMessage);
                        }

                        @Override
                        public void onError(int i, String s) {
                            BLToast.showToast(context, s);
                        }
                    });
        }
    }

    /**
     * 发送图片消息
     * @param nIsGroup
     * @param path
     * @param id
     */
    public void sendImageMessage(final Context context, boolean nIsGroup,String path,String id){
        // The image message is built from a local file path before the receiver is chosen, and the
        // same message object is then sent to either a user or a group.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        String userId = null;
        String groupId = null;
        // Leaving exactly one of userId and groupId non-null is how sendMessage tells a one-to-one
        // send from a group send.
        if( nIsGroup ){
            groupId = id;
        }else{
            userId = id;
        }
        // false means the message is not limited to online users, and null supplies no offline
        // push info.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e("licc", "sendImageMessage onSuccess");
                chatMessageListView.updateMessageListData(v2TIMMessage);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("licc", "sendImageMessage onError" + desc);
                BLToast.showToast(context, desc);
            }
        });
    }

    /**
     * 清除会话未读数
     * @param isGroup
     * @param id
     */
    public void ClearUnReadMessage(boolean isGroup ,String id ){
        // Builds the SDK conversation ID from a prefix plus the id: for id "1001", a group gives
        // "group_1001" and a one-to-one chat gives "c2c_1001".
        String conversationID = null;
        if( isGroup ){
            conversationID = "group_"+id;
        }else{
            conversationID = "c2c_"+id;
        }
        //调用该接口后，未读消息计数将清零
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationID,0,0,new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("licc"," ClearUnReadMessage success");
            }
            @Override
            public void onError(int i, String s) {

                Log.i("licc"," ClearUnReadMessage onError");
            }
        });
    }

    /**
     * 删除消息
     * @param message
     * @param position
     */
    public void deleteMessage(final Context context, V2TIMMessage message , final int position ){
        // deleteMessages takes a list, so the single message is wrapped in a new one-element list.
        List<V2TIMMessage> modifyList = new ArrayList<>();
        modifyList.add(message);
        V2TIMManager.getMessageManager().deleteMessages(modifyList, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                BLToast.showToast(context, s);
            }

            @Override
            public void onSuccess() {
                Log.e("licc","deleteMessage onSuccess");
                // position is the caller's list index, passed back unchanged so the view can
                // remove that row; it is never checked against the message.
                chatMessageListView.deleteMsgSuccess(position);
            }
        });
    }

    /**
     * 撤回消息
     * @param message
     * @param position
     */
    public void revokeMessage(final Context context,V2TIMMessage message , final int position ){
        V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                BLToast.showToast(context, s);
            }
            @Override
            public void onSuccess() {
                Log.e("licc", "revokeMessage onSuccess");
                // As with delete, the view gets back the caller's position rather than the revoked
                // message itself.
                chatMessageListView.revokeMsgSuccess(position);
            }
        });
    }

    /**
     * 发送@消息
     * @param groupID
     * @param userList
     * @param strInput
     */
    public void sendGroupAtMessage(final String groupID , List<String> userList , String strInput ){
        //创建一个文本消息
        V2TIMMessage textMsg=V2TIMManager.getMessageManager().createTextMessage(strInput);
        //创建一个被 @ 的消息
       V2TIMMessage atMsg=V2TIMManager.getMessageManager().createAtSignedGroupMessage(textMsg,userList);
        //发送群聊信息给对应的群id。
        V2TIMManager.getMessageManager().sendMessage(atMsg, null, groupID, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            // Unlike sendTextMessage, a failure here is only logged and not shown to the user.
            @Override
            public void onError(int i, String s) {
                Log.e("licc", "sendGroupAtMessage desc" + s);
            }
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e("licc", "sendGroupAtMessage onSuccess");
                // The @ message is sent with default priority and only a group ID, and reaches the
                // view only after the SDK confirms success.
                chatMessageListView.updateMessageListData(v2TIMMessage);
            }
        });
    }

}

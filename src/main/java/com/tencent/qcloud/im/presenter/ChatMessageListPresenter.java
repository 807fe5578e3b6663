/*
 * Wraps Tencent IM SDK V2 message calls for one conversation, chosen by an isGroup flag plus an id
 * that is either a group ID or a user ID, and reports results to a ChatMessageListView. A history
 * fetch hands the page to reMessageList and then clears the conversation's unread count. Every
 * send path (text, custom share, image, group @) passes the message returned by the SDK to
 * updateMessageListData. Delete and revoke echo the caller's list position back on success.
 * Failures are only logged or shown as a toast, except history, which delivers an empty list.
 */
package com.tencent.qcloud.im.presenter;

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
import com.tencent.qcloud.im.selfbusiness.entity.ChatShareParam;
import com.tencent.qcloud.im.utils.ChatMessageUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageListPresenter {

    /**
     * The only receiver of results; set once in the constructor and called from every callback
     * without a null check, so it must be non-null.
     */
    private ChatMessageListView chatMessageListView;

    public ChatMessageListPresenter(ChatMessageListView chatMessageListView) {
        this.chatMessageListView = chatMessageListView;
    }

    /**
     * Reads cloud history older than lastMsg, at most count messages; passing the oldest message
     * of the previous page as lastMsg yields the next older page.
     */
    public void getHistoryMessageList(int count,boolean isGroup,String id, V2TIMMessage lastMsg){

        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(count);
        option.setGetTimeBegin(0);
        option.setLastMsg(lastMsg);

        // Exactly one of user ID and group ID is set and the other is cleared to null, so the SDK
        // reads only the one conversation named by id.
        if(isGroup){
            option.setUserID(null);
            option.setGroupID(id);
        }else{
            option.setUserID(id);
            option.setGroupID(null);
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {

                Gson gson=new Gson();
                String gsonStr = gson.toJson(v2TIMMessages);
                // The SDK's list is forwarded as received, with no sorting or filtering here.
                chatMessageListView.reMessageList(v2TIMMessages);

                //getMessage之后需要将消息设为已读
                ClearUnReadMessage(isGroup,id);
            }

            @Override
            public void onError(int code, String s) {
                Log.e("imdev","getHistoryMessageList onError "+code+" "+s);
                // On failure the view still receives a list, an empty one, so reMessageList is
                // called on both outcomes.
                chatMessageListView.reMessageList(new ArrayList<>());
            }
        });
    }

    /**
     * Builds the payload {"type":"share","data":{...}} from shareParam and sends it as custom
     * message bytes to the group or the user named by id.
     */
    public void sendCustomMessage( boolean isGroup,ChatShareParam shareParam, String id ){

        JsonObject messageObject = new JsonObject();
        try{
            messageObject.addProperty("type", "share" );// 自定义标识
            JsonObject dataObject = ChatMessageUtils.getShareData(shareParam);
            messageObject.add("data", dataObject );
        }catch ( Exception e ){
            e.printStackTrace();
        }

        Log.e("imdev","messageObject===="+new Gson().toJson(messageObject));
        if(isGroup){
            // priority 消息优先级，用于群聊中 //
            V2TIMManager.getInstance().sendGroupCustomMessage(messageObject.toString().getBytes(),
                    id, 2, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    Log.e("imdev","sendGroupCustomMessage onSuccess");
                    // The returned message is the sent one, so the view can append it without
                    // refetching history.
                    chatMessageListView.updateMessageListData(v2TIMMessage);
                }

                @Override
                public void onError(int i, String s) {
                    // Custom-message failures are only logged; the view is not told and no toast
                    // is shown.
                    Log.e("imdev","sendGroupCustomMessage onError "+s);
                }
            });
        }else{
            // One-to-one sends take no priority argument; the payload bytes use the platform
            // default charset, which on Android is UTF-8.
            V2TIMManager.getInstance().sendC2CCustomMessage(messageObject.toString().getBytes(), id, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    Log.e("imdev","sendC2CCustomMessage onSuccess");
                    chatMessageListView.updateMessageListData(v2TIMMessage);
                }

                @Override
                public void onError(int i, String s) {
                    Log.e("imdev","sendC2CCustomMessage onError "+s);
                }
            });
        }


    }

    /**
     * context is used only to toast the SDK's error text when sending fails.
     */
    public void sendTextMessage(Context context, boolean isGroup, String content, String id ){
        if(isGroup){
            // priority 消息优先级，用于群聊中 //
            V2TIMManager.getInstance().sendGroupTextMessage(content,
                    id, 2, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    Log.e("imdev","sendTextMessage onSuccess");
                    chatMessageListView.updateMessageListData(v2TIMMessage);
                }

                @Override
                public void onError(int i, String s) {
                    BLToast.showToast(context,s);
                }
            });
        }else{
            V2TIMManager.getInstance().sendC2CTextMessage( content,
                    id, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    Log.e("imdev","sendTextMessage onSuccess");
                    chatMessageListView.updateMessageListData(v2TIMMessage);
                }

                @Override
                public void onError(int i, String s) {
                    BLToast.showToast(context,s);
                }
            });
        }
    }

    /**
     * Creates an image message from a local file path and sends it with the generic sendMessage,
     * which needs receiver and groupId as separate arguments.
     */
    public void sendImageMessage(Context context,boolean isGroup,String imagePath,String id){

        V2TIMMessage imageMessage=V2TIMManager.getMessageManager().createImageMessage(imagePath);
        // Exactly one target is non-null: a group send passes (null, id), a one-to-one send passes
        // (id, null).
        String receiver=isGroup?null:id;
        String groupId=isGroup?id:null;

        V2TIMManager.getMessageManager().sendMessage(imageMessage,receiver,groupId, 2, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            // Upload progress is ignored; the view hears only about the finished message.
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e("imdev","sendImageMessage onSuccess");
                chatMessageListView.updateMessageListData(v2TIMMessage);
            }

            @Override
            public void onError(int i, String s) {
                Log.e("imdev","sendImageMessage onError"+s);
                BLToast.showToast(context,s);
            }
        });
    }

    //清空未读消息
    public void ClearUnReadMessage( boolean isGroup,String id ){
        // Builds the SDK conversation ID from the raw id: a group "abc" becomes "group_abc", a
        // user "u1" becomes "c2c_u1". Also called after each successful history fetch; its outcome
        // is only logged.
        String conversationId=isGroup ? "group_"+id : "c2c_"+id;
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationId, 0, 0, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("imdev"," ClearUnReadMessage success");
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imdev"," ClearUnReadMessage onError");
            }
        });
    }

    /**
     * Wraps the single message in a list because deleteMessages takes a batch; position is not
     * sent to the SDK and is only echoed to deleteMsgSuccess.
     */
    public void deleteMessage(Context context,V2TIMMessage message,int position){

        List<V2TIMMessage> messages=new ArrayList<>();
        messages.add( message );
        // On failure the view is not told and the row stays; only a toast appears.
        V2TIMManager.getMessageManager().deleteMessages(messages, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("imdev","deleteMessage onSuccess");
                chatMessageListView.deleteMsgSuccess(position);
            }

            @Override
            public void onError(int code, String desc) {
                BLToast.showToast(context,desc);
            }
        });
    }

    //撤回消息
    public void revokeMessage(Context context,V2TIMMessage message,int position){
        // position is echoed to revokeMsgSuccess only when the SDK confirms the revoke; failures
        // show a toast.
        V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                BLToast.showToast(context,desc);
            }

            @Override
            public void onSuccess() {
                Log.e("imdev","revokeMessage onSuccess");
                chatMessageListView.revokeMsgSuccess(position);
            }
        });
    }

    /**
     * Wraps a plain text message in an @-signed group message so the users in atUserList are
     * marked as mentioned, then sends it to groupId with priority 0, where the other group sends
     * use 2.
     */
    public void sendGroupAtMessage(String groupId,List<String> atUserList,String message){

        V2TIMMessage textMessage=V2TIMManager.getMessageManager().createTextMessage(message);
        V2TIMMessage v2TIMMessage=V2TIMManager.getMessageManager().createAtSignedGroupMessage(textMessage,atUserList);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupId,
                0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        Log.e("imdev","sendGroupAtMessage onSuccess");
                        chatMessageListView.updateMessageListData(v2TIMMessage);
                    }

                    @Override
                    public void onError(int i, String s) {
                        // Failure is only logged; the caller gets no notice.
                        Log.e("imdev","sendGroupAtMessage desc"+s);

                    }
                });
    }
}

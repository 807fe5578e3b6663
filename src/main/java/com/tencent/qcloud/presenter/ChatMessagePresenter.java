package com.tencent.qcloud.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.bean.MsgNoticeData;
import com.tencent.qcloud.im.bean.MsgNtfCountEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the conversation list screen, combining IM SDK conversations with notices and
 * counts from the app backend.
 */
public class ChatMessagePresenter {

    private ChatMessageView chatMessageView;

    public ChatMessagePresenter( ChatMessageView chatMessageView ){
        this.chatMessageView = chatMessageView;
    }

    /**
     * 获取所有聊天列表
     */
    public void getAllChatListData(){
        // Fetches from offset 0 with Integer.MAX_VALUE as the count, meaning every conversation in
        // one page with no paging.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int i, String s) {
                Log.e("licc","v2TIMConversationResult error="+s);
            }
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // Logs the full conversation list on every refresh.
                Log.e("licc","v2TIMConversationResult="+v2TIMConversationResult.getConversationList().toString());
                chatMessageView.reAllChatListData(v2TIMConversationResult.getConversationList());
            }
        });
    }

    /**
     * 获取群聊列表
     */
    public void getChatGroupListData(){
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setConversationType(V2TIMConversation.V2TIM_GROUP);
        // Same single unpaged fetch as the full list, restricted to group conversations.
        V2TIMManager.getConversationManager().getConversationListByFilter(filter,0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                chatMessageView.reGroupChatListData(v2TIMConversationResult.getConversationList());
            }
        });
    }
    /**
     * 删除会话
     */
    public void deleteChatData( String id ){
        // The ID must be a full conversation ID such as "c2c_..." or "group_..."; both outcomes
        // are ignored, so the caller must update its own list.
        V2TIMManager.getConversationManager().deleteConversation(id, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 获取通知消息
     */
    public void getNoticeData(){
        String param ="com.xdl.cn.service.AppNotificationService.listSystemNoticeByUser";
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("accept_user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonParams.put("access_token", MemberInfoUtil.getMemberToken());
            // Requests page 1 with size 1, so only the latest notice is fetched; the values are
            // sent as strings.
            jsonParams.put("page_size", "1");
            jsonParams.put("page_num", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(param, jsonParams.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String netData) {
                // Empty responses are ignored; a non-empty body is assumed to parse into an entity
                // with a non-null data object.
                if (!TextUtils.isEmpty(netData)) {
                    Log.e("licc","getNoticeData="+netData);
                    Type type = new TypeToken<XEntity<MsgNoticeData>>() {}.getType();
                    XEntity<MsgNoticeData> dataXEntity = JsonConvertUtils.jsonToObject(netData, type);
                    if( dataXEntity.code == 0){
                        // Only the first notice is handed to the view, and nothing is reported
                        // when the list is empty.
                        if( dataXEntity.getData().list!= null && dataXEntity.getData().list.size() > 0){
                            chatMessageView.reNotifyData( dataXEntity.getData().list.get(0));
                        }
                    }

                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }

    /**
     * 获取未读消息
     */
    public void getUnRedMessageData(){
      // Without a login there is no token or user code to send, so no request is made and the view
      // keeps its previous counts.
      if( !MemberInfoUtil.isLogin()){
          return;
      }
        String nParam ="com.xdl.cn.appservice.AppNotificationService.findNotificationCountByAcceptCode";
        JsonObject lJsonObject = new JsonObject();
        try {
            lJsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            lJsonObject.addProperty("accept_user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(nParam, lJsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String netData) {
                Log.e("licc","getUnRedMessageData="+netData);
                Type lListType = new TypeToken<XEntity<ArrayList<MsgNtfCountEntity>>>() {}.getType();
                XEntity<ArrayList<MsgNtfCountEntity>> listXEntity = JsonConvertUtils.jsonToObject(netData,lListType );
                // Counts reach the view only when the code is 0 and data is present; an empty list
                // is still passed through.
                if( listXEntity.getData() != null && listXEntity.getCode() == 0 ){
                    chatMessageView.reUnreadCountData(listXEntity.getData());

                }
            }
            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }

}

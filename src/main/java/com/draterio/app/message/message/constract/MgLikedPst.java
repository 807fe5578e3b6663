/*
 * Loads paged like notifications for the member and hands the list to the liked-message view,
 * sending the user to login when signed out. getLikedList checks MemberInfoUtil.isLogin before
 * touching the page counter, so a signed-out call neither moves pageNum nor sends a request. The
 * reply is decoded through JsonConvertUtils into XEntity<MessageLikedData> and routed by its code.
 * Code -20999 calls MsgJumpUtil.goLogin, 0 delivers the data, and any other code delivers null.
 */
package com.draterio.app.message.message.constract;

import android.content.Context;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.message.constant.MsgConstant;
import com.draterio.app.message.message.constract.view.MessageLikedView;
import com.draterio.app.message.message.entity.MessageLikedData;
import com.draterio.app.message.message.entity.XEntity;
import com.draterio.app.message.utils.MsgJumpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞消息
 */
public class MgLikedPst extends MessageBasePresenter {


    private MessageLikedView mCommentView;

    /**
     * Page last requested. Refresh resets it to 1, load-more adds 1 before sending, and a failed
     * load-more subtracts it again.
     */
    private int pageNum = 1;

    public MgLikedPst(MessageLikedView commentView) {
        super(commentView);
        this.mCommentView = commentView;
    }


    public void getLikedList(Context context, boolean isRefresh) {
        if (!MemberInfoUtil.isLogin()) {
            MsgJumpUtil.goLogin(context);
            return;
        }

        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("accept_user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("page_num", pageNum);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("page_size", MsgConstant.KRY_PAGE_SIZE);
            // JSONObject.put replaces an existing key, so these repeats decide the body. page_size
            // goes out as the string "20" in place of MsgConstant.KRY_PAGE_SIZE, while the other
            // keys keep the same values.
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("accept_user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("page_size", "20");
            object.put("page_num", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.findLikeNotificationRecordByAcceptCode",
                object.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String resultData) {

                        // The TypeToken carries the generic MessageLikedData argument, which a
                        // plain class literal would lose to erasure.
                        XEntity<MessageLikedData> likedXEntity = (XEntity<MessageLikedData>) JsonConvertUtils.jsonToObject(resultData,
                                new TypeToken<XEntity<MessageLikedData>>() {
                                }.getType());

                        if (likedXEntity.getCode() == -20999) {
                            MsgJumpUtil.goLogin(context);
                        } else {
                            if (likedXEntity.getCode() == 0) {
                                mCommentView.returnMessageList(likedXEntity.getData(), isRefresh);
                            } else {
                                mCommentView.returnMessageList(null, isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (!isRefresh) {
                            pageNum--;
                        }
                        // The view receives the whole CCResult here, not just its error message.
                        mCommentView.onFailed(result);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }


}

/*
 * Fetches paged fan notifications and a recommended-friend list for the signed-in member and
 * pushes each parsed reply to the fans view. Both requests post a JSON body carrying the member id
 * and token from MemberInfoUtil through NetworkHelperUtil, then decode the reply with Gson.
 * getFansData keeps a page counter across calls, stepping it forward for load-more and back on a
 * failed load-more. getRcmFriendData is unpaged and reports only success, through onRcmFriendData.
 */
package com.draterio.app.message.message.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.message.constant.MsgConstant;
import com.draterio.app.message.message.constract.view.MgFansView;
import com.draterio.app.message.message.entity.MsgFansResult;
import com.draterio.app.message.message.entity.MsgFriendResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝消息
 */
public class MgFansPst extends MessageBasePresenter {


    private MgFansView mgFansView;

    /**
     * Page last requested by getFansData. Example: a refresh sends 1, and two load-mores send 2
     * and 3; if the request for 3 fails, the counter drops to 2, so the next load-more asks for 3
     * again.
     */
    private int pageNum = 1;

    public MgFansPst(MgFansView fansView) {
        super(fansView);

        this.mgFansView = fansView;
    }


    /**
     * Refresh resets to page 1 and load-more advances one page before the request is sent; a
     * failed load-more steps it back, so the next load-more asks for that page again.
     */
    public void getFansData(boolean isRefresh){
        if (isRefresh){
            pageNum = 1;
        } else {
            pageNum++;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("accept_user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("page_num",pageNum);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("page_size", MsgConstant.KRY_PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.findFanNotificationRecordByAcceptCode",
                object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String resultData) {

                Gson gson = new Gson();

                MsgFansResult msgCommentResult = gson.fromJson(resultData, MsgFansResult.class);

                // mgFansView has the raw MgFansView type, so this call and onRcmFriendData accept
                // any object without a cast.
                mgFansView.onSuccessData(msgCommentResult, isRefresh);
            }

            @Override
            public void onFailed(CCResult result) {
                if (!isRefresh) {
                    pageNum--;
                }
                mgFansView.onErrorData(result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });

    }

    public void getRcmFriendData(){
        JSONObject object = new JSONObject();
        try {
            // The recommendation request uses the key usr_num_id rather than accept_user_code and
            // sends no paging fields.
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.packageRecommendFriend",
                object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String resultData) {
                Gson gson = new Gson();
                MsgFriendResult msgCommentResult = gson.fromJson(resultData, MsgFriendResult.class);
                mgFansView.onRcmFriendData(msgCommentResult);
            }

            @Override
            public void onFailed(CCResult result) { }

            @Override
            public void onFinally(CCResult result) { }
        });

    }

}

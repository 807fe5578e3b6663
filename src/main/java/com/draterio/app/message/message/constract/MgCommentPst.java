/*
 * Loads one page of comment notifications for the signed-in member and hands the parsed reply to
 * the view. getCommentData builds a JSON body from MemberInfoUtil's id and token plus the current
 * page and the MsgConstant page size, then posts it through NetworkHelperUtil. The callback
 * decodes the reply into MsgCommentResult with Gson. pageNum is the only state and lives across
 * calls, so refresh and load-more requests from the same view share one counter.
 */
package com.draterio.app.message.message.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.message.constant.MsgConstant;
import com.draterio.app.message.message.constract.view.MgCommentView;
import com.draterio.app.message.message.entity.MsgCommentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论消息
 */
public class MgCommentPst extends MessageBasePresenter {

    /**
     * Kept as the narrower comment view so the callbacks can reach onSuccessData and onErrorData;
     * the same object is also handed to the base presenter.
     */
    private MgCommentView mCommentView;

    private int pageNum = 1;

    public MgCommentPst(MgCommentView commentView) {
        super(commentView);
        this.mCommentView = commentView;
    }

    /**
     * Refresh resets to page 1 and load-more advances one page. The counter moves before the
     * request, and a failed load-more steps it back.
     */
    public void getCommentData(boolean isRefresh){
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

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.findCommentNotificationRecordByAcceptCode",
                object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String resultData) {

                Gson gson = new Gson();

                // Gson maps the JSON keys straight onto the public field names of
                // MsgCommentResult.
                MsgCommentResult msgCommentResult = gson.fromJson(resultData, MsgCommentResult.class);

                mCommentView.onSuccessData(msgCommentResult, isRefresh);
            }

            @Override
            public void onFailed(CCResult result) {
                if (!isRefresh) {
                    pageNum--;
                }
                mCommentView.onErrorData(result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });

    }

}

/*
 * Lists the members of one circle page by page and removes a chosen set of members, reporting to
 * CircleMemberManagerView. getJoinCircleData sends the caller's page number and size with the
 * current member's id. It forwards the whole CircleMemberResult, or null, with the refresh flag
 * and leaves paging to the caller. removeMemberUser joins the selected members' user codes into
 * one comma-separated field so that a single request removes them all, then reports a boolean.
 * Parse errors and transport failures end in the same null or false report as an unsuccessful
 * response.
 */
package com.draterio.app.circle.circlemanager.contract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.circle.bean.CircleMemberInfo;
import com.draterio.app.circle.bean.CircleMemberResult;
import com.draterio.app.circle.circlemanager.contract.view.CircleMemberManagerView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CircleMemberManagerPresenter {

    private CircleMemberManagerView mManagerView;
    private int mPageNumber = 1;


    public CircleMemberManagerPresenter(CircleMemberManagerView mManagerView) {
        this.mManagerView = mManagerView;
    }

    /**
     * The paging values are sent unchanged, so the caller must track which page to ask for next.
     * The refresh flag is only echoed back to the view.
     */
    public void getJoinCircleData(String circleCode , int pageNum , int pageSize , final boolean isRefresh){
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("page_num",pageNum);
            jsonObject.addProperty("page_size",pageSize);
            jsonObject.addProperty("circle_code",circleCode);
            // The current member's id is sent as user_code alongside the circle code.
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Type cType = new TypeToken<XEntity<CircleMemberResult>>() {}.getType();
                CircleMemberResult memberResult = null;
                try {
                    XEntity<CircleMemberResult> xEntity = (XEntity<CircleMemberResult>) JsonConvertUtils.jsonToObject(data, cType);
                    // Only the presence of data is checked here, not the response code, so a
                    // payload that comes with a non-zero code is still passed on.
                    if (xEntity.data != null){
                        memberResult = xEntity.data;
                        mManagerView.returnMembers(memberResult,isRefresh);
                    } else {
                        mManagerView.returnMembers(null,isRefresh);
                    }
                } catch (Exception e){
                    // Any parsing error, including a null parsed entity, reports null with the
                    // same refresh flag.
                    mManagerView.returnMembers(null,isRefresh);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                mManagerView.returnMembers(null,isRefresh);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Removes every member in selectData with one request. selectData must not be null, because
     * the loop calls size on it.
     */
    public void removeMemberUser(String circleCode , ArrayList<CircleMemberInfo> selectData){
        JsonObject jsonObject = new JsonObject();
        StringBuffer userId = new StringBuffer();
        // Builds the comma-separated list without a trailing comma. Codes 11, 12 and 13 give
        // "11,12,13", one member gives just its code, and an empty list sends an empty string.
        for (int i = 0 ; i < selectData.size() ; i++){
            CircleMemberInfo memberInfo = selectData.get(i);
            userId.append(memberInfo.user_code);
            if (i != selectData.size() - 1){
                userId.append(",");
            }
        }
        try {
            jsonObject.addProperty("circle_code",circleCode);
            jsonObject.addProperty("circle_user_codes",userId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.removeCircleUser",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Type cType = new TypeToken<XEntity<Integer>>() {}.getType();
                try {
                    XEntity<Integer> xEntity = (XEntity<Integer>) JsonConvertUtils.jsonToObject(data, cType);
                    // Here success depends on code 0 alone; unlike the listing call, the data
                    // payload is not checked.
                    if (xEntity.code == 0){
                        mManagerView.returnRemoveState(true);
                    } else {
                        mManagerView.returnRemoveState(false);
                    }
                } catch (Exception e){
                    mManagerView.returnRemoveState(false);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A transport failure is reported the same way as an unsuccessful reply.
                mManagerView.returnRemoveState(false);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

}

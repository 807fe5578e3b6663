/*
 * Logs the member out on the server. It posts the stored token and user number to the logout
 * service, then hands the parsed XEntity, or the error message, to a StgLogoutActView.
 */
package com.draterio.app.setting.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.setting.constract.view.StgLogoutActView;

/**
 * 错误提示回调到界面上显示
 */
public class SetLogoutPst {
    /**
     * The callbacks call this view without a null check, so it must be set when a reply arrives.
     */
    private StgLogoutActView mLogoutActView;

    public SetLogoutPst(StgLogoutActView actView){
        this.mLogoutActView = actView;
    }

    public void onLogoutAccount(){
        // This is Gson's JsonObject, not the org.json type used by the binding presenter.
        JsonObject param = new JsonObject();
        try {
            param.addProperty("access_token", MemberInfoUtil.getMemberToken());
            // user_code carries the same number that the binding requests send as usr_num_id.
            param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.MemberManageService.logout", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // The reply is parsed with no emptiness check, unlike the binding query.
                XEntity xEntity = new Gson().fromJson(data, XEntity.class);
                mLogoutActView.onSuccessData(xEntity);
            }

            @Override
            public void onFailed(CCResult result) {
                mLogoutActView.onErrorData(result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }
}

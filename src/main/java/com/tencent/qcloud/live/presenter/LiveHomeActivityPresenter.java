/*
 * Drives the live home screen. getLiveHomeList fetches the live list for a status, and
 * subStateChange switches a room's subscription. Both post a JSON body carrying the member id as
 * op_user through NetworkHelperUtil.queryKLCWApi. Parsed results with code 0 go to the
 * LiveHomeActivityView held in mView. Other codes and failed calls produce no callback.
 */
package com.tencent.qcloud.live.presenter;

import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.tencent.qcloud.live.bean.LiveHomeDataResult;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.bean.LiveSubChangeResult;

/**
 * Description: p层
 */
public class LiveHomeActivityPresenter {
    /**
     * Receives both results. It is set once in the constructor and used from the network
     * callbacks.
     */
    private LiveHomeActivityView mView;

    public LiveHomeActivityPresenter(LiveHomeActivityView view) {
        mView = view;
    }

    /**
     * 全部直播列表
     */
    public void getLiveHomeList(int status) {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("status", status);
            params.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.list", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "getLiveHomeList=" + strJson);
                LiveHomeDataResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveHomeDataResult>() {
                }.getType());
                if (result.code == 0) {
                    // status is echoed back with data.records so the view knows which list the
                    // records fill.
                    mView.returnDataSuccess(status, result.data.records);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * position and itemBean are not sent. They are captured so the view can find the row to update
     * when the answer comes.
     */
    public void subStateChange(int position, LiveHomeItemBean itemBean) {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("room_no", itemBean.room_no);
            params.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
            // opt_type is 5 while the item is subscribed and 4 otherwise; the item's flag is not
            // changed here.
            if (itemBean.is_subscribe) {
                params.addProperty("opt_type", 5);
            } else {
                params.addProperty("opt_type", 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.opt", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "subStateChange=" + strJson);
                LiveSubChangeResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveSubChangeResult>() {
                }.getType());
                if (result.code == 0) {
                    // Passes back the row position, the same itemBean object, and the server
                    // result together.
                    mView.returnSubSuccess(position, itemBean, result);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }
}

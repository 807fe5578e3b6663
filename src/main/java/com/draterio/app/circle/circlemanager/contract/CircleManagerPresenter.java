/*
 * Performs three independent remote operations on one circle: fetching its details, switching its
 * status and deleting it. Each method builds a small JSON body, posts it through
 * NetworkHelperUtil.queryKLCWApi and reports back to CircleManagerView through one callback method
 * per operation. A response counts as a success only when the parsed XEntity has code 0 and
 * non-null data. Any other response, and any transport failure, is reported as null or false. No
 * state is kept besides the view, so the calls may be made in any order.
 */
package com.draterio.app.circle.circlemanager.contract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.circle.bean.CircleInfo;
import com.draterio.app.circle.circlemanager.contract.view.CircleManagerView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

public class CircleManagerPresenter {

    private CircleManagerView mCircleManagerView;

    public CircleManagerPresenter(CircleManagerView view){
        this.mCircleManagerView = view;
    }

    /**
     * 获取圈子信息
     * @param circleCode
     */
    public void getCircleInfo(String circleCode){
        JsonObject jsonObject = new JsonObject();
        // Only the circle code is sent; the current member's id is not part of this request.
        jsonObject.addProperty("circle_code", circleCode);
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentService.queryCircleByCode",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<CircleInfo> xEntity = (XEntity<CircleInfo>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<CircleInfo>>() {}.getType());
                // Both checks are needed: a reply with code 0 but a null payload still reaches the
                // view as null.
                if (xEntity.code == 0 && xEntity.data != null){
                    mCircleManagerView.returnCircleInfo(xEntity.data);
                } else {
                    mCircleManagerView.returnCircleInfo(null);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                mCircleManagerView.returnCircleInfo(null);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 更新圈子信息
     * @param circleInfo
     */
    public void updateCircleInfo(CircleInfo circleInfo, final boolean isOn){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("circle_code", circleInfo.circle_code);
        // The current member's id is sent as the circle master account along with the change.
        jsonObject.addProperty("circle_master_account", MemberInfoUtil.getMemberUsrNumId());
        // The boolean is sent as a string status: isOn true sends "0" and false sends "1".
        jsonObject.addProperty("circle_status", isOn ? "0" : "1");
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.updateCircleInfoByCode",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // The payload is parsed as an Integer, but only whether it is present matters; its
                // value is not passed on.
                XEntity<Integer> xEntity = (XEntity<Integer>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Integer>>() {}.getType());
                if (xEntity.code == 0 && xEntity.data != null){
                    mCircleManagerView.returnUpdateState(true);
                } else {
                    mCircleManagerView.returnUpdateState(false);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                mCircleManagerView.returnUpdateState(false);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 删除圈子
     * @param circleCode
     */
    public void deleteCircle(String circleCode){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("circle_code", circleCode);
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.deleteCircleByCode",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<Integer> xEntity = (XEntity<Integer>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Integer>>() {}.getType());
                // Uses the same success rule as the update: code 0 plus any non-null Integer
                // payload yields true.
                if (xEntity.code == 0 && xEntity.data != null){
                    mCircleManagerView.returnDeleteState(true);
                } else {
                    mCircleManagerView.returnDeleteState(false);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                mCircleManagerView.returnDeleteState(false);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

}

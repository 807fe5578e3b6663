/*
 * Sends a create or an update request for a circle, using a JSON body the caller has already
 * filled in, and reports true or false to CreateCircleView. Both methods follow the same pattern:
 * parse the reply into an XEntity and treat it as success only for code 0 with non-null data. A
 * parse error, a non-zero code or a transport failure each report false. No state is kept besides
 * the view.
 */
package com.draterio.app.circle.circlemanager.contract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.circle.circlemanager.contract.view.CreateCircleView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

public class CreateCirclePresenter {

    private CreateCircleView mCircleView;

    public CreateCirclePresenter(CreateCircleView circleView) {
        this.mCircleView = circleView;
    }

    /**
     * 创建圈子
     */
    public void createCircle(JsonObject jsonObject){
        // The body is sent exactly as the caller built it; this presenter adds no fields, not even
        // the current member's id.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.addCircleInfo",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<Object> xEntity;
                try {
                    // Any parse exception leaves xEntity null, and the check below turns that into
                    // false.
                    xEntity = (XEntity<Object>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Object>>() {}.getType());
                } catch (Exception e) {
                    xEntity = null;
                }
                // The payload type is Object, so any non-null data that comes with code 0 counts
                // as created.
                if (xEntity != null && xEntity.code == 0 && xEntity.data != null){
                    mCircleView.returnCreateState(true);
                } else {
                    mCircleView.returnCreateState(false);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                mCircleView.returnCreateState(false);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 更新圈子数据
     * @param jsonObject
     */
    public void updateCircle(JsonObject jsonObject){
        // Calls the same remote method as CircleManagerPresenter.updateCircleInfo, but with a body
        // supplied entirely by the caller.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.updateCircleInfoByCode",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // A malformed response is caught here and reported as false rather than thrown
                // inside the callback.
                XEntity<Integer> xEntity;
                try {
                    xEntity = (XEntity<Integer>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Integer>>() {}.getType());
                } catch (Exception e) {
                    xEntity = null;
                }
                // Requires code 0 and a non-null Integer payload, like the status update in
                // CircleManagerPresenter.
                if (xEntity != null && xEntity.code == 0 && xEntity.data != null){
                    mCircleView.returnUpdateState(true);
                } else {
                    mCircleView.returnUpdateState(false);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A transport failure reports false, the same value as a rejected or unparsable
                // reply.
                mCircleView.returnUpdateState(false);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

}

/*
 * Two static network helpers share the same flow. Each builds a JSON body from one id plus the
 * member's token and user id taken from MemberInfoUtil, then posts it through
 * NetworkHelperUtil.queryKLCWApi. The helper then turns the asynchronous response into onSuccess
 * or onFailed on a SalesCallBack. checkGoods reports whether one item is restricted and belongs to
 * the current activity. changeCollectState sends one style id to the collect-save service.
 */
package com.draterio.app.onlinemall.utils;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.onlinemall.bean.LimitGoodsResult;
import com.draterio.app.onlinemall.constant.SalesCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStateUtils {

    // 判断商品是否在限购，当前是否在活动中
    public static void checkGoods(final String itemNumId, final SalesCallBack<String> callBack) {
        // If a put throws, the exception is only printed and the request is still sent with the
        // fields added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(itemNumId);
            jsonObject.put("item_num_id_list", jsonArray);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            // The user id key here is "user_num_id", while changeCollectState sends "usr_num_id".
            // Each request keeps its own spelling.
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.ykcloud.soa.omp.cgoods.api.service.GoodsExtendService.listRestricted",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String resultS) {
                        // On a null or empty body neither callback method is invoked, so the
                        // caller gets no result at all.
                        if (!TextUtils.isEmpty(resultS)) {
                            LimitGoodsResult result = new Gson().fromJson(resultS, LimitGoodsResult.class);
                            // Only the first list entry is examined, since only one id was sent.
                            // Success needs code 0, a non-empty list and a flag of 1. For example,
                            // code 0 with a first entry whose flag is 0 goes to onFailed with the
                            // server's message.
                            if (result.code == 0 && result.data.list != null && result.data.list.size() > 0
                                    && result.data.list.get(0).belong_to_current_activity == 1) {
                                callBack.onSuccess("success"); // 在活动当中
                            } else {
                                callBack.onFailed(result.message);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Transport failures get this fixed text, while server rejections above
                        // pass result.message.
                        callBack.onFailed("网络请求错误！");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }


    // 改变收藏状态
    public static void changeCollectState(String style_num_id, final SalesCallBack<XEntity> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(style_num_id);
            // The single style id is still wrapped in an array, because the service takes a list
            // under "style_num_ids".
            jsonObject.put("style_num_ids", jsonArray);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.goods.goodsCollect.save",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String resultS) {
                        // A null or empty body gives a null entity, which is reported as a failure.
                        XEntity entity = new Gson().fromJson(resultS, XEntity.class);
                        if (entity != null && entity.code == 0) {
                            callBack.onSuccess(entity);
                        } else {
                            // Both server rejection and transport failure report an empty message,
                            // so callers cannot tell them apart.
                            callBack.onFailed("");
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        callBack.onFailed("");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }
}

/*
 * Static helpers for the live-room screens: they build JSON request bodies, post them through
 * NetworkHelperUtil.queryKLCWApi, parse the string reply with Gson or JsonConvertUtils and hand
 * the parsed object to a ModelCallBack. The two tag queries build the same body from the current
 * shop and, when a member is logged in, that member's token and ids; queryPrice also attaches the
 * returned tags to the caller's items in place. The status check can lead into
 * toLiveDetailActivity, which runs the login component first when nobody is logged in. Every
 * network onFailed and onFinally body is empty, so callers get no callback when a request fails.
 */
package com.tencent.qcloud.live.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.live.activity.LivePushCameraActivity;
import com.tencent.qcloud.live.bean.LiveDetailIForMineResult;
import com.tencent.qcloud.live.bean.LiveDetailStatusResult;
import com.tencent.qcloud.live.bean.LiveGoodListBean;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every method is static and reads the member and shop singletons at
 * call time, so results depend on who is logged in and which shop is selected at that moment.
 */
public class LivePromUtil {


    /**
     * 查询直播商品标签
     */
    public static void queryPrice(Context context, List<LiveGoodListBean> itemtList, ModelCallBack<List<LiveGoodListBean>> callBack) {
        // A null or empty list returns at once without calling callBack, so callers must not wait
        // for a reply in that case.
        if (itemtList == null || itemtList.isEmpty()) return;
        // Ids are sent as strings, one per item and in list order; duplicate items produce
        // duplicate ids in the request.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < itemtList.size(); i++) {
            jsonArray.put(String.valueOf(itemtList.get(i).item_num_id));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_num_id_list", jsonArray);
            // The selected sub-unit id wins when set; otherwise the configured default shop id is
            // used.
            String shopId = TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId() : HomeLocationShopEntity.getInstance().sub_unit_num_id;
            jsonObject.put("shop_id", shopId);
            jsonObject.put("super_ec_shop_num_id", "299000001");
            // Token and user ids are added only for a logged-in member, so anonymous requests
            // carry just the shop, platform and VIP type fields.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            jsonObject.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
            // Platform is "9" only when shop_flag is not 1 and a sub-unit id is set, e.g.
            // shop_flag 0 with sub-unit "123" gives "9"; shop_flag 1, or an empty sub-unit, gives
            // "2". The same value goes under both keys.
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                jsonObject.put("plaform_id", "9");
                jsonObject.put("platform_id", "9");
            } else {
                jsonObject.put("plaform_id", "2");
                jsonObject.put("platform_id", "2");
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request below is still sent with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                // An empty reply leaves the items untouched and does not call callBack.
                if (!TextUtils.isEmpty(s)) {
                    PromResult promResult = new Gson().fromJson(s, PromResult.class);
                    List<TagBean> tagBeanList = promResult.tag_list;
                    // Each item is compared against every returned tag; when several tags share an
                    // item's id, the last one wins, and an item with no matching tag keeps
                    // whatever tagBean it already had.
                    for (int i = 0; i < itemtList.size(); i++) {
                        LiveGoodListBean liveGoodListBean = itemtList.get(i);
                        for (int j = 0; j < tagBeanList.size(); j++) {
                            TagBean tagBean = tagBeanList.get(j);
                            if (tagBean.item_num_id == liveGoodListBean.item_num_id){
                                liveGoodListBean.tagBean = tagBean;
                            }
                        }
                    }
                    // The same list instance passed in is returned, now mutated, not a copy.
                    callBack.onSuccess(itemtList);
                }
            }

            // Failure is swallowed here: no callback and no message.
            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Single-item variant of queryPrice that returns the raw PromResult instead of merging tags
     * into items; only a null id is rejected, an empty string is still sent.
     */
    public static void querySinglePrice(String itemNumId, ModelCallBack<PromResult> callBack) {
        if (itemNumId == null) return;
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(itemNumId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_num_id_list", jsonArray);
            // Same shop selection and platform rule as queryPrice, so changes to either body
            // should be made in both methods.
            String shopId = TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId() : HomeLocationShopEntity.getInstance().sub_unit_num_id;
            jsonObject.put("shop_id", shopId);
            jsonObject.put("super_ec_shop_num_id", "299000001");
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            jsonObject.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                jsonObject.put("plaform_id", "9");
                jsonObject.put("platform_id", "9");
            } else {
                jsonObject.put("plaform_id", "2");
                jsonObject.put("platform_id", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc","querySinglePrice="+s);
                // callBack fires only for a non-empty reply; empty replies and failures produce no
                // call.
                if (!TextUtils.isEmpty(s)) {
                    PromResult promResult = new Gson().fromJson(s, PromResult.class);
                    callBack.onSuccess(promResult);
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
     * Checks the room status and then either opens the room or shows a toast; the status result is
     * not returned to the caller.
     */
    public static void getLiveStatusData(Context context, LiveHomeItemBean listBean) {
        JsonObject jsonObject = new JsonObject();
        try {
            // Both fields are added even when the member is not logged in, in which case op_user
            // holds whatever getMemberUsrNumId returns for that state.
            jsonObject.addProperty("room_no", listBean.room_no);
            jsonObject.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.status", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc","getLiveStatusData="+s);
                LiveDetailStatusResult result = (LiveDetailStatusResult) JsonConvertUtils.jsonToObject(s, new TypeToken<LiveDetailStatusResult>() {}.getType());
                // The room opens only when the reply code is 0 and data is false; any other code,
                // or data true, shows the toast instead.
                if (result.code == 0 && !result.data) {
                    toLiveDetailActivity(context, listBean);
                } else {
                    BLToast.showToast(context, "推流软件开播中");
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
     * Callback variant of the status check: it hands the parsed result to callBack without looking
     * at code or data, so the caller must interpret both.
     */
    public static void getLiveStatusData(String room_no, ModelCallBack<LiveDetailStatusResult> callBack) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("room_no", room_no);
            jsonObject.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.status", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc","getLiveStatusData="+s);
                LiveDetailStatusResult result = (LiveDetailStatusResult) JsonConvertUtils.jsonToObject(s, new TypeToken<LiveDetailStatusResult>() {}.getType());
                    callBack.onSuccess(result);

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
     * Both the logged-in and login-first paths start LivePushCameraActivity with the room number
     * and an isAnchor flag that is true exactly when the member's user id equals the room's
     * streamer id.
     */
    public static void toLiveDetailActivity(Context mContext, LiveHomeItemBean listBean) {
        if (!MemberInfoUtil.isLogin()) {
            // With no logged-in member, the login component is called asynchronously and the room
            // opens only if login succeeds; the ids are compared after login, so they reflect the
            // member who just logged in.
            CC.obtainBuilder("loginComponent")
                    .setContext(mContext)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            // A cancelled or failed login leaves the user where they are, with no
                            // message.
                            if (result.isSuccess()) {
                                // A user whose id equals the room's streamer id counts as the
                                // anchor and opens the room as its host (its pre-live preview
                                // first); everyone else opens it as a viewer.
                                if (TextUtils.equals(listBean.streamer_usr_num_id, MemberInfoUtil.getMemberUsrNumId())) {//主播
                                    Intent intent = new Intent(mContext, LivePushCameraActivity.class);
                                    intent.putExtra("roomNo", listBean.room_no);
                                    intent.putExtra("isAnchor", TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), listBean.streamer_usr_num_id));
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, LivePushCameraActivity.class);
                                    intent.putExtra("roomNo", listBean.room_no);
                                    intent.putExtra("isAnchor", TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), listBean.streamer_usr_num_id));
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
        } else {
            // Same anchor test as in the login callback, applied at once because a member is
            // already logged in.
            if (TextUtils.equals(listBean.streamer_usr_num_id, MemberInfoUtil.getMemberUsrNumId())) {//主播
                Intent intent = new Intent(mContext, LivePushCameraActivity.class);
                intent.putExtra("roomNo", listBean.room_no);
                intent.putExtra("isAnchor", TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), listBean.streamer_usr_num_id));
                mContext.startActivity(intent);
            } else {//非主播
                Intent intent = new Intent(mContext, LivePushCameraActivity.class);
                intent.putExtra("roomNo", listBean.room_no);
                intent.putExtra("isAnchor", TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), listBean.streamer_usr_num_id));
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * 向群组发送自定义消息（type、可选的 value、content）
     */
    public static void sendCustomMessage(String groupId, String phoneNumId, int type,String content) {
        // Builds the message body as a JSON object with a numeric type, an optional value and the
        // content text, e.g. type 3, value "42", content "hi" gives
        // {"type":3,"value":"42","content":"hi"}.
        JsonObject messageObject = new JsonObject();
        try {
            messageObject.addProperty("type", type);
            // The value key is omitted entirely, not sent as empty, when phoneNumId is null or
            // empty.
            if (!TextUtils.isEmpty(phoneNumId)){
                messageObject.addProperty("value",phoneNumId);
            }
            messageObject.addProperty("content",content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "messageObject====" + new Gson().toJson(messageObject));
        // The JSON text is sent as bytes in the platform default charset through the IM SDK at
        // normal priority; success and error are only logged, so callers get no result.
        V2TIMManager.getInstance().sendGroupCustomMessage(messageObject.toString().getBytes(),
                groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        Log.e("licc", "sendGroupCustomMessage onSuccess");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e("licc", "sendGroupCustomMessage onError " + desc);
                    }
                });
    }



    /**
     * Fetches one room's details and returns only its data part, and only when the reply code is
     * 0.
     */
    public static void getLiveDetailInfo(String room_no, ModelCallBack<LiveHomeItemBean> callBack) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("room_no", room_no);
            jsonObject.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.detail", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String resp) {
                Log.e("licc","getLiveDetailInfo="+resp);
                LiveDetailIForMineResult liveDetailIForMineResult = (LiveDetailIForMineResult) JsonConvertUtils.jsonToObject(resp, new TypeToken<LiveDetailIForMineResult>() {
                }.getType());
                // A non-zero code is dropped without calling callBack, the same as a network
                // failure.
                if (liveDetailIForMineResult.code == 0) {
                    callBack.onSuccess(liveDetailIForMineResult.data);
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

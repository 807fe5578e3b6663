/*
 * Drives the live-room detail screen. Most public methods build a small JSON body, usually the
 * room number plus the logged-in member's id as op_user, and post it to a named API through
 * NetworkHelperUtil.queryKLCWApi. The rest call the Tencent IM V2TIMManager to send, join, leave
 * or edit the room's chat group. HTTP responses are parsed with JsonConvertUtils into typed result
 * beans. A result reaches the LiveDetailActivityView held in mView only when its code is 0.
 * addShop chains into sendCustomMessage, so a successful cart add also posts a type-3 custom
 * message to the chat group.
 */
package com.tencent.qcloud.live.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.live.bean.GoodsInfoBean;
import com.tencent.qcloud.live.bean.LiveCouponListResult;
import com.tencent.qcloud.live.bean.LiveDetailIForMineResult;
import com.tencent.qcloud.live.bean.LiveDetailInfoResult;
import com.tencent.qcloud.live.bean.LiveHomeDataResult;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.bean.LiveNoticeContentBean;
import com.tencent.qcloud.live.bean.LiveRaffleDetailResult;
import com.tencent.qcloud.live.bean.LiveSubChangeResult;
import com.tencent.qcloud.live.bean.LiveUserDetailResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: p层
 */
public class LiveDetailPresenter {


    /**
     * Single view that receives every result. It is set once in the constructor and called from
     * the network and IM callbacks, so it has to stay usable for as long as requests it started
     * can still answer.
     */
    private LiveDetailActivityView mView;

    public LiveDetailPresenter(LiveDetailActivityView view) {
        mView = view;
    }

    /**
     * 开播
     */
    public void startLiveData(String roomNo) {
        // Body is room_no plus op_user. The catch only prints the stack trace, so the request is
        // still sent with whatever properties were added before the failure.
        JsonObject params = new JsonObject();
        try {
            params.addProperty("room_no", roomNo);
            params.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.start", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "startLiveData=" + strJson);
                LiveDetailInfoResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveDetailInfoResult>() {
                }.getType());
                // Only code 0 reaches the view. Any other code ends here with no callback, and so
                // does an onFailed.
                if (result.code == 0) {
                    // Passes just result.data, not the whole result bean as getLiveDetailData and
                    // getPrizeDetail do.
                    mView.returnStartLive(result.data);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * 结束直播
     */
    public void endLiveData(String roomNo) {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("room_no", roomNo);
            params.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same body as startLiveData, sent to the done API instead of the start API. Its answer
        // goes to returnEndLive rather than returnStartLive.
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.done", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "endLiveData=" + strJson);
                LiveDetailInfoResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveDetailInfoResult>() {
                }.getType());
                if (result.code == 0) {
                    mView.returnEndLive(result.data);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }


    /**
     * 推荐列表
     */
    public void getLiveRecommendList(int status) {
        JsonObject params = new JsonObject();
        try {
            // status selects which list the server returns. It is also captured by the callback
            // below.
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
                Log.e("licc", "getLiveRecommendList=" + strJson);
                LiveHomeDataResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveHomeDataResult>() {
                }.getType());
                if (result.code == 0) {
                    // status is passed back with the records so the view can tell which status
                    // list the records belong to. The same API and body are used by
                    // LiveHomeActivityPresenter.getLiveHomeList.
                    mView.returnLiveList(status, result.data.records);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * 直播间信息（用户）
     */
    public void getLiveDetailData(String room_no) {
        // Without a logged-in member the method returns at once. No request is sent and the view
        // gets no callback.
        if (!MemberInfoUtil.isLogin()) {
            return;
        }
        JsonObject params = new JsonObject();
        try {
            params.addProperty("room_no", room_no);
            params.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.join", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "getLiveDetailData=" + strJson);
                LiveUserDetailResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveUserDetailResult>() {
                }.getType());
                if (result.code == 0) {
                    // The whole result bean is handed over, not only its data field.
                    mView.returnUserLiveDetail(result);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * 直播间详情
     */
    public void getLiveDetailInfo(String room_no) {
        // Same login guard as getLiveDetailData: logged out means no request and no callback.
        if (!MemberInfoUtil.isLogin()) {
            return;
        }
        JsonObject params = new JsonObject();
        try {
            params.addProperty("room_no", room_no);
            params.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.detail", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "getLiveDetailInfo=" + strJson);
                LiveDetailIForMineResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveDetailIForMineResult>() {
                }.getType());
                if (result.code == 0) {
                    // Only result.data is passed on, to returnLiveDetailMine.
                    mView.returnLiveDetailMine(result.data);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }


    /**
     * 获取商品信息
     */
    public void getGoodDetail(String style_num_id, String from) {
        // Uses org.json here rather than Gson's JsonObject so style_num_ids can be a real JSON
        // array. The array holds just the one style id.
        JSONArray array = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            array.put(style_num_id);
            params.put("access_token", MemberInfoUtil.getMemberToken());
            params.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("shop_num_id", NetworkConfig.getShopId());
            // shop_num_id comes from NetworkConfig and shop_id from the HomeLocationShopEntity
            // singleton; both are sent.
            params.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            params.put("style_num_ids", array);
            // page_size goes as the number 10, while page_no goes as the string "1".
            params.put("page_size", 10);
            params.put("page_no", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", params.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "getGoodDetail=" + strJson);
                GoodsInfoBean resultBean = JsonConvertUtils.jsonToObject(strJson, new TypeToken<GoodsInfoBean>() {
                }.getType());
                // Needs code 0 and a non-empty list, then only the first entry is shown. For
                // example, a response listing three styles passes lists.get(0) alone; an empty or
                // missing list gives no callback. The from parameter is not part of the request.
                if (resultBean.code == 0 && resultBean.lists != null && resultBean.lists.size() > 0) {
                    mView.returnGoodDetailInfo(resultBean.lists.get(0));
                }
            }

            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * 获取用户中奖信息
     */
    public void getPrizeDetail(String room_no, String series) {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("room_no", room_no);
            // series is sent as a single string here. getCouponDetail instead takes a JSONArray of
            // series.
            params.addProperty("series", series);
            params.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.raffle.detail", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "getPrizeDetail=" + strJson);
                LiveRaffleDetailResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveRaffleDetailResult>() {
                }.getType());
                if (result.code == 0) {
                    // The full raffle result bean goes to the view, not only its data.
                    mView.returnLivePrizeInfo(result);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * 获取用户领取的优惠券信息
     */
    public void getCouponDetail(String room_no, JSONArray series) {
        // org.json is used so the series JSONArray nests as an array inside the body.
        JSONObject params = new JSONObject();
        try {
            params.put("room_no", room_no);
            params.put("series", series);
            params.put("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.coupon.detail", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                Log.e("licc", "getCouponDetail=" + strJson);
                LiveCouponListResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveCouponListResult>() {
                }.getType());
                if (result.code == 0) {
                    // The full coupon list result is passed on once code is 0.
                    mView.returnLiveCouponInfo(result);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * 关注主播
     */
    public void getAttention(String usr_id, final boolean isNeedSend) {
        // This API uses different keys from the live APIs: user_code for the member,
        // concerned_users_code for the followed user, and an access_token.
        JSONObject params = new JSONObject();
        try {
            params.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
            params.put("concerned_users_code", usr_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.usrConcern.add", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {

            }

            @Override
            public void onSuccess(CCResult success, String strJson) {
                // The body is read as XEntity<String>, and only its code is checked.
                XEntity<String> result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<XEntity<String>>() {
                }.getType());
                if (result.code == 0) {
                    // isNeedSend is not sent to the server. It is captured (hence final) and
                    // handed back unchanged once the follow succeeds.
                    mView.returnAttention(isNeedSend);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(Context context, String msg, String groupId, final boolean isPrize) {
        // Posts msg as a plain text message to groupId at normal priority. The context argument is
        // not used by this call.
        V2TIMManager.getInstance().sendGroupTextMessage(msg, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e("licc", "sendTextMessage onSuccess");
                // isPrize is carried through unchanged with the sent message so the view can place
                // it in its list.
                mView.updateMessageListData(v2TIMMessage, isPrize);
            }

            @Override
            public void onError(int code, String desc) {
                // IM errors are forwarded with their code and description, unlike most HTTP
                // failures in this class.
                mView.updateMessageListDataError(code, desc);
            }
        });
    }

    /**
     * 修改群组信息
     */
    public void setGroupInfo(V2TIMGroupInfo info, final int isPlay) {
        // Applies the given group info through the IM group manager. isPlay is captured for the
        // success callback.
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("licc", "setGroupInfo onSuccess");
                mView.changeGroupInfoSuccess(isPlay);
            }

            @Override
            public void onError(int code, String desc) {
                // A failure reuses changeGroupInfoSuccess with -1 in place of isPlay. The view
                // must read -1 as the error case, and callers should not use -1 as a real isPlay
                // value.
                mView.changeGroupInfoSuccess(-1);
            }
        });
    }

    /**
     * 加入购物车
     */
    public void addShop(Context context, String item_num_id, String groupId, String goodName, int count) {
        // Body for the cart API. quantity is always 1, and neither count nor goodName is sent.
        JSONObject params = new JSONObject();
        try {
            params.put("shop_id", NetworkConfig.getShopId());
            params.put("item_num_id", item_num_id);
            params.put("quantity", 1);
            params.put("access_token", MemberInfoUtil.getMemberToken());
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("use_platform", "2");
            // _sc is two Base64-encoded strings, the current page type and the source type from
            // GoodsFromPageData, joined by an underscore.
            params.put("_sc", StringUtil.changeStrToBase64(GoodsFromPageData.currentPageType) + "_" + StringUtil.changeStrToBase64(GoodsFromPageData.sourceType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onFailed(CCResult failed) {
                // The only HTTP failure in this class shown to the user, as a toast of the
                // failure's error message.
                BLToast.showToast(context, failed.getErrorMessage());
            }


            @Override
            public void onSuccess(CCResult success, String response) {
                try {
                    // The raw response is read with org.json rather than a bean, so only code and
                    // message are looked at.
                    JSONObject jsonObject = new JSONObject(response);
                    // Success needs a code field equal to 0. Otherwise the server's message is
                    // toasted; if message is missing, getString throws a JSONException, which the
                    // catch below only prints.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        BLToast.showToast(context, "添加成功");
                        // The bean is filled in, but only its type 3 and goodName reach
                        // sendCustomMessage. The bean itself is not sent.
                        LiveNoticeContentBean bean = new LiveNoticeContentBean();
                        bean.type = 3;
                        bean.content = goodName;
                        // An empty value means the chat message carries only type and content.
                        sendCustomMessage(groupId, "", bean.type, goodName);
                    } else {
                        BLToast.showToast(context, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {
            }
        });
    }

    /**
     * 发送自定义消息
     */
    public void sendCustomMessage(String groupId, String value, final int type, String content) {
        // Builds the custom payload {type, value, content}, which the chat group receives as raw
        // bytes.
        JsonObject messageObject = new JsonObject();
        try {
            messageObject.addProperty("type", type);
            // value is added only when non-empty. For example, addShop passes "", so its payload
            // is {"type":3,"content":goodName}.
            if(!TextUtils.isEmpty(value)) {
                messageObject.addProperty("value", value);
            }
            messageObject.addProperty("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "messageObject====" + new Gson().toJson(messageObject));
        // The payload is the JSON text's bytes in the platform default charset, sent to groupId at
        // normal priority.
        V2TIMManager.getInstance().sendGroupCustomMessage(messageObject.toString().getBytes(), groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e("licc", "sendGroupCustomMessage onSuccess");
                // type is echoed back with the sent message so the view can tell which kind of
                // custom message went out.
                mView.sendCustomMessageSuccess(type, v2TIMMessage);
            }

            @Override
            public void onError(int code, String desc) {
                // Send errors are only logged; the view gets no callback.
                Log.e("licc", "sendGroupCustomMessage onError " + desc);
            }
        });
    }

    /**
     * 关注、取关状态修改
     */
    public void subStateChange(LiveHomeItemBean itemBean) {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("room_no", itemBean.room_no);
            params.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
            // Sends opt_type 5 when the item is currently subscribed and 4 when it is not.
            // itemBean itself is not changed here.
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
                LiveSubChangeResult result = JsonConvertUtils.jsonToObject(strJson, new TypeToken<LiveSubChangeResult>() {
                }.getType());
                if (result.code == 0) {
                    // Only the server's result is passed back; unlike the home-list version, no
                    // position or item goes with it.
                    mView.returnSubSuccess(result);
                }
            }

            @Override
            public void onFinally(CCResult apiResult) {

            }
        });
    }

    /**
     * Fetches info for one IM group and passes its V2TIMGroupInfo to the view.
     */
    public void getGroupInfo(String groupId) {
        // The SDK call takes a list, so the one id is wrapped in a single-element list.
        List<String> groupList = new ArrayList<>();
        groupList.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // Only the first result is used. An empty list, or an error, leaves the view
                // without a callback.
                if (v2TIMGroupInfoResults.size() > 0) {
                    V2TIMGroupInfo info = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    mView.returnGroupInfoSuccess(info);
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("licc", "onError code=" + code);
            }
        });
    }

    public void joinGroup(String groupId) {
        // Joins with an empty join message. Only success is reported, through joinGroupSuccess.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("licc", "joinGroup onSuccess");
                mView.joinGroupSuccess();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    public void outGroup(String groupId) {
        // Leaves the group. Neither success nor failure is passed to the view.
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("licc", "outGroup onSuccess");
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }
}

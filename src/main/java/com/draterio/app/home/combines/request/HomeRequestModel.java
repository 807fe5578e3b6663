/*
 * Static helpers that build JSON bodies for the home page's goods search, topic query, seckill
 * list and add-to-cart, post them through NetworkHelper.queryKLCWApi with a HomeMethod key, and
 * turn the string reply into Gson beans handed to a BaseCallBack or BaseGoodsCallBack. No state is
 * kept between calls; each body comes from NetworkConfig's shop id, the given bean and, for the
 * cart, the current member. isFulfill gates a cart add on login, stock and listing status, but
 * addShop does not call it itself. An exception while building a request is printed, and then no
 * callback runs.
 */
package com.draterio.app.home.combines.request;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HomeGoodsInfo;
import com.draterio.app.home.bean.HomeGoodsParam;
import com.draterio.app.home.bean.HomeGoodsResult;
import com.draterio.app.home.bean.HomeSkillResult;
import com.draterio.app.home.bean.HomeStyleInfo;
import com.draterio.app.home.bean.HomeTopicInfo;
import com.draterio.app.home.bean.HomeTopicResult;
import com.draterio.app.home.constant.HomeMethod;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRequestModel {

    /**
     * The shop id always goes under both shop_num_id and shop_id, then select_type picks at most
     * one filter; an unknown or null select_type adds nothing more. For example "cat" yields
     * shop_num_id, shop_id and cat_id. A null mParam throws NullPointerException, caught only in
     * requestGoods.
     */
    private static JSONObject getGoodsParam(HomeGoodsParam mParam, List<HomeStyleInfo> infoList) {
        JSONObject paramObject = new JSONObject();
        try {

            String mRank = mParam.select_type;

            paramObject.put("shop_num_id", NetworkConfig.getShopId());
            paramObject.put("shop_id", NetworkConfig.getShopId());

            if (TextUtils.equals("goods", mRank)) {
                // With "goods" but a null or empty list, only the two shop keys are sent and no
                // page_size. Otherwise each style_num_id goes as a string, so ids 12 and 34 become
                // ["12","34"] with page_size "100".
                if (infoList != null && infoList.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (HomeStyleInfo styleInfo : infoList) {
                        array.put(String.valueOf(styleInfo.style_num_id));
                    }
                    paramObject.put("style_num_ids", array);
                    paramObject.put("page_size", "100");
                }
            } else if (TextUtils.equals("cat", mRank)) {
                paramObject.put("cat_id", mParam.cat_id);
            } else if (TextUtils.equals("great", mRank)) {
                paramObject.put("tenant_num_id", "6");
            } else if (TextUtils.equals("custom", mRank)) {
                paramObject.put("is_recommend", "1");
            } else if (TextUtils.equals("hot", mRank)) {
                paramObject.put("is_hot", "1");
            } else if (TextUtils.equals("new", mRank)) {
                paramObject.put("is_new", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Posts a style search; an empty response body is reported through onFailed.
     */
    public static void requestGoods(HomeGoodsParam mParam, List<HomeStyleInfo> infoList, final BaseGoodsCallBack callBack) {
        try {
            JSONObject paramObject = getGoodsParam(mParam, infoList);
            NetworkHelper.queryKLCWApi(HomeMethod.KEY_SEARCH_STYLE_METHOD, paramObject.toString(),
                    "post", new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult ccResult, final String paramObject) {
                            if (!TextUtils.isEmpty(paramObject)) {
                                HomeGoodsResult result = new Gson().fromJson(paramObject, HomeGoodsResult.class);
                                callBack.onSuccess(result);
                            } else {
                                callBack.onFailed("");
                            }
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {
                            // Transport failures forward the CCResult error message, whereas an
                            // empty body gives an empty message.
                            callBack.onFailed(ccResult.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult ccResult) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestTopic(final List<String> topicCodeList, final BaseCallBack<List<HomeTopicInfo>> callBack) {
        try {
            JSONObject paramObject = new JSONObject();
            StringBuilder topicCode = new StringBuilder();
            int firstSize = topicCodeList.size();
            // Every code gets a trailing comma, so ["a","b"] builds "a,b,"; a null entry is
            // appended as the text "null". A null list throws NullPointerException, which the
            // outer catch prints without calling back.
            for (int i = 0; i < firstSize; i++) {
                topicCode.append(topicCodeList.get(i)).append(",");
            }
            // An empty list leaves no comma, so lastIndex is -1; that is reported through onFailed.
            int lastIndex = topicCode.lastIndexOf(",");
            if (lastIndex < 0) {
                callBack.onFailed("");
                return;
            }
            // Removing the last comma turns "a,b," into "a,b". A list holding one empty string
            // builds "," and so posts an empty topic_codes.
            paramObject.put("topic_codes", topicCode.deleteCharAt(lastIndex).toString());
            NetworkHelper.queryKLCWApi(HomeMethod.KEY_QUERY_TOPIC_METHOD, paramObject.toString(),
                    "post", new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult ccResult, final String paramObject) {
                            // A null or empty body makes result null here.
                            HomeTopicResult result = new Gson().fromJson(paramObject, HomeTopicResult.class);
                            // A reply without result, data or list is reported as failure with an
                            // empty message.
                            if (result != null && result.data != null && result.data.list != null) {
                                callBack.onSuccess(result.data.list);
                            } else {
                                callBack.onFailed("");
                            }
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {
                            callBack.onFailed(ccResult.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult ccResult) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always asks for page 1 of the activity named by seckill_id. page_size is nubnub only when
     * nublayout equals "yes", otherwise "10", so for any other nublayout nubnub is ignored.
     */
    public static void requestSkillGoods(HomeGoodsParam mParam, final BaseGoodsCallBack callBack) {
        try {
            JSONObject paramObject = new JSONObject();
            // This inner catch covers only the puts; if one fails, the partial body is still
            // posted.
            try {
                paramObject.put("shop_id", NetworkConfig.getShopId());
                paramObject.put("ecactivity_num_id", mParam.seckill_id);
                paramObject.put("page_no", "1");

                if (TextUtils.equals("yes", mParam.nublayout)) {
                    paramObject.put("page_size", mParam.nubnub);
                } else {
                    paramObject.put("page_size", "10");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelper.queryKLCWApi(HomeMethod.KEY_SKILL_METHOD, paramObject.toString(),
                    "post", new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult ccResult, final String paramObject) {
                            if (!TextUtils.isEmpty(paramObject)) {
                                HomeSkillResult result = new Gson().fromJson(paramObject, HomeSkillResult.class);
                                callBack.onSuccess(result);
                            } else {
                                // An empty reply becomes success with a new HomeSkillResult, as
                                // does a transport failure below, so this request never calls
                                // onFailed.
                                callBack.onSuccess(new HomeSkillResult());
                            }
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {
                            callBack.onSuccess(new HomeSkillResult());
                        }

                        @Override
                        public void onFinally(CCResult ccResult) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs three checks in order and stops at the first failure: without login it opens the login
     * screen, with zero or negative style_store it toasts out of stock, with approve_status
     * "instock" it toasts off shelf. Each failure returns false.
     */
    public static boolean isFulfill(Context context, HomeGoodsInfo info) {
        //判断登录
        if (!MemberInfoUtil.isLogin()) {
            //尚未登录
            LwJumpUtil.startLogin(context);
            return false;
        }

        if (info.style_store <= 0) {
            BLToast.showToast(context, "此商品无库存!");
            return false;
        }
        // A null or empty approve_status passes, as does any value other than "instock".
        if (!TextUtils.isEmpty(info.approve_status)) {
            if (TextUtils.equals("instock", info.approve_status)) {
                BLToast.showToast(context, "此商品已下架!");
                return false;
            }
        }
        return true;
    }

    /**
     * The item is default_item_num_id when non-empty, else item_num_id, always with quantity "1",
     * obj_type "item" and mode "cart". Token and user number are read from MemberInfoUtil at call
     * time.
     */
    public static String getShopParam(HomeGoodsInfo info) {

        String item_num_id = "";
        if (!TextUtils.isEmpty(info.default_item_num_id)) {
            item_num_id = info.default_item_num_id;
        } else {
            item_num_id = info.item_num_id;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", NetworkConfig.getShopId());
            object.put("item_num_id", item_num_id);
            object.put("quantity", "1");
            object.put("obj_type", "item");
            object.put("mode", "cart");
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("channel_num_id", "99");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Reports the outcome only by toast; nothing reaches the caller.
     */
    public static void addShop(final Context context, HomeGoodsInfo info) {
        NetworkHelper.queryKLCWApi(HomeMethod.KEY_ADD_CART_METHOD, getShopParam(info),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, final String paramObject) {
                        try {
                            JSONObject object = new JSONObject(paramObject);
                            // Success needs a "code" key equal to 0; a missing code or any other
                            // number toasts the reply's message. A missing message or a non-JSON
                            // body throws JSONException, which is printed with no toast.
                            if (object.has("code") && object.getInt("code") == 0) {
                                BLToast.showToast(context, "添加成功");
                            } else {
                                BLToast.showToast(context, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        BLToast.showToast(context, ccResult.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }
}

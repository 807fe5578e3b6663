/*
 * Builds JSON request bodies for the home page's goods widgets, sends them through
 * NetworkHelperUtil.queryKLCWApi and turns the responses into HmGoodsResult lists that go to an
 * HmBaseGoodsCallBack. requestGoods picks a request by the widget's select_type: blind-box custom
 * group, blind-box class, promotion, personalised recommend, or style search. The parse helpers
 * copy response beans field by field into new HmGoodsInfo objects. requestPromotion enriches a
 * list that is already loaded: it fetches item tags, reports the list, then chains requestHourTag,
 * which fetches hourly tags and reports the same list again. The requests read member,
 * selected-shop and location singletons, so those must be set before a call.
 */
package com.draterio.app.home.combines.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.GoodsHourTagBean;
import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.app.home.bean.HmBlindInfo;
import com.draterio.app.home.bean.HmBlindResult;
import com.draterio.app.home.bean.HmBoxLeveeInfo;
import com.draterio.app.home.bean.HmBoxLeveeResult;
import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodInfo;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmGroupsInfo;
import com.draterio.app.home.bean.HmPromotionData;
import com.draterio.app.home.bean.HmPromotionResult;
import com.draterio.app.home.bean.HmStyleInfo;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class HmGoodsRqt {

    /**
     * 商品标签信息
     * 服务接口
     */
    static String KEY_PROMOTION_METHOD = "ykcloud.basicdata.item.tag.list.get";

    /**
     * 请求促销信息，更新到商品里面
     */
    public static void requestPromotion(final HmGoodsResult hmResult, final HmBaseGoodsCallBack callBack, final boolean refresh) {
        // Returns without calling the callback at all when there is nothing to tag, so a caller
        // must not wait on it for a null or empty list.
        if (hmResult == null || hmResult.lists == null || hmResult.lists.isEmpty()) {
            return;
        }
        final List<HmGoodsInfo> list = hmResult.lists;
        JSONArray proArray = new JSONArray();
        // Collects one id per good: default_item_num_id, or item_num_id when the default is empty.
        // The fallback is written back into the good, so the tag lookup in the response handler
        // and requestHourTag can match on default_item_num_id alone.
        for (int i = 0; i < list.size(); i++) {
            HmGoodsInfo info = list.get(i);
            if (TextUtils.isEmpty(info.default_item_num_id)) {
                proArray.put(info.item_num_id);
                info.default_item_num_id = info.item_num_id;
            } else {
                proArray.put(info.default_item_num_id);
            }
        }
        JSONObject promotionParam = new JSONObject();
        try {
            promotionParam.put("item_num_id_list", proArray);
            // Uses the selected shop's sub_unit_num_id and falls back to NetworkConfig.getShopId()
            // only when that is empty.
            String defaultShopId = TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId() : HomeLocationShopEntity.getInstance().sub_unit_num_id;
            promotionParam.put("shop_id", defaultShopId);
            String defaultEcShopId = "299000001";
            promotionParam.put("super_ec_shop_num_id", defaultEcShopId);
            // Member credentials are added only for a logged-in user; usr_num_id and user_code get
            // the same value. vip_type_num_id is sent either way, with whatever MemberInfoUtil
            // returns for a guest.
            if (MemberInfoUtil.isLogin()) {
                promotionParam.put("access_token", MemberInfoUtil.getMemberToken());
                promotionParam.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                promotionParam.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            promotionParam.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
            // The platform value depends on the selected shop: "9" when shop_flag is not 1 and a
            // sub_unit_num_id is set, "2" in every other case. Both plaform_id and platform_id
            // carry that same value.
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                promotionParam.put("plaform_id", "9");
                promotionParam.put("platform_id", "9");
            } else {
                promotionParam.put("plaform_id", "2");
                promotionParam.put("platform_id", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 请求商品标签信息
         */
        NetworkHelperUtil.queryKLCWApi(KEY_PROMOTION_METHOD, promotionParam.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                // An empty body skips tagging, but the list is still reported further down.
                if (!TextUtils.isEmpty(data)) {
                    PromResult promResult = new Gson().fromJson(data, PromResult.class);
                    List<TagBean> tagBeanList = promResult.tag_list;
                    if (null != tagBeanList && tagBeanList.size() > 0) {
                        Map<String, TagBean> map = new HashMap<>();
                        for (TagBean tagBean : tagBeanList) {
                            // Tags are keyed by the string form of item_num_id, because goods are
                            // looked up by the id string they were requested with. If ids repeat,
                            // the last tag wins.
                            map.put(String.valueOf(tagBean.item_num_id), tagBean);
                        }
                        for (HmGoodsInfo goodsInfo : list) {
                            // The lookup uses the default id sent in the request, which holds
                            // item_num_id when no default id was given.
                            TagBean bean = map.get(goodsInfo.default_item_num_id);
                            // A good with no matching tag keeps whatever tagBean it already held,
                            // so a second call does not clear earlier tags.
                            if (bean != null) {
                                goodsInfo.tagBean = bean;
                            }
                        }
                    }
                }
                // refresh chooses the receiver: onSuccess for a first load, refreshData for a
                // refresh. The same result object is passed, now holding any tags set above, and
                // the hour-tag request follows it.
                if (!refresh) {
                    callBack.onSuccess(hmResult);
                } else {
                    callBack.refreshData(hmResult);
                }
                /**
                 * 小时达标签
                 */
                requestHourTag(hmResult, list, callBack, refresh);
            }

            @Override
            public void onFailed(CCResult cc) {
                // A failed tag request still hands the goods back, untagged.
                if (!refresh) {
                    callBack.onSuccess(hmResult);
                } else {
                    callBack.refreshData(hmResult);
                }
                /**
                 * 小时达标签
                 */
                requestHourTag(hmResult, list, callBack, refresh);
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }

    private static void requestHourTag(final HmGoodsResult hmResult, final List<HmGoodsInfo> list, final HmBaseGoodsCallBack callBack, final boolean refresh) {
        // Hour tags need a latitude, a shop whose shop_flag is not 1 and a non-empty list. If any
        // of these is missing, nothing is sent and the callback is not called again, so the caller
        // keeps the result already reported by requestPromotion.
        if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && null != list && !list.isEmpty()) {
                JSONArray proArray = new JSONArray();
                // When reached from requestPromotion, default_item_num_id has already been filled
                // in, so the item_num_id branch only matters for goods that had neither id.
                for (int i = 0; i < list.size(); i++) {
                    HmGoodsInfo info = list.get(i);
                    if (TextUtils.isEmpty(info.default_item_num_id)) {
                        proArray.put(info.item_num_id);
                    } else {
                        proArray.put(info.default_item_num_id);
                    }
                }
                JSONObject promotionParam = new JSONObject();
                try {
                    promotionParam.put("item_num_ids", proArray);
                    // Unlike requestPromotion, shop_id here is sub_unit_num_id with no fallback to
                    // NetworkConfig.
                    promotionParam.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
                    if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                        // Longitude comes first: longitude 10.5 and latitude 20.25 give
                        // "10.5,20.25".
                        promotionParam.put("longitudeAndLatitude", HomeLocationEntity.longitude + "," + HomeLocationEntity.latitude);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("lcc", "param=" + promotionParam.toString());
                /**
                 * 小时达标签
                 */
                NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.rushStatus", promotionParam.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult cc, String data) {
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                Log.e("lcc", "requestHourTag=" + data);
                                GoodsHourTagBean tagBean = new Gson().fromJson(data, GoodsHourTagBean.class);
                                List<GoodsHourTagItemBean> tagList = tagBean.search_style_dtos;
                                if (null != tagList && tagList.size() > 0) {
                                    Map<String, GoodsHourTagItemBean> map = new HashMap<>();
                                    for (GoodsHourTagItemBean hourTagBean : tagList) {
                                        // Hour tags are keyed by their item_num_id string as it is
                                        // and looked up by default_item_num_id; if ids repeat, the
                                        // last entry wins.
                                        map.put(hourTagBean.item_num_id, hourTagBean);
                                    }
                                    for (HmGoodsInfo goodsInfo : list) {
                                        GoodsHourTagItemBean itemBean = map.get(goodsInfo.default_item_num_id);
                                        if (itemBean != null) {
                                            goodsInfo.hourTagItemBean = itemBean;
                                        }
                                    }
                                }
                                // The list is reported again only for a non-empty body; an empty
                                // body ends the chain with no further callback.
                                if (!refresh) {
                                    callBack.onSuccess(hmResult);
                                } else {
                                    callBack.refreshData(hmResult);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult cc) {
                        // A failed hour-tag request reports the list as it stands, with the tags
                        // from the first request still in place.
                        if (!refresh) {
                            callBack.onSuccess(hmResult);
                        } else {
                            callBack.refreshData(hmResult);
                        }
                    }

                    @Override
                    public void onFinally(CCResult cc) {

                    }
                });


            }
        }
    }

    public static void requestPromotion(HmGoodsResult homeGoodsResult, HmBaseGoodsCallBack callBack) {
        // Shorthand for a first load: requestPromotion reports through onSuccess, never
        // refreshData.
        requestPromotion(homeGoodsResult, callBack, false);
    }

    /**
     * 加载商品
     *
     * @param context
     * @param goodsParam
     * @param dataBean      控件信息
     */
    public static void requestGoods(Context context, final HmGoodsParam goodsParam, final HmDataInfo dataBean,
                                    boolean limit, final HmBaseGoodsCallBack callBack) {
        //盲盒定制请求
        if (TextUtils.equals("blindboxcustomgroup1", goodsParam.select_type)) {
            // Both custom-group select types call the same builder, which picks the group id and
            // group_goods_type from select_type. The home-page check is passed down to each
            // builder and decides whether is_timing is added.
            rqtBlindBoxCustom(context, goodsParam, HmPageStateUtil.isHome(dataBean.homePageState), callBack, dataBean);
        } else if (TextUtils.equals("blindboxcustomgroup2", goodsParam.select_type)) {
            rqtBlindBoxCustom(context, goodsParam, HmPageStateUtil.isHome(dataBean.homePageState), callBack, dataBean);
        } else if (TextUtils.equals("blindboxclass", goodsParam.select_type)) {
            //盲盒分组归类
            rqtBlindBoxClass(goodsParam, HmPageStateUtil.isHome(dataBean.homePageState), callBack);
        } else if (TextUtils.equals("promotion1", goodsParam.select_type)
                || TextUtils.equals("promotion2", goodsParam.select_type)
                || TextUtils.equals("promotion3", goodsParam.select_type)) {
            //促销
            rqtPromotionGood(goodsParam, HmPageStateUtil.isHome(dataBean.homePageState), callBack);
        } else if (TextUtils.equals("custom", goodsParam.select_type)) {
            //自定义
            loadHomeRecommendGoods(HmPageStateUtil.isHome(dataBean.homePageState), dataBean, callBack);
        } else {
            //除盲盒请求外的其他商品请求
            boolean isThreeComlunm = TextUtils.equals(goodsParam.cols, "3");
            // With limit set, a three-column widget asks for 15 styles and any other for 10;
            // without it the limit is 0, and getGoodsParam then sends every configured style.
            if (isThreeComlunm) {
                rqtOtherGoods(goodsParam, dataBean, limit ? 15 : 0, HmPageStateUtil.isHome(dataBean.homePageState), callBack);
            } else {
                rqtOtherGoods(goodsParam, dataBean, limit ? 10 : 0, HmPageStateUtil.isHome(dataBean.homePageState), callBack);
            }
        }
    }

    /**
     * 盲盒包的分组数组code请求
     *
     * @param goodsParam
     */
    private static void rqtBoxGroupCode(final HmGoodsParam goodsParam, boolean isHome, final HmBaseGoodsCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            List<HmGroupsInfo> blindboxgroups = goodsParam.blindboxgroups;
            // Joins the group codes with commas: codes A and B become "A,B,", and the trailing
            // comma is then removed to give "A,B".
            StringBuilder sb = new StringBuilder();
            for (HmGroupsInfo info : blindboxgroups) {
                sb.append(info.bbg_code).append(",");
            }
            jsonObject.put("box_group_codes", sb.deleteCharAt(sb.lastIndexOf(",")).toString());
            // With nublayout "yes" on a widget that is not the last one, the configured nubnub is
            // the page size; otherwise it is 10. The page number is always 1.
            if (TextUtils.equals("yes", goodsParam.nublayout) && !goodsParam.isLast) {
                jsonObject.put("page_num", "1");
                jsonObject.put("page_size", goodsParam.nubnub);
            } else {
                jsonObject.put("page_num", "1");
                jsonObject.put("page_size", 10);
            }
            if (!isHome) {
                jsonObject.put("is_timing", NetworkConfig.is_timing);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.box.service.BoxGroupService.queryBoxGroupsForApp",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult cc, String data) {
                        try {
                            HmBlindResult blindResult = new Gson().fromJson(data, HmBlindResult.class);
                            // A non-zero code and a parse exception both report an empty
                            // HmGoodsResult through onSuccess, so only a transport failure reaches
                            // onFailed.
                            if (blindResult.code == 0) {
                                callBack.onSuccess(boxGroupData(goodsParam, blindResult));
                            } else {
                                callBack.onSuccess(new HmGoodsResult());
                            }
                        } catch (Exception e) {
                            callBack.onSuccess(new HmGoodsResult());
                        }
                    }

                    @Override
                    public void onFailed(CCResult cc) {
                        callBack.onFailed(cc.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult cc) {

                    }
                });
    }

    /**
     * 盲盒分组数据解析
     *
     * @param blindResult
     * @return
     */
    private static HmGoodsResult boxGroupData(HmGoodsParam goodsParam, HmBlindResult blindResult) {
        HmGoodsResult result = new HmGoodsResult();
        // Each blind-box group becomes one HmGoodsInfo built from the cover image and cover price.
        // A null or empty data list gives a result whose lists field is left unset.
        if (blindResult != null && blindResult.data != null && blindResult.data.size() != 0) {
            List<HmBlindInfo> groupdata = blindResult.data;
            List<HmGoodsInfo> lists = new ArrayList<>();
            for (HmBlindInfo groupInfo : groupdata) {
                HmGoodsInfo goodsInfo = new HmGoodsInfo();
                goodsInfo.setImage_default_id(groupInfo.cover_url);
                goodsInfo.price = groupInfo.cover_price;
                goodsInfo.mkt_price = groupInfo.mkt_price;
                goodsInfo.boxGroupCode = groupInfo.box_group_code;
                goodsInfo.title = groupInfo.box_group_name;
                goodsInfo.select_type = goodsParam.select_type;
                lists.add(goodsInfo);
            }
            result.lists = lists;
        }
        return result;
    }

    /**
     * 盲盒分组归类数据请求
     *
     * @param goodsParam
     */
    private static void rqtBlindBoxClass(final HmGoodsParam goodsParam, boolean isHome, final HmBaseGoodsCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("channel_num_id", "99");
            jsonObject.put("classify_id", goodsParam.blindboxclass_id);
            // Here nublayout "yes" alone selects nubnub, without the isLast check that the other
            // builders apply.
            if (TextUtils.equals("yes", goodsParam.nublayout)) {
                jsonObject.put("page_num", "1");
                jsonObject.put("page_size", goodsParam.nubnub);
            } else {
                jsonObject.put("page_num", "1");
                jsonObject.put("page_size", 10);
            }
            if (!isHome) {
                jsonObject.put("is_timing", NetworkConfig.is_timing);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.box.service.BoxGroupService.listByClass",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult cc, String data) {
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type
                            // XEntity<HmBoxLeveeResult>, so the nested data is read as
                            // HmBoxLeveeResult.
                            XEntity<HmBoxLeveeResult> entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<HmBoxLeveeResult>>() {
                            }.getType());
                            if (entity.code == 0) {
                                callBack.onSuccess(blindBoxClassData(goodsParam, entity.data));
                            } else {
                                HmGoodsResult goodsResult = new HmGoodsResult();
                                callBack.onSuccess(goodsResult);
                            }
                        } catch (Exception e) {
                            // A parse failure or a null entity lands here and is reported as an
                            // empty result, not as a failure.
                            callBack.onSuccess(new HmGoodsResult());
                        }
                    }

                    @Override
                    public void onFailed(CCResult cc) {
                        callBack.onFailed(cc.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult cc) {

                    }
                });
    }

    /**
     * 盲盒定制商品数据
     *
     * @param custom_group_code
     * @param isHome
     * @param callBack
     */
    public static void rqtBlindBoxCustom(Context context, final String custom_group_code, boolean isHome, int page, int limit, HmDataInfo dataInfo, HmBaseGoodsCallBack callBack) {
        // Paged variant: the caller supplies page and limit, and group_goods_type is always "2"
        // whatever the group code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            jsonObject.put("custom_group_code", custom_group_code);
            //定制组合商品类型(1：盲盒类型组合，2：福袋类型组合)
            jsonObject.put("group_goods_type", "2");
            jsonObject.put("page_num", page);
            jsonObject.put("page_size", limit);
            if (!isHome) {
                jsonObject.put("is_timing", NetworkConfig.is_timing);
            }
            // _sc joins the StringUtil.changeStrToBase64 forms of the page name and the widget's
            // control name with an underscore.
            jsonObject.put("_sc", StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isHome)) + "_" + StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.boxgroups",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult cc, String data) {
                        try {
                            XEntity<HmBoxLeveeResult> entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<HmBoxLeveeResult>>() {
                            }.getType());
                            // last_page is copied again because blindBoxCustomData sets it only
                            // when the list is non-empty; this way the caller learns the last page
                            // even for an empty page. A null entity.data throws here, and the
                            // catch reports an empty result.
                            if (entity.code == 0) {
                                HmGoodsResult hmGoodsResult = blindBoxCustomData(null, entity.data);
                                hmGoodsResult.last_page = entity.data.last_page;
                                callBack.onSuccess(hmGoodsResult);
                            } else {
                                HmGoodsResult goodsResult = new HmGoodsResult();
                                callBack.onSuccess(goodsResult);
                            }
                        } catch (Exception e) {
                            callBack.onSuccess(new HmGoodsResult());
                        }
                    }

                    @Override
                    public void onFailed(CCResult cc) {
                        callBack.onFailed(cc.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult cc) {

                    }
                });
    }

    public static void rqtBlindBoxCustom(String custom_group_code, boolean isHome, int page, int limit, HmDataInfo dataInfo, HmBaseGoodsCallBack callBack) {
        // Same request as the overload above, but the list is also tagged through requestPromotion
        // after it has been reported.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            jsonObject.put("custom_group_code", custom_group_code);
            //定制组合商品类型(1：盲盒类型组合，2：福袋类型组合)
            jsonObject.put("group_goods_type", "2");
            jsonObject.put("page_num", page);
            jsonObject.put("page_size", limit);
            if (!isHome) {
                jsonObject.put("is_timing", NetworkConfig.is_timing);
            }
            jsonObject.put("_sc", StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isHome)) + "_" + StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.boxgroups",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult cc, String data) {
                        try {
                            XEntity<HmBoxLeveeResult> entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<HmBoxLeveeResult>>() {
                            }.getType());
                            if (entity.code == 0) {
                                HmGoodsResult hmGoodsResult = blindBoxCustomData(null, entity.data);
                                hmGoodsResult.last_page = entity.data.last_page;
                                // The list is reported at once without tags; tempCall then
                                // forwards the same result after each tag request, so
                                // callBack.onSuccess can run several times for one request.
                                callBack.onSuccess(hmGoodsResult);

                                // tempCall ignores the object it receives and forwards
                                // hmGoodsResult. This works because requestPromotion writes the
                                // tags into the very goods held by that result. Failures from the
                                // tag chain are dropped.
                                HmBaseGoodsCallBack tempCall = new HmBaseGoodsCallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        callBack.onSuccess(hmGoodsResult);
                                    }

                                    @Override
                                    public void onFailed(String msg) {

                                    }
                                };

                                if (hmGoodsResult != null) {
                                    requestPromotion(hmGoodsResult, tempCall);
                                }
                            } else {
                                HmGoodsResult goodsResult = new HmGoodsResult();
                                callBack.onSuccess(goodsResult);
                            }
                        } catch (Exception e) {
                            callBack.onSuccess(new HmGoodsResult());
                        }
                    }

                    @Override
                    public void onFailed(CCResult cc) {
                        callBack.onFailed(cc.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult cc) {

                    }
                });
    }

    /**
     * 盲盒定制商品数据
     *
     * @param goodsParam
     */
    public static void rqtBlindBoxCustom(Context context, final HmGoodsParam goodsParam, boolean isHome, final HmBaseGoodsCallBack callBack, HmDataInfo dataInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // blindboxcustomgroup1 sends its own id with group_goods_type "1"; any other select
            // type, in practice blindboxcustomgroup2, sends blindboxcustomgroup2_id with "2".
            if (TextUtils.equals("blindboxcustomgroup1", goodsParam.select_type)) {
                jsonObject.put("custom_group_code", goodsParam.blindboxcustomgroup1_id);
                jsonObject.put("group_goods_type", "1");
            } else {
                jsonObject.put("custom_group_code", goodsParam.blindboxcustomgroup2_id);
                jsonObject.put("group_goods_type", "2");
            }
            // Page size: nubnub for nublayout "yes" on a widget that is not last; otherwise 15
            // when cols is "3" and 10 for any other value, so cols "2" gives 10.
            if (TextUtils.equals("yes", goodsParam.nublayout) && !goodsParam.isLast) {
                jsonObject.put("page_num", "1");
                jsonObject.put("page_size", goodsParam.nubnub);
            } else {
                jsonObject.put("page_num", "1");
                boolean isThreeComlunm = TextUtils.equals(goodsParam.cols, "3");
                if (isThreeComlunm) {
                    jsonObject.put("page_size", 15);
                } else {
                    jsonObject.put("page_size", 10);
                }
            }
            if (!isHome) {
                jsonObject.put("is_timing", NetworkConfig.is_timing);
            }
            jsonObject.put("_sc", StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isHome)) + "_" + StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.boxgroups",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult cc, String data) {
                        try {
                            XEntity<HmBoxLeveeResult> entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<HmBoxLeveeResult>>() {
                            }.getType());
                            if (entity.code == 0) {
                                // Unlike the paged overloads, this result is not passed to
                                // requestPromotion, so its goods carry no tags.
                                HmGoodsResult goodsResult = blindBoxCustomData(goodsParam, entity.data);
                                callBack.onSuccess(goodsResult);
                            } else {
                                HmGoodsResult goodsResult = new HmGoodsResult();
                                callBack.onSuccess(goodsResult);
                            }
                        } catch (Exception e) {
                            callBack.onSuccess(new HmGoodsResult());
                        }
                    }

                    @Override
                    public void onFailed(CCResult cc) {
                        callBack.onFailed(cc.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult cc) {

                    }
                });
    }

    /**
     * 盲盒定制数据解析
     *
     * @param blindBoxDTO
     * @return
     */
    private static HmGoodsResult blindBoxCustomData(HmGoodsParam goodsParam, HmBoxLeveeResult blindBoxDTO) {
        HmGoodsResult goodsResult = new HmGoodsResult();
        // Maps each box entry into an HmGoodsInfo with price, collect and stock fields. last_page
        // and lists are set only when the list has entries.
        if (blindBoxDTO != null && blindBoxDTO.list != null && blindBoxDTO.list.size() != 0) {
            List<HmBoxLeveeInfo> boxLeveeInfos = blindBoxDTO.list;
            goodsResult.last_page = blindBoxDTO.last_page;
            List<HmGoodsInfo> lists = new ArrayList<>();
            for (HmBoxLeveeInfo groupInfo : boxLeveeInfos) {
                HmGoodsInfo goodsInfo = new HmGoodsInfo();
                goodsInfo.setImage_default_id(groupInfo.cover_url);
                goodsInfo.price = groupInfo.price;
                goodsInfo.mkt_price = groupInfo.mkt_price;
                goodsInfo.boxGroupCode = groupInfo.box_group_code;
                goodsInfo.title = groupInfo.box_group_name;
                goodsInfo.classify_id = groupInfo.classify_id;
                goodsInfo.item_num_id = groupInfo.item_num_id;
                goodsInfo.style_num_id = groupInfo.style_num_id;
                goodsInfo.collect = groupInfo.is_collect;
                goodsInfo.collect_num = groupInfo.collect_num;
                goodsInfo.tags = groupInfo.tags;
                goodsInfo.current_shop_in_stock = groupInfo.current_shop_in_stock;

                // The paged overloads pass null here, so their goods carry no select_type.
                if (goodsParam != null) {
                    goodsInfo.select_type = goodsParam.select_type;
                }

                lists.add(goodsInfo);
            }
            goodsResult.lists = lists;
        }
        return goodsResult;
    }

    /**
     * 盲盒分组归类数据解析
     *
     * @param blindBoxDTO
     * @return
     */
    private static HmGoodsResult blindBoxClassData(HmGoodsParam goodsParam, HmBoxLeveeResult blindBoxDTO) {
        HmGoodsResult goodsResult = new HmGoodsResult();
        if (blindBoxDTO != null && blindBoxDTO.list != null && blindBoxDTO.list.size() != 0) {
            List<HmBoxLeveeInfo> boxLeveeInfos = blindBoxDTO.list;
            List<HmGoodsInfo> lists = new ArrayList<>();
            for (HmBoxLeveeInfo groupInfo : boxLeveeInfos) {
                HmGoodsInfo goodsInfo = new HmGoodsInfo();
                goodsInfo.setImage_default_id(groupInfo.cover_url);
                goodsInfo.price = groupInfo.price;
                goodsInfo.mkt_price = groupInfo.mkt_price;
                goodsInfo.boxGroupCode = groupInfo.box_group_code;
                // The title comes from boxGroupName here, while blindBoxCustomData reads
                // box_group_name.
                goodsInfo.title = groupInfo.boxGroupName;
                goodsInfo.classify_id = groupInfo.classify_id;
                goodsInfo.item_num_id = groupInfo.item_num_id;
                if (goodsParam != null) {
                    goodsInfo.select_type = goodsParam.select_type;
                }
                lists.add(goodsInfo);
            }
            goodsResult.lists = lists;
        }
        return goodsResult;
    }

    /**
     * Builds the body for the style search: member and shop fields, one filter chosen by
     * select_type, paging, and the _sc trace value.
     */
    private static String getGoodsParam(HmGoodsParam goodsParam, HmDataInfo dataInfo, int page, int limit, boolean isHome) {
        JSONObject jsonObject = new JSONObject();
        try {
            String select_type = goodsParam.select_type;
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("shop_num_id", NetworkConfig.getShopId());
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            List<HmStyleInfo> styleInfoList = dataInfo.style;
            if (TextUtils.equals("goods", select_type)) {//商品
                if (styleInfoList != null && styleInfoList.size() > 0) {
                    JSONArray arrays = new JSONArray();
                    // limit 0 sends every configured style. Otherwise a page window is taken: with
                    // 25 styles and limit 10, page 2 covers indices 10 to 19 and page 3 covers 20
                    // to 24. Page 0 gives start 0 and end 0, so nothing is added.
                    if (limit == 0) {//数据全部加载
                        for (int i = 0; i < styleInfoList.size(); i++) {
                            HmStyleInfo styleInfo = styleInfoList.get(i);
                            arrays.put(String.valueOf(styleInfo.style_num_id));
                        }
                    } else {//分页加载
                        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(styleInfoList.size(), page * limit); i++) {
                            HmStyleInfo styleInfo = styleInfoList.get(i);
                            arrays.put(String.valueOf(styleInfo.style_num_id));
                        }
                    }
                    // Style ids are sent as strings. When the widget has no styles, style_num_ids
                    // is left out entirely.
                    jsonObject.put("style_num_ids", arrays);
                }
            } else if (TextUtils.equals("cat", select_type)) {//分类
                jsonObject.put("cat_id", goodsParam.cat_id);
            } else if (TextUtils.equals("custom", select_type)) {//自定义
                jsonObject.put("is_recommend", "1");
            } else if (TextUtils.equals("hot", select_type)) {//热销
                jsonObject.put("is_hot", "1");
            } else if (TextUtils.equals("new", select_type)) {//新品
                jsonObject.put("is_new", "1");
            } else if (TextUtils.equals("great", select_type)) {//口碑商品
                jsonObject.put("tenant_num_id", "6");
            }
            // page_size here follows nubnub or the column count alone, apart from the limit that
            // cut the style list above; page_no is always 1.
            if (TextUtils.equals("yes", goodsParam.nublayout) && !goodsParam.isLast) {
                jsonObject.put("page_no", "1");
                jsonObject.put("page_size", goodsParam.nubnub);
            } else {
                jsonObject.put("page_no", "1");
                boolean isThreeComlunm = TextUtils.equals(goodsParam.cols, "3");
                if (isThreeComlunm) {
                    jsonObject.put("page_size", 15);
                } else {
                    jsonObject.put("page_size", 10);
                }
            }
            if (!isHome) {
                jsonObject.put("is_timing", NetworkConfig.is_timing);
            }
            jsonObject.put("_sc", StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isHome)) + "_" + StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 猜你喜欢
     */
    public static void loadHomeRecommendGoods(boolean isHome, HmDataInfo dataInfo, final HmBaseGoodsCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Always asks for the first page of 10 items. The user id and token are added only for
            // a logged-in member, and the device id comes from LwJumpUtil.getDeviceId.
            jsonObject.put("scene_id", "2");
            jsonObject.put("channel_num_id", "99");
            String imei = LwJumpUtil.getDeviceId();
            jsonObject.put("imei", imei);
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            jsonObject.put("page_size", 10);
            jsonObject.put("page_no", 1);
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            }
            jsonObject.put("_sc", StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isHome)) + "_" + StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.user.personalized.recommend.items", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                // Gson returns null for an empty body, so the callback can receive null; the check
                // below keeps requestPromotion from running on it.
                HmGoodsResult goodsResult = new Gson().fromJson(data, HmGoodsResult.class);
                callBack.onSuccess(goodsResult);
                // The list is reported without tags first and then handed to requestPromotion with
                // the same callback, which reports it again after each tag request.
                if (goodsResult != null) {
                    requestPromotion(goodsResult, callBack);
                }
            }

            @Override
            public void onFailed(CCResult cc) {
                callBack.onFailed(cc.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }

    /**
     * 除盲盒、促销、自定义外的商品请求
     *
     * @param goodsParam
     * @param dataInfo
     * @param limit
     * @param callBack
     */
    private static void rqtOtherGoods(final HmGoodsParam goodsParam, final HmDataInfo dataInfo, int limit, boolean isHome, final HmBaseGoodsCallBack callBack) {
        // Always asks for page 1; limit only decides how many of the widget's styles are sent.
        String goodJson = getGoodsParam(goodsParam, dataInfo, 1, limit, isHome);
        try {
            NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", goodJson, "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult cc, String data) {
                    // For the goods select type, the results are reordered to follow the widget's
                    // style list; every other type is passed on as parsed. Neither path requests
                    // tags.
                    if (TextUtils.equals("goods", goodsParam.select_type)) {
                        callBack.onSuccess(onChannelData(data, dataInfo));
                    } else {
                        HmGoodsResult home_goods = new Gson().fromJson(data, HmGoodsResult.class);
                        callBack.onSuccess(home_goods);
                    }
                }

                @Override
                public void onFailed(CCResult cc) {
                    callBack.onFailed(cc.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult cc) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求促销商品
     *
     * @param goodsParam
     */
    private static void rqtPromotionGood(final HmGoodsParam goodsParam, boolean isHome, final HmBaseGoodsCallBack callBack) {
        String data = getPromotionPrm(goodsParam, isHome);
        try {
            // The token is removed only from a parsed copy used for the log; the request below
            // sends the original string with access_token.
            JSONObject logParam = new JSONObject(data);
            logParam.remove("access_token");
            Log.e("xp", "-----促销---参数-------" + logParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.promotion.service.PromotionGoodsService.listPromotionGoods", data, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                callBack.onSuccess(getPromotionData(goodsParam, data));
            }

            @Override
            public void onFailed(CCResult cc) {
                callBack.onFailed(cc.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }

    /**
     * 促销参数
     *
     * @param goodsParam
     * @return
     */
    private static String getPromotionPrm(HmGoodsParam goodsParam, boolean isHome) {
        JSONObject jsonObject = new JSONObject();
        try {
            String select_type = goodsParam.select_type;
            // Each promotion slot sends its own promotion id; a select type outside the three
            // sends no promotion_id.
            if (TextUtils.equals("promotion1", select_type)) {//促销1
                jsonObject.put("promotion_id", goodsParam.promotion1_id);
            } else if (TextUtils.equals("promotion2", select_type)) {//促销2
                jsonObject.put("promotion_id", goodsParam.promotion2_id);
            } else if (TextUtils.equals("promotion3", select_type)) {//促销3
                jsonObject.put("promotion_id", goodsParam.promotion3_id);
            }
            // Same paging rule as the other builders: nubnub for a nublayout "yes" widget that is
            // not last, otherwise 15 for three columns and 10 for the rest.
            if (TextUtils.equals("yes", goodsParam.nublayout) && !goodsParam.isLast) {
                jsonObject.put("page_num", "1");
                jsonObject.put("page_size", goodsParam.nubnub);
            } else {
                jsonObject.put("page_num", "1");
                boolean isThreeComlunm = TextUtils.equals(goodsParam.cols, "3");
                if (isThreeComlunm) {
                    jsonObject.put("page_size", 15);
                } else {
                    jsonObject.put("page_size", 10);
                }
            }
            if (!isHome) {
                jsonObject.put("is_timing", NetworkConfig.is_timing);
            }
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 促销解析数据
     *
     * @param data
     * @return
     */
    private static HmGoodsResult getPromotionData(HmGoodsParam goodsParam, String data) {
        HmGoodsResult goodsResult = new HmGoodsResult();
        // An empty body gives an empty result with no code or message.
        if (TextUtils.isEmpty(data)) {
            return goodsResult;
        }
        HmPromotionResult pomotionResult = new Gson().fromJson(data, HmPromotionResult.class);
        // code and message are copied even when the data or its list is missing, so the caller can
        // still see the server status.
        goodsResult.code = pomotionResult.code;
        goodsResult.message = pomotionResult.message;
        if (pomotionResult.data != null) {
            HmPromotionData promotionData = pomotionResult.data;
            if (promotionData != null && promotionData.list != null && promotionData.list.size() > 0) {
                List<HmGoodInfo> goodInfo = promotionData.list;
                List<HmGoodsInfo> goodsInfos = new ArrayList<>();
                for (HmGoodInfo promomotiongood : goodInfo) {
                    HmGoodsInfo info = new HmGoodsInfo();
                    info.style_num_id = promomotiongood.style_num_id;
                    // Promotion goods carry the server's default_item_num_id, which
                    // requestPromotion would use as is if these goods were tagged later.
                    info.default_item_num_id = promomotiongood.default_item_num_id;
                    info.title = promomotiongood.title;
                    info.price = promomotiongood.price;
                    info.mkt_price = promomotiongood.mkt_price;
                    info.setImage_default_id(promomotiongood.image_default_id);
                    info.select_type = goodsParam.select_type;
                    info.style_store = promomotiongood.style_store;
                    info.current_shop_in_stock = promomotiongood.current_shop_in_stock;
                    goodsInfos.add(info);
                }
                goodsResult.lists = goodsInfos;
            }
        }

        return goodsResult;
    }

    /**
     * 商品json数据
     *
     * @return
     */
    public static HmGoodsResult onChannelData(String data, HmDataInfo json) {
        // Keeps only goods whose style matches the widget's style list, in that list's order. With
        // styles [5, 3] and results for style 3 then style 5, the output is style 5's good
        // followed by style 3's. Results with no listed style are dropped, and a style listed
        // twice adds its goods twice.
        if (TextUtils.isEmpty(data)) {
            return new HmGoodsResult();
        }
        HmGoodsResult goodsResult = new Gson().fromJson(data, HmGoodsResult.class);
        if (goodsResult == null || goodsResult.lists == null || goodsResult.lists.size() == 0) {
            return new HmGoodsResult();
        }
        List<HmGoodsInfo> hm_goodInfos = new ArrayList<>();
        List<HmStyleInfo> styleInfos = json.style;
        if (styleInfos != null && styleInfos.size() > 0) {
            for (HmStyleInfo styleInfo : styleInfos) {
                String style_num_id = String.valueOf(styleInfo.style_num_id);
                List<HmGoodsInfo> goodsInfos = goodsResult.lists;
                for (HmGoodsInfo goodsInfo : goodsInfos) {
                    if (TextUtils.equals(style_num_id, goodsInfo.style_num_id)) {
                        hm_goodInfos.add(goodsInfo);
                    }
                }
            }
        }
        goodsResult.lists = hm_goodInfos;
        return goodsResult;
    }

    /**
     * 商品json数据
     *
     * @param data
     * @param json
     * @return
     */
    public static HmGoodsResult onChannelData(String data, JSONArray json) {
        // Same reordering as the overload above, but the style ids come from a JSONArray of
        // numbers.
        if (TextUtils.isEmpty(data)) {
            return new HmGoodsResult();
        }
        HmGoodsResult goodsResult = new Gson().fromJson(data, HmGoodsResult.class);
        if (goodsResult == null || goodsResult.lists == null || goodsResult.lists.size() == 0) {
            return new HmGoodsResult();
        }
        List<HmGoodsInfo> hm_goodInfos = new ArrayList<>();
        if (json != null && json.length() > 0) {
            for (int i = 0; i < json.length(); i++) {
                String style_num_id = null;
                // If an entry cannot be read as a long, style_num_id stays null; TextUtils.equals
                // then matches only goods whose style_num_id is also null.
                try {
                    style_num_id = String.valueOf(json.getLong(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<HmGoodsInfo> goodsInfos = goodsResult.lists;
                for (HmGoodsInfo goodsInfo : goodsInfos) {
                    if (TextUtils.equals(style_num_id, goodsInfo.style_num_id)) {
                        hm_goodInfos.add(goodsInfo);
                    }
                }
            }
        }
        goodsResult.lists = hm_goodInfos;
        return goodsResult;
    }
}

/*
 * Loads the goods of a custom blind box group, page by page, from the box groups API and maps them
 * into goods results. getCustomParam builds the body from member, shop, group code, goods type,
 * paging and a trace tag; rqtCustomGoods posts it; and blindBoxData copies each box group's
 * prices, names, ids, stock, tags and collect state into an HmGoodsInfo, along with last_page. As
 * in the other goods requests, a non-zero code or a parse error gives an empty HmGoodsResult
 * through onSuccess, and only a failed call reaches onFailed.
 */
package com.draterio.app.home.combines.request;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.bean.HmBoxLeveeInfo;
import com.draterio.app.home.bean.HmBoxLeveeResult;
import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmNavigateInfo;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe :自定义盲盒接口
 */
public class HmCustomRqt {

    private static JSONObject getCustomParam(HmGoodsParam hmGoodsParam, HmNavigateInfo
            navigateInfo, boolean isPreteView, int pageNum, int pageSize, HmDataInfo dataInfo) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("access_token", MemberInfoUtil.getMemberToken());
            mJSONObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            mJSONObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            mJSONObject.put("custom_group_code", navigateInfo.linktarget);
            // select_type "blindboxcustomgroup1" sends group_goods_type "1",
            // "blindboxcustomgroup2" sends "2", and any other value sends none.
            if (TextUtils.equals("blindboxcustomgroup1", hmGoodsParam.select_type))
                mJSONObject.put("group_goods_type", "1");
            else if (TextUtils.equals("blindboxcustomgroup2", hmGoodsParam.select_type))
                mJSONObject.put("group_goods_type", "2");
            // page_num goes in as a JSON number, while page_size below is always a string.
            mJSONObject.put("page_num", pageNum);
            // pageSize is used only when it is non-zero and the floor is last, so 20 sends "20";
            // otherwise show_count when it is set and not "0", else "10".
            if (pageSize != 0 && hmGoodsParam.isLast)
                mJSONObject.put("page_size", String.valueOf(pageSize));
            else if (!TextUtils.isEmpty(navigateInfo.show_count) && !TextUtils.equals("0", navigateInfo.show_count))
                mJSONObject.put("page_size", navigateInfo.show_count);
            else
                mJSONObject.put("page_size", "10");
            // is_timing is left out in preview mode.
            if (!isPreteView)
                mJSONObject.put("is_timing", NetworkConfig.is_timing);
            if (!isPreteView)
                mJSONObject.put("is_timing", NetworkConfig.is_timing);
            // The trace tag is Base64(page name) + "_" + Base64(control name); dataInfo must not
            // be null, since only JSONException is caught here.
            mJSONObject.put("_sc", StringUtil.changeStrToBase64(HmTraceUtil.getPageName(isPreteView))
                    + "_" + StringUtil.changeStrToBase64(HmTraceUtil.getControlName(dataInfo.widgets_sign)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }

    /**
     * Exceptions raised before dispatch, such as from building the body, are printed and no
     * callback is made.
     */
    public static void rqtCustomGoods(final HmGoodsParam hmGoodsParam, HmNavigateInfo
            navigateInfo, boolean isPreteView, int pageNum, int pageSize, HmDataInfo dataInfo, final HmBaseGoodsCallBack hmBaseCallBack) {
        try {
            NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.boxgroups",
                    getCustomParam(hmGoodsParam, navigateInfo, isPreteView, pageNum, pageSize, dataInfo).toString(), "post", new NetworkCallback<String>() {
                        @Override
                        public void onFailed(CCResult mccResult) {
                            hmBaseCallBack.onFailed(mccResult.getErrorMessage());
                        }

                        @Override
                        public void onSuccess(CCResult mccResult, String s) {
                            try {
                                Type type = new TypeToken<XEntity<HmBoxLeveeResult>>() {
                                }.getType();
                                XEntity<HmBoxLeveeResult> mBlindBoxEntity;
                                mBlindBoxEntity = JsonConvertUtils.jsonToObject(s, type);
                                // The code is read before data, so a null entity throws into the
                                // catch and yields the same empty result as a non-zero code.
                                if (mBlindBoxEntity.code == 0)
                                    hmBaseCallBack.onSuccess(blindBoxData(hmGoodsParam, mBlindBoxEntity.data));
                                else
                                    hmBaseCallBack.onSuccess(new HmGoodsResult());
                            } catch (Exception e) {
                                hmBaseCallBack.onSuccess(new HmGoodsResult());
                            }
                        }

                        @Override
                        public void onFinally(CCResult mccResult) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a null reply, a null list or an empty list it returns a fresh result with last_page and
     * lists left unassigned.
     */
    private static HmGoodsResult blindBoxData(HmGoodsParam hmGoodsParam, HmBoxLeveeResult hmBoxLeveeResult) {
        HmGoodsResult mBlindHmGoodsResult = new HmGoodsResult();
        if (hmBoxLeveeResult == null || hmBoxLeveeResult.list == null || hmBoxLeveeResult.list.size() == 0)
            return mBlindHmGoodsResult;
        List<HmBoxLeveeInfo> hmBoxLeveeInfoList = hmBoxLeveeResult.list;
        // last_page is carried over from the reply only on this non-empty path.
        mBlindHmGoodsResult.last_page = hmBoxLeveeResult.last_page;
        List<HmGoodsInfo> hmGoodsInfoList = new ArrayList<>();
        for (HmBoxLeveeInfo hmBoxLeveeInfo : hmBoxLeveeInfoList) {
            HmGoodsInfo hmGoodsInfo = new HmGoodsInfo();
            hmGoodsInfo.setImage_default_id(hmBoxLeveeInfo.cover_url);
            hmGoodsInfo.price = hmBoxLeveeInfo.price;
            hmGoodsInfo.mkt_price = hmBoxLeveeInfo.mkt_price;
            hmGoodsInfo.boxGroupCode = hmBoxLeveeInfo.box_group_code;
            hmGoodsInfo.title = hmBoxLeveeInfo.box_group_name;
            hmGoodsInfo.classify_id = hmBoxLeveeInfo.classify_id;
            hmGoodsInfo.item_num_id = hmBoxLeveeInfo.item_num_id;
            hmGoodsInfo.style_num_id = hmBoxLeveeInfo.style_num_id;
            hmGoodsInfo.select_type = hmGoodsParam.select_type;
            // Collect count, collect flag, tags and current shop stock are copied as well, beyond
            // the fields the HmBlindRqt mapping fills.
            hmGoodsInfo.collect_num = hmBoxLeveeInfo.collect_num;
            hmGoodsInfo.collect = hmBoxLeveeInfo.is_collect;
            hmGoodsInfo.tags = hmBoxLeveeInfo.tags;
            hmGoodsInfo.current_shop_in_stock = hmBoxLeveeInfo.current_shop_in_stock;
            hmGoodsInfoList.add(hmGoodsInfo);
        }
        mBlindHmGoodsResult.lists = hmGoodsInfoList;
        return mBlindHmGoodsResult;
    }
}

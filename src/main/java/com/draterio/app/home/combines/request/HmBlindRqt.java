/*
 * Loads blind box groups for one navigation class from the box group service and turns them into
 * goods results. getBlindParam builds the JSON body from the member's token and id, the class id
 * and a page size, rqtBlindGoods posts it and parses the reply, and blindBoxData maps each box
 * group to a goods item. A non-zero code or an unparsable reply is delivered as an empty
 * HmGoodsResult through onSuccess, so onFailed is reached only when the network call itself fails.
 */
package com.draterio.app.home.combines.request;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.bean.HmBoxLeveeInfo;
import com.draterio.app.home.bean.HmBoxLeveeResult;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmNavigateInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe : 盲盒接口
 */
public class HmBlindRqt {

    /**
     * Always asks for page 1; a JSONException leaves only the fields put so far, and the partial
     * object is still returned.
     */
    private static JSONObject getBlindParam(HmNavigateInfo navigateInfo, boolean isPreView) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("access_token", MemberInfoUtil.getMemberToken());
            mJSONObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            mJSONObject.put("channel_num_id", "99");
            mJSONObject.put("classify_id", navigateInfo.linktarget);
            mJSONObject.put("page_num", "1");
            // page_size uses show_count unless it is empty or "0": show_count "6" sends "6", while
            // "" or "0" sends "10".
            if (!TextUtils.isEmpty(navigateInfo.show_count) && !TextUtils.equals("0", navigateInfo.show_count))
                mJSONObject.put("page_size", navigateInfo.show_count);
            else
                mJSONObject.put("page_size", "10");
            // is_timing is sent only outside preview mode.
            if (!isPreView)
                mJSONObject.put("is_timing", NetworkConfig.is_timing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }


    /**
     * Any exception thrown before the request is dispatched is only printed, and the callback is
     * never invoked.
     */
    public static void rqtBlindGoods(final HmGoodsParam hmGoodsParam, HmNavigateInfo navigateInfo,
                                     boolean isPreView, final HmBaseGoodsCallBack hmBaseCallBack) {
        try {
            NetworkHelperUtil.queryKLCWApi("cn.exdl.box.service.BoxGroupService." +
                            "listByClass",
                    getBlindParam(navigateInfo, isPreView).toString(), "post", new NetworkCallback<String>() {
                        @Override
                        public void onFailed(CCResult mccResult) {
                            hmBaseCallBack.onFailed(mccResult.getErrorMessage());
                        }

                        @Override
                        public void onSuccess(CCResult mccResult, String s) {
                            try {
                                // An anonymous TypeToken subclass keeps the generic
                                // XEntity<HmBoxLeveeResult> type for JSON conversion.
                                Type type = new TypeToken<XEntity<HmBoxLeveeResult>>() {
                                }.getType();
                                XEntity<HmBoxLeveeResult> mBlindBoxEntity;
                                mBlindBoxEntity = JsonConvertUtils.jsonToObject(s, type);
                                // A null entity throws here and falls to the catch below, giving
                                // the same empty result as a non-zero code.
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
     * Returns a fresh HmGoodsResult with lists left unassigned for a null reply, a null list or an
     * empty list.
     */
    private static HmGoodsResult blindBoxData(HmGoodsParam hmGoodsParam, HmBoxLeveeResult hmBoxLeveeResult) {
        HmGoodsResult mBlindHmGoodsResult = new HmGoodsResult();
        if (hmBoxLeveeResult == null || hmBoxLeveeResult.list == null || hmBoxLeveeResult.list.size() == 0)
            return mBlindHmGoodsResult;
        List<HmBoxLeveeInfo> hmBoxLeveeInfoList = hmBoxLeveeResult.list;
        List<HmGoodsInfo> hmGoodsInfoList = new ArrayList<>();
        for (HmBoxLeveeInfo hmBoxLeveeInfo : hmBoxLeveeInfoList) {
            HmGoodsInfo hmGoodsInfo = new HmGoodsInfo();
            hmGoodsInfo.setImage_default_id(hmBoxLeveeInfo.cover_url);
            hmGoodsInfo.price = hmBoxLeveeInfo.price;
            hmGoodsInfo.mkt_price = hmBoxLeveeInfo.mkt_price;
            hmGoodsInfo.boxGroupCode = hmBoxLeveeInfo.box_group_code;
            hmGoodsInfo.title = hmBoxLeveeInfo.boxGroupName;
            hmGoodsInfo.classify_id = hmBoxLeveeInfo.classify_id;
            hmGoodsInfo.item_num_id = hmBoxLeveeInfo.item_num_id;
            // Every item is tagged with the request's select_type, the same value for the whole
            // page.
            hmGoodsInfo.select_type = hmGoodsParam.select_type;
            hmGoodsInfoList.add(hmGoodsInfo);
        }
        mBlindHmGoodsResult.lists = hmGoodsInfoList;
        return mBlindHmGoodsResult;
    }
}

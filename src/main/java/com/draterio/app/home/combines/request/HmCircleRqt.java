/*
 * Fetches the first page of a circle's content posts and converts each into an HmCrlInfo for
 * display. requestCircles builds the body and posts it, and the success handler parses the XEntity
 * reply and hands the list from getCircleContents to onSuccess. Unlike the goods requests, a bad
 * reply here goes to onFailed rather than arriving as an empty result.
 */
package com.draterio.app.home.combines.request;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.bean.HmCrlContentInfo;
import com.draterio.app.home.bean.HmCrlContentRst;
import com.draterio.app.home.bean.HmCrlInfo;
import com.draterio.app.home.bean.HmCrlPlayDto;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmVideoInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HmCircleRqt {

    public static void requestCircles(final HmGoodsParam hmGoodsParam, final HmBaseGoodsCallBack hmBaseCallBack) {
        try {
            JSONObject mJSONObject = new JSONObject();
            // user_code is sent only for a logged-in member; the circle code comes from linktarget
            // and the page size from nubnub.
            if (MemberInfoUtil.isLogin()) {
                mJSONObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            mJSONObject.put("circle_code", hmGoodsParam.linktarget);
            mJSONObject.put("page_num", "1");
            mJSONObject.put("page_size", hmGoodsParam.nubnub);
            // A JSONException while building the body, or any other exception before dispatch, is
            // only printed and no callback runs.
            NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.getContentByCircleNew",
                    mJSONObject.toString(), "post", new NetworkCallback<String>() {
                        @Override
                        public void onFailed(CCResult mccResult) {
                            hmBaseCallBack.onFailed(mccResult.getErrorMessage());
                        }

                        @Override
                        public void onSuccess(CCResult mccResult, String s) {
                            // A parse error or null entity is reported through onFailed.
                            Type type = new TypeToken<XEntity<HmCrlContentRst>>() {
                            }.getType();
                            XEntity<HmCrlContentRst> mXContartEntity;
                            try {
                                mXContartEntity = JsonConvertUtils.jsonToObject(s, type);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mXContartEntity = null;
                            }
                            // A null data field or a non-zero code is reported through onFailed.
                            if (null == mXContartEntity || null == mXContartEntity.data
                                    || mXContartEntity.code != 0) {
                                // The message passed is the transport result's error message, even
                                // though the call itself reached onSuccess.
                                hmBaseCallBack.onFailed(mccResult.getErrorMessage());
                                return;
                            }
                            List<HmCrlInfo> hmCrlInfoList = getCircleContents(mXContartEntity.data);
                            // An empty content list still counts as success and delivers an empty
                            // list.
                            hmBaseCallBack.onSuccess(hmCrlInfoList);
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
     * Returns an empty list for null input or a null or empty list; otherwise one HmCrlInfo per
     * entry, in the same order.
     */
    private static List<HmCrlInfo> getCircleContents(HmCrlContentRst hmCrlContents) {
        List<HmCrlInfo> hmCrlInfoList = new ArrayList<>();
        if (null == hmCrlContents || hmCrlContents.list==null || hmCrlContents.list.size()==0)
            return hmCrlInfoList;
        List<HmCrlContentInfo> hmCrlContentInfoList = hmCrlContents.list;
        for (HmCrlContentInfo hmCrlContentInfo : hmCrlContentInfoList) {
            HmCrlInfo hmCrlInfo = new HmCrlInfo();
            hmCrlInfo.mContent = hmCrlContentInfo.content;
            hmCrlInfo.mResourceType = hmCrlContentInfo.resource_type;
            hmCrlInfo.mComments = hmCrlContentInfo.comments;
            hmCrlInfo.mContentCode = hmCrlContentInfo.content_code;
            // Without user_info the nickname and avatar stay unset.
            if (hmCrlContentInfo.user_info != null) {
                hmCrlInfo.mUserNickName = hmCrlContentInfo.user_info.user_nick_name;
                hmCrlInfo.mUserHeadImg = hmCrlContentInfo.user_info.user_head_img;
            }
            // Resource type "1" takes the picture from the video cover in the play info; a null
            // play info or video leaves mCirclePic unset.
            if (!TextUtils.isEmpty(hmCrlContentInfo.resource_type)
                    && TextUtils.equals("1", hmCrlContentInfo.resource_type)) {
                HmCrlPlayDto hmCrlPlayDto = hmCrlContentInfo.get_play_info_response_dto;
                if (hmCrlPlayDto != null) {
                    HmVideoInfo hmVideoInfo = hmCrlPlayDto.video_base_dto;
                    if (hmVideoInfo != null) {
                        hmCrlInfo.mCirclePic = hmVideoInfo.cover_url;
                    }
                }
            } else {
                // Other types use the first resource's URL as the picture, and having no resources
                // leaves it unset.
                if (hmCrlContentInfo.resources != null && hmCrlContentInfo.resources.size() > 0) {
                    hmCrlInfo.mCirclePic = hmCrlContentInfo.resources.get(0).resource_url;
                }
            }
            hmCrlInfoList.add(hmCrlInfo);
        }
        return hmCrlInfoList;
    }
}

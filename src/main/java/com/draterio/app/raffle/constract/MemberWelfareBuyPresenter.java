/*
 * Loads the member welfare goods list for a given vip type, plus a list of advertisements, and
 * passes each result to the view. A reply is forwarded only when it parses, has code 0 and holds
 * at least one item. A failed list request goes to the view's own onFailed, while other bad
 * replies reach the view as a null list. The list request body carries only the user number and
 * vip type.
 */
package com.draterio.app.raffle.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.constant.RaffleMethod;
import com.draterio.app.raffle.constract.view.MemberWelfareBuyView;
import com.draterio.app.raffle.entity.MemberFareBuyAdvertisement;
import com.draterio.app.raffle.entity.MemberWelfareItem;
import com.draterio.app.baseresource.XEntity;

import java.util.ArrayList;

/**
 * 会员福利购mPresenter
 */
public class MemberWelfareBuyPresenter {
    private MemberWelfareBuyView mWelfareBuyView;
    private int mPageNum = 1;

    public MemberWelfareBuyPresenter(MemberWelfareBuyView welfareBuyView) {
        mWelfareBuyView = welfareBuyView;
    }

    /**
     * vipType is sent as vip_type. isRefresh is passed back to the view unchanged.
     */
    public void getWelfareList(boolean isRefresh, String vipType) {
        if (isRefresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        JsonObject jsonObject = new JsonObject();
        try {
            // The user number is sent as reserved_no and is read without a sign-in check.
            jsonObject.addProperty("reserved_no", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("vip_type", vipType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(RaffleMethod.KEY_MEMBER_FARE_LIST, jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<ArrayList<MemberWelfareItem>> entity = (XEntity<ArrayList<MemberWelfareItem>>) JsonConvertUtils.jsonToObject(data,
                        new TypeToken<XEntity<ArrayList<MemberWelfareItem>>>() {
                        }.getType());
                // Example: code 0 with an empty array yields null, the same as a nonzero code or a
                // failed parse.
                if (entity != null && entity.code == 0 && entity.getData() != null && entity.getData().size() != 0) {
                    mWelfareBuyView.returnWelfareList(entity.getData(), isRefresh);
                } else {
                    mWelfareBuyView.returnWelfareList(null, isRefresh);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A request failure takes a different view path from an empty reply: the view gets
                // the CCResult instead of a null list.
                mWelfareBuyView.onFailed(ccResult);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Fetches advertisements for a fixed advertisement_user_code. The view is called only for a
     * non-empty reply with code 0. Empty replies and failures leave the view uncalled.
     */
    public void getAdvertisement() {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("advertisement_user_code", "800006");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(RaffleMethod.KEY_ADVERTISEMENT_METHOD, jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<ArrayList<MemberFareBuyAdvertisement>> entity = (XEntity<ArrayList<MemberFareBuyAdvertisement>>) JsonConvertUtils.jsonToObject(data,
                        new TypeToken<XEntity<ArrayList<MemberFareBuyAdvertisement>>>() {
                        }.getType());
                if (entity != null && entity.code == 0 && entity.getData() != null && entity.getData().size() != 0) {
                    mWelfareBuyView.returnAdvertisement(entity.getData());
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

/*
 * Loads two kinds of card purchase record for the current member and hands each to a
 * BuyCardRecordView. getRecords posts the member code and access token to OPEN_CARD_LIST_METHOD
 * and parses a BuyCardRecordData. getSendRecords posts the same body to METHOD_BUY_CARD_RECORD and
 * parses an XEntity wrapping BuySendCardRecordData. In both, any failure reaches the view as null,
 * so the view only has to tell data from no data.
 */
package com.draterio.app.storeinfo.constract;

import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.constant.MethodConstant;
import com.draterio.app.storeinfo.constract.view.BuyCardRecordView;
import com.draterio.app.storeinfo.entity.BuyCardRecordData;
import com.draterio.app.storeinfo.entity.BuySendCardRecordData;
import com.draterio.app.baseresource.XEntity;

public class BuyCardRecordPresenter {

    private BuyCardRecordView                    mBuyCardRecordView;
    private              int           mPageNum    = 1;

    public BuyCardRecordPresenter(BuyCardRecordView view) {
        this.mBuyCardRecordView = view;
    }

    /**
     * isRefresh is captured by the callback and handed back to the view unchanged on every
     * outcome, so the view learns which kind of load each answer belongs to.
     */
    public void getRecords(boolean isRefresh) {
        JsonObject jsonObject = new JsonObject();
        if (isRefresh){
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        // Exceptions while reading member info are printed and swallowed; the request still goes
        // out, possibly without user_code or access_token.
        try {
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(MethodConstant.OPEN_CARD_LIST_METHOD, jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String json) {
                        Log.e("licc", "getRecords=" + json);
                        BuyCardRecordData buyCardRecordData = (BuyCardRecordData) JsonConvertUtils.jsonToObject(json, new TypeToken<BuyCardRecordData>() {
                        }.getType());
                        // Success needs both code 0 and non-null data; a code 0 reply without data
                        // is treated like a failure and yields null.
                        if (buyCardRecordData.data != null && buyCardRecordData.code == 0){
                            mBuyCardRecordView.returnRecords(isRefresh, buyCardRecordData);
                        } else {
                            mBuyCardRecordView.returnRecords(isRefresh, null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mBuyCardRecordView.returnRecords(isRefresh, null);
                    }


                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    public void getSendRecords(){
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(MethodConstant.METHOD_BUY_CARD_RECORD, jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String json) {
                        Log.e("licc", "getSendRecords=" + json);
                        // The raw XEntity type is cast from the generic TypeToken result, so data
                        // must be cast again to BuySendCardRecordData before use.
                        XEntity result = (XEntity) JsonConvertUtils.jsonToObject(json, new TypeToken<XEntity<BuySendCardRecordData>>() {
                        }.getType());
                        if (result.data != null && result.code == 0) {
                            mBuyCardRecordView.returnSendRecords((BuySendCardRecordData) result.data);
                        } else {
                            mBuyCardRecordView.returnSendRecords(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // A transport failure gives the same null as a rejected reply, so the view
                        // cannot tell them apart.
                        mBuyCardRecordView.returnSendRecords(null);
                    }


                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }
}

/*
 * Fetches box orders page by page, and the shop's freight template, from the remote service and
 * hands each result to a BoxOrderRecordView. pageNum holds the paging state: a refresh resets it
 * to 1, a load-more advances it, and a failed load-more steps it back. Every failure, whether a
 * network error, a nonzero code or a parse exception, reaches the view as an empty result object
 * rather than an error. The view therefore treats a failure like an empty page.
 */
package com.draterio.app.boxorder.record.pst;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.boxorder.data.BoxOrderResult;
import com.draterio.app.boxorder.data.BoxTemplateInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;

/**
 * 订单页
 */

public class BoxOrderRecordPst {
    private BoxOrderRecordView mOrderView;

    public BoxOrderRecordPst(BoxOrderRecordView orderRecordView) {
        this.mOrderView = orderRecordView;
    }

    /**
     * The last page requested. It is shared by all calls on this presenter and changes before the
     * response arrives.
     */
    int pageNum = 1;

    public void getOrderDataList(String status, boolean refresh) {
        if(refresh) {
            pageNum = 1;
        } else {
            // Advanced before the request and rolled back if that load-more fails, so the same
            // page is requested again next time.
            pageNum++;
        }
        // Captures the page this call asked for, so a late failure only rolls pageNum back if
        // nothing has moved it since. Example: a load-more asks for page 3, then a refresh sets
        // pageNum to 1, and the late failure of page 3 leaves the 1 alone. Refreshes never roll
        // back.
        final int requestedPage = pageNum;
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.addProperty("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("status", status);
            jsonObject.addProperty("page_num", pageNum);
            // Each page holds 20 orders. The size is sent as a string, while page_num is sent as a
            // number.
            jsonObject.addProperty("page_size", "20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxOrderService.list", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Type type = new TypeToken<XEntity<BoxOrderResult>>(){}.getType();
                try {
                    XEntity<BoxOrderResult> XEntity = (XEntity<BoxOrderResult>) JsonConvertUtils.jsonToObject(data, type);
                    // Only code 0 counts as success. Any other code takes the same path as a
                    // failed request.
                    if(XEntity.code == 0) {
                        BoxOrderResult orderResult = XEntity.data;
                        mOrderView.onSuccess(orderResult, refresh);
                    } else {
                        if (!refresh && pageNum == requestedPage) pageNum--;
                        mOrderView.onSuccess(new BoxOrderResult(), refresh);
                    }
                } catch (Exception e) {
                    if (!refresh && pageNum == requestedPage) pageNum--;
                    mOrderView.onSuccess(new BoxOrderResult(), refresh);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if (!refresh && pageNum == requestedPage) pageNum--;
                mOrderView.onSuccess(new BoxOrderResult(), refresh);
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * 运费模板
     */
    public void getCfmFreight() {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("ec_shop_num_id", NetworkConfig.getBlindShopId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The template is looked up by the blind-box shop id. As with the list, any failure yields
        // an empty BoxTemplateInfo.
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.app.AppDlyTmplService.findFreightTemplateByShopId", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                try {
                    XEntity<BoxTemplateInfo> orderLsResult = (XEntity<BoxTemplateInfo>) JsonConvertUtils.jsonToObject(data,
                            new TypeToken<XEntity<BoxTemplateInfo>>(){}.getType());
                    if(orderLsResult.code == 0) {
                        mOrderView.onFreight(orderLsResult.data);
                    } else {
                        mOrderView.onFreight(new BoxTemplateInfo());
                    }
                } catch (Exception e) {
                    mOrderView.onFreight(new BoxTemplateInfo());
                }
            }
            @Override
            public void onFailed(CCResult result) {
                mOrderView.onFreight(new BoxTemplateInfo());
            }
            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

}

/*
 * Loads the detail of one voucher exchange order and hands it to a CouponOrderDetailView. If no
 * member is logged in, it opens the login screen and sends no request. Otherwise it posts the
 * member token, user code, order type 1 and the order code to the pointExchange order detail API.
 * The reply is parsed into an XEntity wrapping a CouponExchangeRecordItem. The view receives the
 * data on code 0, or null on any other code, a parse exception or a network failure.
 */
package com.draterio.app.integral.mall.constract;

import android.content.Context;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.CouponExchangeRecordItem;
import com.draterio.app.integral.mall.constract.view.CouponOrderDetailView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.json.JSONObject;

/**
 * 兑换订单详情
 *
 */
public class CouponOrderDetailPresenter {

    /**
     * The view that receives every result. It is set once in the constructor and never replaced.
     */
    private CouponOrderDetailView mOrderDetailView;

    public CouponOrderDetailPresenter(CouponOrderDetailView orderDetailView) {
        mOrderDetailView = orderDetailView;
    }

    public void getOrderDetail(Context context, String orderCode) {
        // On this branch the view gets no returnOrderDetail call, so a caller waiting on one never
        // hears back.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", MemberInfoUtil.getMemberToken());
            param.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            //代金券
            param.put("order_type", 1);
            param.put("point_exchange_order_code", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pointExchange.order.detail",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String dataJson) {
                        Log.e("dbgtag", "getOrderDetail=" + dataJson);
                        try {
                            XEntity<CouponExchangeRecordItem> entity = JsonConvertUtils.jsonToObject(dataJson,
                                    new TypeToken<XEntity<CouponExchangeRecordItem>>() {
                                    }.getType());
                            // A null parse result counts as failure. A code 0 reply with null data
                            // still passes that null through as the detail.
                            if (entity != null && entity.code == 0) {
                                mOrderDetailView.returnOrderDetail(entity.data);
                            } else {
                                mOrderDetailView.returnOrderDetail(null);
                            }
                        } catch (Exception e) {
                            mOrderDetailView.returnOrderDetail(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mOrderDetailView.returnOrderDetail(null);
                    }

                    // Nothing runs after success or failure, so the view gets no separate
                    // completion signal.
                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                }
        );
    }
}

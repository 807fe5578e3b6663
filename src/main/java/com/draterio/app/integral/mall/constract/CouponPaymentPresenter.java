/*
 * Places coupon orders for points through the remote API and passes each parsed reply to the
 * attached CouponPaymentView. There are three requests: buy-now, order submit and pre-payment
 * submit. Each builds a JSON body from MemberInfoUtil's token and user id plus its arguments. It
 * posts the body with NetworkHelper.queryKLCWApi and later answers the matching view callback from
 * the network callback. The presenter keeps no fields of its own, and the order of the three calls
 * is left to the caller.
 */
package com.draterio.app.integral.mall.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.integral.bean.CouponOrderEntity;
import com.draterio.app.integral.bean.CouponPaymentEntity;
import com.draterio.app.integral.bean.wxpay.OrderWxPayResult;
import com.draterio.app.integral.mall.constract.view.CouponPaymentView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 优惠券支付
*/
public class CouponPaymentPresenter extends MvpBasePresenter<CouponPaymentView> {

    /**
     * 立即购买
     */
    public void couponBuyNow(long item_num_id,int quantity,double couponIntegral) {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            object.addProperty("item_num_id", item_num_id); //优惠券id
            //商品所需积分 = 优惠券所需积分 * 购买数量


            object.addProperty("integral", couponIntegral * quantity);
            object.addProperty("channel_num_id", 99);
            object.addProperty("emp_num_id", 0);
            object.addProperty("shop_id", NetworkConfig.getShopId());
            object.addProperty("quantity", quantity); //购买数量

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body goes out as JSON text, and the reply arrives later in one of the callbacks,
        // which reach the view through getView() at that time.
        NetworkHelper.queryKLCWApi("gb.mall.order.order.now.buy", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                // The anonymous TypeToken subclass captures the target type so that
                // JsonConvertUtils can build a CouponOrderEntity from the reply.
                Type type = new TypeToken<CouponOrderEntity>() {
                }.getType();
                try {
                    CouponOrderEntity couponOrderEntity = (CouponOrderEntity) JsonConvertUtils.jsonToObject(s, type);
                    // Only code 0 hands the entity to the view. If the parser yields null, reading
                    // code throws, and the catch below also reports null.
                    if (couponOrderEntity.code == 0) {
                        getView().returnBuyNowData(couponOrderEntity);
                    } else {
                        getView().returnBuyNowData(null);
                    }
                } catch (Exception e){
                    getView().returnBuyNowData(null);
                }

            }

            @Override
            public void onFailed(CCResult result) {
                getView().returnBuyNowData(null);
            }

            // Nothing needs to run after either outcome, so this is left empty.
            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * 提交订单
     */
    public void couponSubmit(int marketing_type,double couponIntegral) {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            object.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("channel_num_id", 98);
            object.addProperty("expose_method", "");
            // The integral sent is marketing_type times couponIntegral; for example, 2 and 50.0
            // give 100.0.
            object.addProperty("integral", marketing_type * couponIntegral);
            object.addProperty("tran_type_num_id", 3);
            object.addProperty("invoice_sign", 3);
            object.addProperty("order_type", 1);
            // addProperty replaces the channel_num_id set above, so the body carries 99, not 98.
            object.addProperty("channel_num_id", 99);
            object.addProperty("ec_shop_num_id", NetworkConfig.getShopId());
            object.addProperty("shop_id", NetworkConfig.getShopId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.mall.order.submit", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {

                Type type = new TypeToken<CouponPaymentEntity>() {
                }.getType();
                // The submit reply is passed on without a code check or a try, so the view itself
                // must inspect the entity it gets.
                CouponPaymentEntity couponPaymentEntity = (CouponPaymentEntity) JsonConvertUtils.jsonToObject(s, type);
                getView().returnCouponSubmitData(couponPaymentEntity);
            }

            @Override
            public void onFailed(CCResult result) {
                // A failed call reports null, which the view has to treat as no order.
                getView().returnCouponSubmitData(null);
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * 提交预支付订单
     */
    public void submitPrePayment(String orderNumId, Double totalFee) {
        // org.json's put declares JSONException, which is why the body is built inside try.
        JSONObject object = new JSONObject();
        try {
            object.put("out_trade_no", orderNumId);
            object.put("plat_type", "7");
            // If totalFee is null, org.json's put drops the total_fee key. A NaN or infinite value
            // throws instead, and the later fields are then left out of the body.
            object.put("total_fee", totalFee);
            object.put("body", "提交预支付");
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.ccash.pay.submitPrePayment", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                OrderWxPayResult orderWxPayResult = null;
                try {
                    // Gson is used here directly. An empty reply makes fromJson return null, which
                    // reaches the view as is, while malformed JSON throws and is reported as null
                    // below.
                    orderWxPayResult = new Gson().fromJson(s, OrderWxPayResult.class);
                    getView().returnSubmitPrePayment(orderWxPayResult);
                } catch (Exception e) {
                    getView().returnSubmitPrePayment(null);
                }

            }

            @Override
            public void onFailed(CCResult result) {
                // A network failure reports null, the same as an unparseable reply.
                getView().returnSubmitPrePayment(null);
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

}

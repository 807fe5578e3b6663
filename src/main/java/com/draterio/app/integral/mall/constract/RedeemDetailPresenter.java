/*
 * Serves a goods or voucher detail screen with two independent requests, each answered through
 * RedeemDetailView. getDetail requires a logged-in member and posts to the pointExchange detail
 * API. It parses the reply twice: once with Gson into XEntity<ExchangeCouponEntity>, and once with
 * org.json to pull the raw apply_types object. Both results go to returnDetail together.
 * getComment needs no login and fetches a goods item's reviews for the configured shop. Any
 * failure path reports nulls to the view.
 */
package com.draterio.app.integral.mall.constract;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.GoodsPraiseResult;
import com.draterio.app.integral.mall.constract.view.RedeemDetailView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换商品/代金券详情
 *
 */
public class RedeemDetailPresenter {

    /**
     * Set only in the constructor and shared by both request callbacks.
     */
    private RedeemDetailView mRedeemDetailView;

    public RedeemDetailPresenter(RedeemDetailView redeemDetailView) {
        mRedeemDetailView = redeemDetailView;
    }

    public void getDetail(Context context, String ticketCode, String exchangeId) {
        // When no member is logged in, login is opened and returnDetail is never called for this
        // request.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        JsonObject param = new JsonObject();
        try {
            // The exchange id wins when both keys are given. TextUtils.isEmpty treats null and ""
            // alike. For example, exchangeId "" with ticketCode "T1" sends only
            // point_exchange_ticket_code "T1".
            if (!TextUtils.isEmpty(exchangeId)) {
                param.addProperty("point_exchange_id", exchangeId);
            } else {
                param.addProperty("point_exchange_ticket_code", ticketCode);
            }
            // 登录用户token
            param.addProperty("access_token", MemberInfoUtil.getMemberToken());
            param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pointExchange.detail",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String dataJson) {
                        try {
                            // Parsing the raw text first means a reply that is not valid JSON
                            // throws JSONException before Gson runs. That exception reaches the
                            // catch below, which reports (null, null).
                            JSONObject jsonObject = new JSONObject(dataJson);
                            XEntity<ExchangeCouponEntity> entity = JsonConvertUtils.jsonToObject(dataJson,
                                    new TypeToken<XEntity<ExchangeCouponEntity>>() {
                                    }.getType());
                            // A code 0 reply without data is treated like an error code and
                            // reported as (null, null).
                            if (entity.code == 0 && entity.data != null) {
                                // apply_types is taken from the raw JSON rather than the Gson
                                // bean. optJSONObject yields null when the key is missing or not
                                // an object, so applyObject can be null while entity.data is not.
                                JSONObject applyObject = jsonObject.optJSONObject("data").optJSONObject("apply_types");
                                mRedeemDetailView.returnDetail(entity.data, applyObject);
                            } else {
                                mRedeemDetailView.returnDetail(null, null);
                            }
                        } catch (JSONException e) {
                            mRedeemDetailView.returnDetail(null, null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mRedeemDetailView.returnDetail(null, null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                }
        );
    }

    /**
     * 获取商品评价
     */
    public void getComment(String goodId) {
        // No login check is made. Page 1 with size 1000 means one request covers at most the first
        // 1000 reviews, and no later page is ever requested.
        JsonObject param = new JsonObject();
        try {
            // The shop comes from NetworkConfig, not from the member, so reviews are scoped to the
            // configured shop.
            param.addProperty("shop_id", NetworkConfig.getShopId());
            param.addProperty("style_num_id", goodId);
            param.addProperty("page_no", 1);
            param.addProperty("page_size", 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("order.new.goods.traderate.find",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String dataJson) {
                        try {
                            // 校验返回内容是否为合法 JSON
                            new JSONObject(dataJson);
                            // The reply maps straight to GoodsPraiseResult with its code read at
                            // the top level, unlike the XEntity wrapper used by getDetail.
                            GoodsPraiseResult results = JsonConvertUtils.jsonToObject(dataJson, new TypeToken<GoodsPraiseResult>() {
                            }.getType());
                            // Any nonzero code reaches the view as null, the same as a network
                            // failure.
                            if (results.code == 0) {
                                mRedeemDetailView.returnCommentData(results);
                            } else {
                                mRedeemDetailView.returnCommentData(null);
                            }
                        } catch (JSONException e) {
                            mRedeemDetailView.returnCommentData(null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mRedeemDetailView.returnCommentData(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                }
        );
    }
}

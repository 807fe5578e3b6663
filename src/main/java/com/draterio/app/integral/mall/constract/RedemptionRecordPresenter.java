/*
 * Pages through the logged-in member's voucher exchange records for a RedemptionRecordView. A page
 * counter is shared across calls: a refresh resets it to 1, and a load-more raises it before
 * posting to the pointExchange order list API. Each callback compares the counter with the page
 * that request captured, and steps it back only if no later call has moved it. Results or null go
 * to returnListRecord with the call's refresh flag.
 */
package com.draterio.app.integral.mall.constract;

import android.content.Context;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.CouponExchangeRecordItem;
import com.draterio.app.integral.bean.PageResponse;
import com.draterio.app.integral.mall.constract.view.RedemptionRecordView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

/**
 * 我的兑换记录
 *
 */
public class RedemptionRecordPresenter {

    /**
     * Page of the latest request, starting at 1.
     */
    int mPageNum = 1;
    private RedemptionRecordView mRedemptionRecordView;

    public RedemptionRecordPresenter(RedemptionRecordView redemptionRecordView) {
        mRedemptionRecordView = redemptionRecordView;
    }

    /**
     * 获取兑换记录
     *
     * @param context
     * @param refresh true 时从第一页重新加载
     * @param orderType
     */
    public void getListRecord(Context context, boolean refresh, int orderType) {
        if (!MemberInfoUtil.isLogin()) {
            // No request is made and the counter stays unchanged when the member is not logged in.
            LwJumpUtil.startLogin(context);
            return;
        }
        if (refresh) {
            mPageNum = 1;
        } else {
            // Incremented before the request and stepped back if that load fails, so the same
            // page is asked for again on the next call.
            mPageNum ++;
        }
        // Captured so a late failure steps back only its own increment. Example: a load-more asks
        // for page 3, then a refresh sets mPageNum to 1. When page 3 then fails, 1 is not 3, so
        // the counter stays 1.
        final int requestedPage = mPageNum;
        JsonObject param = new JsonObject();
        try {
            // 登录用户token
            param.addProperty("access_token", MemberInfoUtil.getMemberToken());
            param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            //1-代金券
            param.addProperty("order_type", 1);
            param.addProperty("page_num", mPageNum);
            // The page size is fixed at 10 for every request.
            param.addProperty("page_size", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pointExchange.order.list",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String dataJson) {
                        XEntity<PageResponse<List<CouponExchangeRecordItem>>> entity = JsonConvertUtils.jsonToObject(dataJson,
                                new TypeToken<XEntity<PageResponse<List<CouponExchangeRecordItem>>>>() {
                                }.getType());
                        // A code 0 reply reaches the view with its data as parsed, and the counter
                        // keeps its value.
                        if (entity.code == 0) {
                            mRedemptionRecordView.returnListRecord(entity.data, refresh);
                        } else {
                            // Without the requestedPage check, a stale failure could push a
                            // freshly reset counter below 1.
                            if (!refresh && mPageNum == requestedPage) {
                                mPageNum--;
                            }
                            mRedemptionRecordView.returnListRecord(null, refresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        if (!refresh && mPageNum == requestedPage) {
                            mPageNum--;
                        }
                        mRedemptionRecordView.returnListRecord(null, refresh);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                }
        );
    }
}

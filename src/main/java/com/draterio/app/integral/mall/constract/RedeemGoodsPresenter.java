/*
 * Loads pages of exchangeable goods or vouchers for a RedeemGoodslView. It keeps one page counter
 * across calls. A refresh restarts at page 1; a load-more asks for the next page and steps back if
 * that request fails. Optional filters choose exchangeable-only results, the sort and a level-one
 * or level-two category. Each reply goes to returnDataList together with the refresh flag of the
 * call that made it.
 */
package com.draterio.app.integral.mall.constract;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.PageResponse;
import com.draterio.app.integral.mall.constract.view.RedeemGoodslView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 兑换商品列表/兑换代金券列表
 *
 */
public class RedeemGoodsPresenter {

    /**
     * Receives each page or null; set only in the constructor.
     */
    private RedeemGoodslView mRedeemGoodslView;
    /**
     * Page number of the most recent request, starting at 1 and shared by every getDataList call
     * on this presenter.
     */
    int pageNum = 1;

    public RedeemGoodsPresenter(RedeemGoodslView redeemGoodslView) {
        mRedeemGoodslView = redeemGoodslView;
    }
    /**
     * @param context
     * @param refresh true 时从第一页重新加载
     * @param exchangeable 1：只查询可兑换的
     * @param pageSize
     */
    public void getDataList(Context context, boolean refresh, int exchangeable, int pageSize,
               String catId, String sort, boolean isCategoryOne) {
        if (!MemberInfoUtil.isLogin()) {
            // Returning here leaves pageNum unchanged, because the counter only moves after the
            // login check passes.
            LwJumpUtil.startLogin(context);
            return;
        }

        // The counter moves before the request and moves back if a load-more fails, so a retry
        // with refresh false asks for the failed page again.
        if (refresh) {
            pageNum = 1;
        }else {
            // Example: a refresh sets pageNum to 1, and two load-mores raise it to 3. If page 3
            // fails, the counter drops back to 2, so the next load-more asks for 3 again.
            pageNum++;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("access_token", MemberInfoUtil.getMemberToken());
            param.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            // Only the value 1 adds the exchangeable filter; any other value omits the field
            // entirely.
            if (exchangeable == 1) {
                param.put("exchangeable", 1);
            }
            param.put("sort", sort);
            // An empty or null catId sends no category key. Otherwise isCategoryOne picks
            // cat_one_id over cat_two_id, so only one of the two is ever sent.
            if (!TextUtils.isEmpty(catId)) {
                if (isCategoryOne) {
                    param.put("cat_one_id", catId);
                } else {
                    param.put("cat_two_id", catId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pointExchange.list",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String dataJson) {
                        Log.e("dbgtag","getDataList "+dataJson);
                        Type listType = new TypeToken<XEntity<PageResponse<List<ExchangeCouponEntity>>>>() {}.getType();
                        try {
                            XEntity<PageResponse<List<ExchangeCouponEntity>>> entity = JsonConvertUtils.jsonToObject(dataJson, listType);
                            // On code 0 the page is passed through as is, even if its data is
                            // null. The counter keeps the page just loaded.
                            if (entity.code == 0) {
                                mRedeemGoodslView.returnDataList(entity.data, refresh);
                            } else {
                                // A refresh never steps back, since page 1 is already the lowest
                                // value.
                                if (!refresh) pageNum--;
                                mRedeemGoodslView.returnDataList(null, refresh);
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse is handled exactly like an error code.
                            if (!refresh) pageNum--;
                            mRedeemGoodslView.returnDataList(null, refresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        if (!refresh) pageNum--;
                        mRedeemGoodslView.returnDataList(null, refresh);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                }
        );
    }

}

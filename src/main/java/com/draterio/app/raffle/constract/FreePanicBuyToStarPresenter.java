/*
 * Fetches upcoming raffle activities page by page from the activity calendar service with status
 * 1, adding the user code when signed in. A page counter in a field is reset to 1 by a refresh and
 * moved forward by a load-more. Each reply reaches the view as parsed data, or null, together with
 * the refresh flag.
 */
package com.draterio.app.raffle.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.constant.RaffleConstant;
import com.draterio.app.raffle.constract.view.FreePanicBuyToStartView;
import com.draterio.app.raffle.entity.FreePanicStartData;
import com.draterio.app.baseresource.XEntity;

/**
 * 免费抽奖即将开始 presenter
 */
public class FreePanicBuyToStarPresenter {
    private FreePanicBuyToStartView mBuyToStartView;
    /**
     * Page number shared across calls. A refresh always puts it back to 1.
     */
    private int mPageNum = 1;

    public FreePanicBuyToStarPresenter(FreePanicBuyToStartView buyToStartView) {
        mBuyToStartView = buyToStartView;
    }

    /**
     * Load-more advances the page before the request, and the page is rolled back on failure.
     */
    public void getPanicBuyToStartList(boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        JsonObject jsonObject = new JsonObject();
        try {
            // Signed-out users still get the list, because user_code is left out rather than
            // blocking the request.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            // Status 1 picks the upcoming list from the calendar service that the other two
            // calendar presenters also call.
            jsonObject.addProperty("status", "1");
            jsonObject.addProperty("page_num", mPageNum);
            jsonObject.addProperty("page_size", RaffleConstant.KRY_PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleActivityService.selectActivityCalendar", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<FreePanicStartData> entity = (XEntity<FreePanicStartData>) JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<FreePanicStartData>>() {
                }.getType());
                // Both a null wrapper and a wrapper whose data is null count as no result.
                if (entity != null && entity.getData() != null) {
                    mBuyToStartView.returnPanicBuyToStartList(entity.getData(), isRefresh);
                } else {
                    // The guard keeps the counter at 1 or above. Example: page 2 comes back empty,
                    // the counter drops to 1, and the next load-more asks for 2 again.
                    if (!isRefresh && mPageNum > 1) {
                        mPageNum--;
                    }
                    mBuyToStartView.returnPanicBuyToStartList(null, isRefresh);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A failed request uses the same guarded step back, then tells the view with null.
                if (!isRefresh && mPageNum > 1) {
                    mPageNum--;
                }
                mBuyToStartView.returnPanicBuyToStartList(null, isRefresh);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}

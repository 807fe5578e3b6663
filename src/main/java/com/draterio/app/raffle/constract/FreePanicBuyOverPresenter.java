/*
 * Fetches ended raffle activities a page at a time from the activity calendar service with status
 * 2. The user code is sent only when signed in. A page counter kept across calls is reset to 1 on
 * refresh and advanced on load-more. The view receives the parsed data, or null, together with the
 * refresh flag.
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
import com.draterio.app.raffle.constract.view.FreePanicBuyOverView;
import com.draterio.app.raffle.entity.FreePanicStartData;
import com.draterio.app.baseresource.XEntity;

/**
 * 免费抽奖已结束presenter
 */
public class FreePanicBuyOverPresenter {
    private FreePanicBuyOverView mBuyOverView;
    /**
     * The page sent as page_num. It persists between calls, so load-more depends on the last value
     * kept here.
     */
    private int mPageNum = 1;

    public FreePanicBuyOverPresenter(FreePanicBuyOverView buyOverView) {
        mBuyOverView = buyOverView;
    }

    public void getPanicBuyOverList(boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        JsonObject jsonObject = new JsonObject();
        try {
            // user_code is optional here, so signed-out users still receive the list.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            // Status 2 selects this list. The ongoing and upcoming presenters call the same
            // service with 0 and 1.
            jsonObject.addProperty("status", "2");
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
                if (entity != null && entity.getData() != null) {
                    mBuyOverView.returnPanicBuyOverList(entity.getData(), isRefresh);
                } else {
                    // A null parse or missing data rolls the page back just as a failure does. The
                    // counter only steps back while above 1. Example: page 4 comes back empty, the
                    // counter becomes 3, and the next load-more asks for 4 again.
                    if (!isRefresh && mPageNum > 1) {
                        mPageNum--;
                    }
                    mBuyOverView.returnPanicBuyOverList(null, isRefresh);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // The same guarded step back as an empty reply, so the counter never falls below
                // the first page.
                if (!isRefresh && mPageNum > 1) {
                    mPageNum--;
                }
                mBuyOverView.returnPanicBuyOverList(null, isRefresh);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}

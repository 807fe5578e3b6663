/*
 * Loads one page of the member's box cards for a prop id and status and reports it to a
 * BoxUnusedCardView. Each getDataList call first moves pageNum, then posts the request with the
 * member token and id. In the callback the parsed data is passed on only for code 0. A non-zero
 * code, a parse error or a failed call instead passes null, after taking back a load-more step.
 */
package com.draterio.app.card.unused.pst;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.card.data.BoxCardResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;

/**
 * 盒子卡列表 数据处理中心
 */
public class BoxUnusedCardPst {

    /**
     * The screen that receives every result, null for each failure.
     */
    private BoxUnusedCardView mBoxUnusedCardView;
    /**
     * Page numbers start at 1; refresh resets to 1 and load-more adds one before the request, so
     * the first load-more asks for page 2. A failed load-more takes it back, unless a refresh
     * has reset it meanwhile.
     */
    int pageNum = 1;


    public BoxUnusedCardPst(BoxUnusedCardView boxUnusedCardView) {
        this.mBoxUnusedCardView = boxUnusedCardView;
    }

    public void getDataList(String propId, String status, boolean isRefresh) {
        if(isRefresh){
            pageNum = 1;
        }else { //仅加载更多累加
            pageNum++;
        }
        // The page this request asked for, kept so the callbacks can tell whether a later call
        // moved pageNum. For example, pageNum 3 becomes 4 on load-more, so page is 4; a refresh
        // then sets pageNum to 1, and when the page-4 call fails 1 != 4, so the counter stays 1.
        final int page = pageNum;

        JsonObject object = new JsonObject();
        try {
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            object.addProperty("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("prop_id", propId);
            object.addProperty("status", status);
            object.addProperty("page_num", pageNum);
            // Page size is sent as the string "20", not as a number.
            object.addProperty("page_size", "20");
        } catch (Exception e){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("cn.exdl.box.service.UserPropService.list", object.toString(),"post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        Type type = new TypeToken<XEntity<BoxCardResult>>(){}.getType();
                        XEntity<BoxCardResult> xEntity = null;
                        try {
                            xEntity = (XEntity<BoxCardResult>) JsonConvertUtils.jsonToObject(data, type);
                            // Only code 0 counts as success; its data goes on unchanged, so null
                            // data reaches the view as null.
                            if(xEntity.code==0){
                                mBoxUnusedCardView.returnDataList(xEntity.data,isRefresh);
                            }else {
                                if(!isRefresh && pageNum == page) pageNum--;
                                mBoxUnusedCardView.returnDataList(null,isRefresh);
                            }
                        } catch (Exception e) {
                            // Also reached when the reply doesn't parse and xEntity stays null,
                            // which makes the code check throw.
                            if(!isRefresh && pageNum == page) pageNum--;
                            mBoxUnusedCardView.returnDataList(null,isRefresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if(!isRefresh && pageNum == page) pageNum--;
                        mBoxUnusedCardView.returnDataList(null,isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }
}

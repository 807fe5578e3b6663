/*
 * Requests one page of blind-box groups for a class and hands the parsed BoxLeveeResult to a
 * BoxProductView. The page counter lives in this object and is shared across calls: a refresh
 * resets it to 1 and a load-more advances it. A non-zero code, a parse error or a network failure
 * each still call onSuccess, with an empty BoxLeveeResult, instead of a separate error callback.
 */
package com.draterio.app.boxorder.product.load;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.boxorder.data.BoxLeveeResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;

public class BoxProductPst {

    private BoxProductView mOrderView;
    /**
     * Number of the last page requested; starts at 1.
     */
    int pageNum = 1;

    public BoxProductPst(BoxProductView view) {
        this.mOrderView = view;
    }

    public void getProductDataList(String classId, boolean refresh) {

        // Paging forward increments before the request; a failed page moves the counter back so
        // the next load asks for it again.
        if(refresh) {
            pageNum = 1;
        } else {
            pageNum ++;
        }
        // Captured so a late reply rolls the counter back only if no other request has changed it
        // since.
        final int requestedPage = pageNum;

        JsonObject obj = new JsonObject();

        try {
            obj.addProperty("access_token", MemberInfoUtil.getMemberToken());
            obj.addProperty("user_num_id",  MemberInfoUtil.getMemberUsrNumId());
            obj.addProperty("channel_num_id", "99");
            obj.addProperty("classify_id", classId);
            obj.addProperty("page_num", pageNum);
            obj.addProperty("page_size", "20");
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxGroupService.listByClass", obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String strJson) {
                Type type = new TypeToken<XEntity<BoxLeveeResult>>() {}.getType();
                XEntity<BoxLeveeResult> entity;
                try {
                    entity = JsonConvertUtils.jsonToObject(strJson, type);
                    // Code 0 passes the data through as is; any other code counts as a failed
                    // page.
                    if(entity.code == 0) {
                        mOrderView.onSuccess(entity.data, refresh);
                    } else {
                        // Example: after pages 1 and 2, load-more sets pageNum to 3; if that page
                        // fails and nothing else moved the counter, it returns to 2, so the next
                        // load-more asks for 3 again.
                        if (!refresh && pageNum == requestedPage) pageNum--;
                        mOrderView.onSuccess(new BoxLeveeResult(), refresh);
                    }
                } catch (Exception e) {
                    if (!refresh && pageNum == requestedPage) pageNum--;
                    mOrderView.onSuccess(new BoxLeveeResult(), refresh);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (!refresh && pageNum == requestedPage) pageNum--;
                mOrderView.onSuccess(new BoxLeveeResult(), refresh);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}

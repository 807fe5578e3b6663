/*
 * Searches one circle's members by a text condition and hands the matching list, or null, to
 * SearchCircleMemberView. searchMember sends a single request for the first page of up to 100
 * results. There is no paging, so matches beyond the first 100 are never fetched. Success requires
 * a parsed entity, a page and a non-empty list; every other outcome, including no matches, reports
 * null.
 */
package com.draterio.app.circle.circlemanager.contract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.circle.bean.CircleMemberInfo;
import com.draterio.app.circle.bean.PageResult;
import com.draterio.app.circle.circlemanager.contract.view.SearchCircleMemberView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SearchCircleMemberPresenter {

    private SearchCircleMemberView mCircleMemberView;

    public SearchCircleMemberPresenter(SearchCircleMemberView memberView) {
        this.mCircleMemberView = memberView;
    }

    public void searchMember(String circleCode,String searchCondition){
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("page_size","100");
            // The paging values are sent as strings here, whereas the other list requests in this
            // package send numbers.
            jsonObject.addProperty("page_num","1");
            jsonObject.addProperty("user_code",MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("circle_code",circleCode);
            // The search text is sent unchanged, with no trimming and no check for an empty value.
            jsonObject.addProperty("search_condition",searchCondition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Type cType = new TypeToken<XEntity<PageResult<ArrayList<CircleMemberInfo>>>>() {}.getType();
                try {
                    XEntity<PageResult<ArrayList<CircleMemberInfo>>> xEntity = (XEntity<PageResult<ArrayList<CircleMemberInfo>>>) JsonConvertUtils.jsonToObject(data, cType);
                    // An empty list is reported as null, so the view receives the same value for
                    // no matches as for an error.
                    if (xEntity != null && xEntity.data != null && xEntity.data.list != null && xEntity.data.list.size() > 0){
                        ArrayList<CircleMemberInfo> list = xEntity.data.list;
                        mCircleMemberView.reMemberList(list);
                    } else {
                        mCircleMemberView.reMemberList(null);
                    }
                } catch (Exception e){
                    // A parse exception also reports null, so the view cannot tell it apart from
                    // an empty result.
                    mCircleMemberView.reMemberList(null);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A transport failure likewise ends in null.
                mCircleMemberView.reMemberList(null);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }

}

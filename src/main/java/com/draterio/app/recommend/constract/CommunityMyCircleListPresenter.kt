/*
 * Loads the circles a user has joined, one page at a time, and reports each page or failure to
 * CommunityMyCircleListView together with the refresh flag. Refresh resets mPageNumber to 1 and
 * load-more advances it before the request. A transport failure on load-more steps the counter
 * back, so the next attempt asks for the same page again.
 */
package com.draterio.app.recommend.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.constract.view.CommunityMyCircleListView
import com.draterio.app.recommend.entity.CommunityMyCircleEntity
import com.draterio.app.recommend.entity.XEntity

class CommunityMyCircleListPresenter(mCommunityMyCircleListView: CommunityMyCircleListView) {

    private var mPageNumber = 1
    /**
     * Public and mutable, so the view that receives later callbacks can be replaced after
     * construction.
     */
    var mCircleListView:CommunityMyCircleListView = mCommunityMyCircleListView


    fun getMyCircleList(isRefresh: Boolean,userId: String?,pageSize: Int){
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber += 1
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("page_num",mPageNumber)
            jsonObject.addProperty("page_size",pageSize)
            // A null or empty userId falls back to the logged-in member's id, so the request
            // always carries some usr_num_id value.
            if (userId == null || userId.isEmpty()) {
                jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            } else {
                jsonObject.addProperty("usr_num_id", userId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listJoin",jsonObject.toString(),
                "post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, resultJson: String) {
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<CommunityMyCircleEntity>>(resultJson, object : TypeToken<XEntity<CommunityMyCircleEntity>>() {}.type)
                // The server code is not checked here. Any response with both data and data.list
                // non-null is delivered; otherwise null is delivered, and the page counter stays
                // advanced.
                if(xEntity?.data != null && xEntity.data?.list != null){
                    mCircleListView.returnSelectLabels(xEntity.data!!,isRefresh)
                } else {
                    mCircleListView.returnSelectLabels(null,isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                // For example, a load-more that moved the counter from 4 to 5 and then failed
                // brings it back to 4. A failed refresh leaves it at 1.
                if (!isRefresh && mPageNumber > 1) {
                    mPageNumber -= 1
                }
                mCircleListView.onListFailed(isRefresh)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }


}

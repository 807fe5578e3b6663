/*
 * Loads one page of topics under the caller's filters and passes it to TopicListView with the
 * caller's refresh flag and adapter position, so the view can match each reply to its request. The
 * caller keeps the page number. The body carries credentials only for a logged-in member and a
 * topic type taken from the tab. Circle and sort are sent only when non-empty. Code 0 goes to
 * returnTopicList with the data, other codes with null, and transport failure goes to
 * returnTopicFailed.
 */
package com.draterio.app.recommend.constract

import android.text.TextUtils
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.constract.view.TopicListView
import com.draterio.app.recommend.entity.TopicVoteAndContentResult
import com.draterio.app.recommend.entity.XEntity

class TopicListPresenter(mTopicListView: TopicListView) {
    var mTopicListView : TopicListView

    init {
        this.mTopicListView = mTopicListView
    }

    fun getTopicList(mPageNumber : Int, pageSize : Int, tabType : Int, circle_code : String?, sort_type : String?, isRefresh: Boolean, adapterPosition : Int) {
        val params = JsonObject()
        try {
            // An anonymous request leaves out both user_code and access_token.
            if (MemberInfoUtil.isLogin()) {
                params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                params.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
            // Tab 1 sends topic_type "0" and tab 2 sends "1"; any other tab value adds no
            // topic_type key.
            when (tabType) {
                1 -> params.addProperty("topic_type", "0")
                2 -> params.addProperty("topic_type", "1")
            }
            if (!TextUtils.isEmpty(circle_code)) {
                params.addProperty("circle_code", circle_code)
            }
            if (!TextUtils.isEmpty(sort_type)) {
                params.addProperty("sort_type", sort_type)
            }
            // The page number goes as a string and the size as a number, e.g. page 3 of 20 gives
            // "page_num":"3","page_size":20.
            params.addProperty("page_num", mPageNumber.toString())
            params.addProperty("page_size", pageSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicService.queryTopicDetailByCircleCode", params.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<XEntity<TopicVoteAndContentResult>>() {}.type
                var entity = JsonConvertUtils.jsonToObject(str, turnsType) as XEntity<TopicVoteAndContentResult>
                // The data is passed on without checking for null or an empty list, so the view
                // must handle both.
                if (entity.code == 0 && entity != null) {
                    mTopicListView.returnTopicList(entity.data, isRefresh, adapterPosition)
                } else {
                    mTopicListView.returnTopicList(null, isRefresh, adapterPosition)
                }
            }

            override fun onFinally(result: CCResult) {
            }

            override fun onFailed(result: CCResult) {
                // Failure reports only the refresh flag, not the adapter position.
                mTopicListView.returnTopicFailed(isRefresh)
            }

        })
    }

}

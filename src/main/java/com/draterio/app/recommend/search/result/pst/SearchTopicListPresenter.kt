/*
 * Requests one page of topics matching a keyword and reports the outcome to the
 * SearchTopicListView given in the constructor. Unlike the content search presenter, it keeps no
 * page counter: the caller passes the page number and size on every call. isRefresh and
 * adapterPosition are handed back to the view unchanged with the reply. The member code and token
 * are sent only when logged in.
 */
package com.draterio.app.recommend.search.result.pst

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.entity.SearchAllTopicResult
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.search.result.view.SearchTopicListView

/**
 * 话题搜索
 */
class SearchTopicListPresenter constructor(var mTopicListView: SearchTopicListView) {


    /**
     * A null topic_title is sent as a JSON null keyword.
     */
    fun getTopicList(mPageNumber: Int, pageSize: Int, topic_title: String?, isRefresh: Boolean,  adapterPosition: Int) {

        val obj = JsonObject()
        try {
            if (MemberInfoUtil.isLogin()) {
                obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                obj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
            obj.addProperty("sort_type", "0")
            obj.addProperty("keyword", topic_title)
            obj.addProperty("page_num", mPageNumber.toString())
            // page_size goes as a number while page_num goes as a string. For example, page 2 with
            // size 20 sends "2" and 20.
            obj.addProperty("page_size", pageSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.searchTopic", obj.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val temp = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<SearchAllTopicResult>>() {}.type) as XEntity<SearchAllTopicResult>
                        if (temp.code == 0 && temp != null) {
                            // A non-zero code still calls returnTopicList, but with null data.
                            mTopicListView.returnTopicList(temp.data, isRefresh, adapterPosition);
                        } else {
                            mTopicListView.returnTopicList(null, isRefresh, adapterPosition);
                        }
                    }

                    override fun onFailed(result: CCResult) {

                        // Failures go to a separate view method that receives only isRefresh.
                        mTopicListView.returnTopicFailed(isRefresh);
                    }

                    override fun onFinally(result: CCResult) {
                    }
                })
    }


}

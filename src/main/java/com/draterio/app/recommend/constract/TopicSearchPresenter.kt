/*
 * Backs a topic search screen with a paged title search and a hot-topic list, each delivered to
 * TopicSearchView. mPageNumber is the only state kept across calls. getSearchTopicList moves it
 * before each request, and onFailed steps back a non-refresh advance. When a refresh reply holds
 * no exact title match, a new-topic entry built from the typed title is put first in the list.
 * getHotTopicList asks for a single page of 50 and only for a logged-in member.
 */
package com.draterio.app.recommend.constract

import android.content.Context
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.constract.view.TopicSearchView
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.TopicEntity
import com.draterio.app.recommend.entity.XEntity

class TopicSearchPresenter(mTopicSearchView: TopicSearchView) {
    var mTopicSearchView : TopicSearchView
    /**
     * The page of the latest search request. It starts at 1, so a non-refresh call made before any
     * refresh asks for page 2.
     */
    private var mPageNumber = 1

    init {
        this.mTopicSearchView = mTopicSearchView
    }

    fun getSearchTopicList(context: Context, isRefresh: Boolean, title : String) {
        // A refresh restarts at page 1; every other call advances one page, and a failed load
        // moves it back, so the next load asks for that page again.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        val params = JsonObject()
        try {
            params.addProperty("page_num", mPageNumber.toString())
            // The search page size is fixed at 10 and sent as a string, unlike the numeric 50 used
            // for hot topics.
            params.addProperty("page_size", "10")
            params.addProperty("topic_title", title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicService.indistinctTopics", params.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<XEntity<TopicEntity>>() {}.type
                var entity = JsonConvertUtils.jsonToObject(str, turnsType) as XEntity<TopicEntity>
                // A non-zero code or null data makes no view call at all, and the page number
                // stays advanced.
                if (entity.code ==0 && entity.data != null) {
                    var list = entity.data.list!!
                    if (isRefresh) {
                        for (topic in list) {
                            // The match is exact and case-sensitive: typing "Cats" when the server
                            // returns "cats" still adds a new entry.
                            if (topic.topic_title.equals(title)) {
                                mTopicSearchView.returnSearchTopicList(list, isRefresh)
                                // This return leaves onSuccess, so a matching title never gets the
                                // new-topic entry.
                                return
                            }
                        }
                        // No exact match: offer the typed title as a new topic at the top
                        var dto = AppTopicDetailDto()
                        dto.topic_title = title
                        dto.isnew = true
                        // Index 0 puts the new entry first. The list handed to the view is the
                        // parsed server list itself, now one item longer.
                        list.add(0, dto)
                        mTopicSearchView.returnSearchTopicList(list, isRefresh)
                    } else {
                        // Later pages are passed through unchanged; only a refresh can add the
                        // new-topic entry.
                        mTopicSearchView.returnSearchTopicList(list, isRefresh)
                    }
                }
            }

            override fun onFinally(result: CCResult) {
            }

            override fun onFailed(result: CCResult) {
                // A failed refresh leaves the number at 1, so nothing needs undoing.
                if (!isRefresh) mPageNumber--
            }

        })
    }


    fun getHotTopicList(context: Context) {
        val params = JsonObject()
        // A guest gets no request and no view callback.
        if (!MemberInfoUtil.isLogin()){
            return
        }
        try {
            params.addProperty("page_num", "1")
            params.addProperty("page_size", 50)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicService.hotTopics", params.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<XEntity<TopicEntity>>() {}.type
                // Unlike the search, the response code is not checked; a null entity, data or list
                // ends the callback quietly.
                var entity = JsonConvertUtils.jsonToObject(str, turnsType) as XEntity<TopicEntity>?
                val list = entity?.data?.list
                list ?: return
                // An empty list also produces no call, so the view is only told when there is at
                // least one hot topic.
                if (list.size > 0) {
                    mTopicSearchView.returnHotTopicList(list)
                }
            }

            override fun onFinally(result: CCResult) {
            }

            // Failure makes no view call.
            override fun onFailed(result: CCResult) {
            }

        })
    }
}

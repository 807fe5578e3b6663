/*
 * Searches circles by keyword one page at a time and hands each page or failure to a
 * SearchCircleListView. getCircleList builds a JSON query from the page number, page size, keyword
 * and, when logged in, the member id and token, then posts it to the searchCircle API. The reply
 * is parsed as XEntity<SearchCircleListData> and passed on with the same isRefresh flag.
 * mPageNumber is the only state and lives as long as the presenter.
 */
package com.draterio.app.recommend.search.result.pst

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.entity.SearchCircleListData
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.search.result.view.SearchCircleListView

/**
 *
 * 搜索-圈子的Presenter
 */

class SearchCircleListPresenter constructor(
    var mCircleListView: SearchCircleListView
) {
    /**
     * The current page starts at 1 and is changed only by getCircleList and its failure callback.
     */
    private var mPageNumber = 1

    /**
     * 获取圈子列表
     *
     */
    fun getCircleList(isRefresh: Boolean, search_condition: String?, pageSize: Int) {

        if (isRefresh) {
            // For example, after pages 1 and 2 a load-more requests page 3, and a refresh goes
            // back to 1.
            mPageNumber = 1
        } else {
            mPageNumber += 1
        }
        val queryParam = JsonObject()
        try {
            // page_num is sent as a string, while page_size is sent as a number.
            queryParam.addProperty("page_num", mPageNumber.toString())
            queryParam.addProperty("page_size", pageSize)
            queryParam.addProperty("keyword", search_condition)
            // Logged-out users search without user_code and access_token.
            if (MemberInfoUtil.isLogin()) {
                queryParam.addProperty("user_code",
                    MemberInfoUtil.getMemberUsrNumId())
                queryParam.addProperty("access_token",
                    MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            // If building the query throws, the request is still sent with the properties added so
            // far.
            e.printStackTrace()
        }
        // The counter has already moved forward when the request goes out, and a failed load-more
        // moves it back.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.searchCircle", queryParam.toString(),
            "post", object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val mListEntity = JsonConvertUtils.jsonToObject<XEntity<SearchCircleListData>>(
                        str,
                        object : TypeToken<XEntity<SearchCircleListData>>() {}.type)
                    // A missing data object and missing records are both reported as null, so the
                    // view treats them the same way.
                    if (mListEntity?.data != null && mListEntity.data?.records != null) {
                        mCircleListView.returnSelectLabels(mListEntity.data, isRefresh)
                    } else {
                        mCircleListView.returnSelectLabels(null, isRefresh)
                    }
                }

                override fun onFinally(result: CCResult) {

                }

                override fun onFailed(result: CCResult) {
                    // A failed refresh leaves the counter at 1.
                    if (!isRefresh) mPageNumber -= 1
                    mCircleListView.getLabelsFailed(isRefresh)
                }
            })
    }


}

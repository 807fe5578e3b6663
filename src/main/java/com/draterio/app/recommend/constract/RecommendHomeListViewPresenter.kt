/*
 * Fetches pages of recommended content for one of three tabs and hands each result to a
 * RecommendHomeListView. getAttentionListData picks the query by tab position (hot sort, latest
 * sort with a page number, or a single interest label), adds member credentials when logged in,
 * and posts through NetworkHelperUtil.queryKLCWApi. The pageNum field persists between calls: a
 * refresh resets it, a load-more advances it, and the failure callback reverses that advance.
 * Success, empty, error and failure paths all report through returnAttentionList.
 */
package com.draterio.app.recommend.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.RecommendHomeListView
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.XEntity
import java.lang.reflect.Type

/**
 * 类描述：推荐首页  关注，推荐，标签列表接口
 */
class RecommendHomeListViewPresenter (homeListView: RecommendHomeListView) {
    var mRecommendListView:RecommendHomeListView = homeListView;
    /**
     * This is shared across calls and tabs; only tab 1 sends it, but a load-more on any tab still
     * advances it.
     */
    var pageNum: Int = 1;

    fun getAttentionListData(isRefresh:Boolean, tabPosition: Int, tagId: String?){
        if (isRefresh) {
            pageNum = 1;
        } else {
            // Each load-more raises the page before the request is made, and a failed request
            // undoes it. For example, refresh sets 1, and if the load-more for page 2 fails, the
            // next load-more sends 2 again.
            pageNum++;
        }

        var jsonObject = JsonObject();
        try {
            jsonObject.addProperty("device_code", LwJumpUtil.getDeviceId());
            // page_size is sent as the string "10", not as a number.
            jsonObject.addProperty("page_size", "10");
            // Logged-out users send only the device id, so the request carries no member identity.
            if(MemberInfoUtil.isLogin()){
                jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            }
            // Positions 0 and 1 choose a sort; any other position, including negatives, queries by
            // the interest label tagId instead.
            when(tabPosition){
                0 -> {
                    jsonObject.addProperty("sort", "hot");
                }
                1 -> {
                    jsonObject.addProperty("sort", "latest");
                    jsonObject.addProperty("pageNum", pageNum);
                }
                else -> {
                    jsonObject.addProperty("interest_label_id", tagId);
                }
            }

        }catch (e: Exception){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.recommend",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    /**
                     * 处理请求返回结果
                     */

                    //首次解析一层 判念code code为0认为请请求成功
                    val type: Type = object : TypeToken<XEntity<AttentionData>>() {}.type
                    try {
                        // This is a hard cast inside the try, so a null or wrongly typed parse
                        // result throws, and the catch below reports it as null data with true.
                        val attResult:XEntity<AttentionData>  = JsonConvertUtils.jsonToObject(str, type) as XEntity<AttentionData>;
                        if (attResult.code == 0) {
                            // When items exist, the third argument is data.last_page; the !!
                            // throws if last_page is null, which also lands in the catch.
                            if (attResult.data.list != null && attResult.data.list!!.isNotEmpty()) {
                                mRecommendListView.returnAttentionList(
                                    attResult.data,
                                    isRefresh,
                                    attResult.data.last_page!!
                                )
                            } else {
                                mRecommendListView.returnAttentionList(
                                    null,
                                    isRefresh, true
                                )
                            }
                        } else {
                            // A non-zero code is reported the same way as an empty list: null data
                            // with true.
                            mRecommendListView.returnAttentionList(null, isRefresh, true)
                        }
                    }catch (e: Exception){
                        // Any exception from parsing or from the branches above ends here with
                        // null and true, so the view still gets a result for this request.
                        mRecommendListView.returnAttentionList(
                            null,
                            isRefresh, true
                        )
                    }
                }

                // A failed network call rolls back a load-more's page and reports no data, so the
                // view ends its refresh or load-more.
                override fun onFailed(result: CCResult) {
                    /**
                     * 处理请求失败结果
                     */
                    if (!isRefresh) {
                        pageNum--;
                    }
                    // Unlike the success path, failure passes false as the third argument. An
                    // empty or errored success does not roll back pageNum: refresh sets 1, a
                    // load-more for page 2 that returns an empty list leaves it at 2, and the next
                    // load-more sends 3.
                    mRecommendListView.returnAttentionList(null, isRefresh, false)
                }

                override fun onFinally(result: CCResult) {
                    /**
                     * 请求结束
                     */
                }
            })
    }
}

package com.draterio.app.recommend.constract

import android.util.Log
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.DiscoverCircleListView
import com.draterio.app.recommend.entity.DiscoverCircleListData
import com.draterio.app.recommend.entity.ReTagListBean
import com.draterio.app.recommend.entity.ReTagListResult
import com.draterio.app.recommend.entity.XEntity

/**
 * Presenter for the discover circle list: builds JSON requests for the join/quit, tag list and
 * paged circle list endpoints and hands results to mCircleListView, keeping only the page counter
 * between calls.
 */
class DisCoverCircleListPresenter(var mCircleListView: DiscoverCircleListView) {
    /**
     * Page number of the most recent circle list request, starting at 1; getCircleList resets,
     * advances or rolls it back.
     */
    private var mPageNumber = 1

    // 加入或退出圈子
    fun ChangeCircleState(circle_code: String, isCancel: Boolean) {
        var handlerName = "xdl.app.content.circle.join"
        // The same payload serves both endpoints, so isCancel only switches which handler receives
        // it.
        if (isCancel) {
            handlerName = "xdl.app.content.circle.quit"
        }
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code", circle_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("is_recommend", "0")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(handlerName, jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val type = object : TypeToken<XEntity<String>>() {}.type
                val resX = JsonConvertUtils.jsonToObject(str, type) as XEntity<String>
                // Only code 0 reaches the view; any other code ends with no view callback.
                if (resX.code == 0) {
                    // isCancel is passed back so the view can tell a finished quit from a finished
                    // join.
                    mCircleListView.retrunAddSuccess(isCancel)
                }
            }

            override fun onFailed(result: CCResult) {
                mCircleListView.onListFailed(result)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }


    // 获取所有标签
    fun getTagListData() {
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("device_code", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("device_type", "android")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.interestLabel.listAll", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("devlog","getTagListData="+str)
                val type = object : TypeToken<ReTagListResult>() {}.type
                // A body that fails to parse is reported as null, so the view hears back on every
                // successful response.
                try {
                    val resX = JsonConvertUtils.jsonToObject(str, type) as ReTagListResult
                    mCircleListView.returnTagListData(resX)
                } catch (e: java.lang.Exception) {
                    mCircleListView.returnTagListData(null)
                }
            }

            // A failed tag request leaves the view without a callback.
            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    //圈子列表总接口
    fun getCircleList(isRefresh: Boolean, tagBean: ReTagListBean?, pageSize: Int) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            // Advances before the request is sent; a failed load-more rolls it back so the next
            // call asks for the same page again.
            mPageNumber++
        }
        // Holds the page this request asked for, so the failure handler can check whether a later
        // call has moved the counter since.
        val requestedPage = mPageNumber
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("page_num", mPageNumber.toString())
            jsonObject.addProperty("page_size", pageSize)
            // With no tag selected, tagBean is null and label_id is sent as JSON null.
            jsonObject.addProperty("label_id", tagBean?.label_id)
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listDiscover", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("devlog","getCircleList="+str)
                val type = object : TypeToken<XEntity<DiscoverCircleListData>>() {}.type
                val resX = JsonConvertUtils.jsonToObject(str, type) as XEntity<DiscoverCircleListData>?
                if (resX?.data?.records != null) {
                    mCircleListView.returnSelectLabels(resX?.data, isRefresh)
                } else {
                    mCircleListView.returnSelectLabels(null, isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                // Example: the counter is 2 and load-more raises it to 3; if that request fails
                // while the counter is still 3, it drops back to 2 and the next load-more asks for
                // page 3 again. A refresh meanwhile resets it to 1, which no longer equals 3, so
                // it is left alone.
                if (!isRefresh && mPageNumber == requestedPage) {
                    mPageNumber--
                }
                // The view is told whether the failed request was a refresh or a load-more.
                mCircleListView.getLabelsFailed(isRefresh)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

}

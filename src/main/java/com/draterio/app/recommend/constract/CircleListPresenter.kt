/*
 * Sends circle requests through NetworkHelperUtil and hands the parsed results to the
 * CircleListView passed in at construction. Each method builds a Gson JsonObject body and posts it
 * under a service name. It then parses the reply into an XEntity wrapper with a TypeToken and
 * calls at most one view method. The two list loaders report null to the view at once when no
 * member is logged in, and send no request. Every onFailed and onFinally here is empty, so the
 * view is not told when a request fails.
 */
package com.draterio.app.recommend.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.constract.view.CircleListView
import com.draterio.app.recommend.entity.CircleListData
import com.draterio.app.recommend.entity.XEntity

/**
 * 圈子列表相关逻辑处理
 */
class CircleListPresenter (var mCircleListView: CircleListView) {

    /**
     * 加入 or 取消 圈子
     * @param isCancel 是否为取消
     */
    fun ChangeCircleState(circle_code: String, isCancel: Boolean) {
        // The isCancel flag only picks the service name: true posts the quit request and false
        // posts the join request. The body is the same for both.
        val addOrCancel = if (isCancel) {
            //退出
            "xdl.app.content.circle.quit"
        } else {
            //加入
            "xdl.app.content.circle.join"
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code", circle_code)
            // The user id is read from MemberInfoUtil at call time. is_recommend is sent as the
            // string "0", not as a number.
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("is_recommend", "0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
                addOrCancel,
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, json: String) {
                        val listData = JsonConvertUtils.jsonToObject<XEntity<String?>>(
                                json,
                                object : TypeToken<XEntity<String?>?>() {}.type
                        )
                        // Only reply code 0 counts as success. The view gets the same isCancel
                        // flag back, so it can tell which change went through. Any other code
                        // leaves the view uncalled.
                        if (listData.code == 0) {
                            mCircleListView.retrunAddSuccess(isCancel);
                        }
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * 获取入驻圈子
     */
    fun getMasterCircleList() {
        // A logged-out user gets null right away and no request is sent, so the view must treat
        // null as nothing to show.
        if(!MemberInfoUtil.isLogin()){
            mCircleListView.returnMasterCircle(null)
            return
        }
        val jsonObject = JsonObject()
        try {

            // One request for page 1 with size 100, so at most 100 master circles are asked for.
            jsonObject.addProperty("page_num", 1)
            jsonObject.addProperty("page_size",  100)
            if(MemberInfoUtil.isLogin()){
                jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.content.circle.listMaster",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, json: String) {
                        val listData = JsonConvertUtils.jsonToObject<XEntity<CircleListData?>>(
                                json,
                                object : TypeToken<XEntity<CircleListData?>?>() {}.type
                        )
                        // A missing data object and a missing list both become null. An empty list
                        // is passed on as it is, so the view can receive either null or an empty
                        // list.
                        if(listData?.data == null || listData.data?.list == null){
                            mCircleListView.returnMasterCircle(null)
                            return
                        }
                        mCircleListView.returnMasterCircle(listData.data)
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * 获取已加入圈子
     */
    fun getJoinCircleList() {
        if(!MemberInfoUtil.isLogin()){
            mCircleListView.returnJoinCircle(null)
            return
        }
        val jsonObject = JsonObject()
        try {
            // Same paging as the master list: a single request for page 1, up to 100 items.
            jsonObject.addProperty("page_num", 1)
            jsonObject.addProperty("page_size",  100)
            if(MemberInfoUtil.isLogin()){
                jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
                "xdl.app.content.circle.listJoin",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, json: String) {
                        val listData = JsonConvertUtils.jsonToObject<XEntity<CircleListData?>>(
                                json,
                                object : TypeToken<XEntity<CircleListData?>?>() {}.type
                        )
                        // Same null mapping as the master list, but it is reported through
                        // returnJoinCircle.
                        if(listData?.data == null || listData.data?.list == null){
                            mCircleListView.returnJoinCircle(null)
                            return
                        }
                        mCircleListView.returnJoinCircle(listData.data)
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }
}

/*
 * Loads a circle's member list page by page and sends follow or unfollow requests for one member,
 * handing each result back to CircleUserListView. getJoinCircleData keeps its place in
 * mPageNumber. Refresh resets the counter to 1 and load-more advances it. The callback then
 * reports a parsed list, a null list or a failure, each tagged with the refresh flag so the view
 * can tell a reload from an appended page. actionUserConcern calls the view back only when the
 * server answers with code 0.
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
import com.draterio.app.recommend.constract.view.CircleUserListView
import com.draterio.app.recommend.entity.CircleUserListEntity
import com.draterio.app.recommend.entity.XEntity

class CircleUserListPresenter(var mCircleUserListView: CircleUserListView) {

    /**
     * Page number of the latest member-list request. It starts at 1 and changes only in
     * getJoinCircleData and its failure callback, so two load-more calls made before either
     * answers advance it twice.
     */
    private var mPageNumber = 1
    /**
     * 获取圈子下的成员列表
     */
    fun getJoinCircleData(circle_code: String,isRefresh: Boolean){
        if (isRefresh) {
            mPageNumber = 1
        } else {
            // The counter advances before the request is sent; a transport failure on load-more
            // steps it back so the same page is requested again.
            mPageNumber += 1
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code",circle_code)
            jsonObject.addProperty("user_code",MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("page_num",mPageNumber)
            // The page size goes out as the string "10", while page_num is sent as a number.
            jsonObject.addProperty("page_size","10")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode",jsonObject.toString(),
            "post",object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, resultJson: String) {
                    val xEntity = JsonConvertUtils.jsonToObject<XEntity<CircleUserListEntity>>(resultJson, object : TypeToken<XEntity<CircleUserListEntity>>() {}.type)
                    // A list is delivered only when code is 0 and data is present. Any other code
                    // or missing data reaches the view as null, still tagged with the refresh
                    // flag, and the counter is not stepped back in that case.
                    if (xEntity.code == 0 && xEntity.data != null) {
                        mCircleUserListView.returnDataList(xEntity.data!!,isRefresh)
                    } else {
                        mCircleUserListView.returnDataList(null,isRefresh)
                    }
                }

                override fun onFailed(result: CCResult) {
                    // The guard keeps the counter at 1 or above. A failed refresh leaves it at 1,
                    // and a load-more that moved it from 2 to 3 and then failed returns it to 2.
                    if (!isRefresh && mPageNumber > 1) {
                        mPageNumber -= 1
                    }
                    mCircleUserListView.returnDataListFailed(isRefresh)
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }

    /**
     * Picks the cancel or add endpoint from isConcern. On code 0 it passes the unchanged
     * isConcern, the list position and userCode to the view. Transport failures and non-zero codes
     * produce no callback.
     */
    fun actionUserConcern(userCode: String, isConcern: String, position: Int){
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token",MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code",MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("concerned_users_code",userCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // "1" means already followed, so the request unfollows
        val methodName = if (TextUtils.equals(isConcern,"1")) "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add"

        NetworkHelperUtil.queryKLCWApi(methodName,jsonObject.toString(),
            "post",object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, resultJson: String) {
                    val xEntity = JsonConvertUtils.jsonToObject<XEntity<Int>>(resultJson, object : TypeToken<XEntity<Int>>() {}.type)
                    if (xEntity.code == 0) {
                        mCircleUserListView.returnAttentionChange(isConcern,position,userCode)
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }




}

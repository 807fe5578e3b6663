/*
 * Loads content for a circle label page by page, and posts delete, follow, share and like
 * requests, passing results to the CircleTagView given at construction. getListByePage sets the
 * counter mPageNumber and then calls the private loader, which copies the counter into the request
 * body. The list request's failure callback may step the counter back, so the counter is state
 * shared between a call and its later callback. Each request posts a Gson body via
 * NetworkHelperUtil and parses the reply into XEntity with a TypeToken. The follow and like
 * actions first send logged-out users to login and post nothing.
 */
package com.draterio.app.recommend.constract

import android.app.Activity
import android.content.Context

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.CircleTagView
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder

import java.util.ArrayList

/**
 * 圈子标签列表处理类
 */
class CircleTagPresenter(var mCircleTagView: CircleTagView) {
    /**
     * Current page number, starting at 1. Only getListByePage and the list request's failure
     * callback change it.
     */
    private var mPageNumber = 1

    /**
     * 获取指定圈子列表
     */
    fun getListByePage(context: Context, isRefresh: Boolean, ftype: String) {
        // A refresh restarts at page 1; otherwise the counter is advanced before the request, so a
        // load-more after page 3 asks for page 4. The counter is rolled back when a load-more
        // fails, so the next load-more asks for the same page again.
        if (isRefresh) { //下拉刷新
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        // The loader reads mPageNumber while building the body, so the counter must already be set
        // when this runs.
        getListDataByLabelCode(isRefresh, ftype)
    }

    /**
     * 根据标签获取列表
     */
    private fun getListDataByLabelCode(isRefresh: Boolean, ftype: String) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("label_code", ftype)
            // user_code is added only for a logged-in member, so anonymous users can still load
            // the list.
            if (MemberInfoUtil.isLogin()) {
            jsonObject.addProperty("user_code",  MemberInfoUtil.getMemberUsrNumId())
            }
            // Page number and size are sent as strings; for example, page 4 goes out as "4" with a
            // fixed size of "10".
            jsonObject.addProperty("page_num", mPageNumber.toString())
            jsonObject.addProperty("page_size", "10")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.service.ContentServiceForApp.getContentByCircleLabel",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, json: String) {
                    val listData = JsonConvertUtils.jsonToObject<XEntity<AttentionData?>>(
                        json,
                        object : TypeToken<XEntity<AttentionData?>?>() {}.type
                    )
                    // A non-zero code, missing data, or a null or empty list all reach the view as
                    // null together with isRefresh. The view then decides whether that means an
                    // empty screen or no further pages.
                    if (listData.code != 0 || listData.data == null || listData.data!!.list == null || listData.data!!.list.isNullOrEmpty()) {
                        //数据为空
                        mCircleTagView.returnCircleonList(null, isRefresh)
                        return
                    }
                    mCircleTagView.returnCircleonList(listData.data, isRefresh)
                }

                override fun onFailed(result: CCResult) {
                    // A refresh is never rolled back, and the guard keeps the counter at 1 or
                    // above. For example, a failed load-more at 4 goes back to 3.
                    if (!isRefresh && mPageNumber > 1) {
                        mPageNumber--
                    }
                    mCircleTagView.reListDadaErr(result)
                }

                override fun onFinally(result: CCResult) {
                    // netComplete is called from onFinally, so the view has one place to end
                    // loading state for this request.
                    mCircleTagView.netComplete()
                }
            })
    }
/*------------------------------------圈子----------------------------------------*/
    /**
     * 删除帖子
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        // A null item returns with no request and no view callback.
        if (itemEntity == null) {
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("resource_code", itemEntity.resource_code)
            jsonObject.addProperty("content_code", itemEntity.content_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, json: String) {
                    val listData = JsonConvertUtils.jsonToObject<XEntity<Int?>>(
                        json,
                        object : TypeToken<XEntity<Int?>?>() {}.type
                    )
                    // Any reply code other than 0 reports false for the same item. A request
                    // failure calls neither branch, though onFinally still calls netComplete.
                    if (listData.code == 0) {
                        mCircleTagView.returnDeleteState(itemEntity, true)
                    } else {
                        mCircleTagView.returnDeleteState(itemEntity, false)
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {
                    mCircleTagView.netComplete()
                }
            })
    }

    /**
     * 用户关注或者取消关注
     */
    fun actionUserConcern(
        context: Context,
        item: VideoContentEntity,
        helper: AttentionViewHolder?
    ) {
        // A logged-out user is sent to login through UserActionUtils, and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("concerned_users_code", item.user_info?.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var action: String = ""
        // An is_follow of "1" posts the cancel request. Any other value, including null, posts the
        // add request.
        action = if (item.is_follow == "1") {
            "xdl.app.usrConcern.cancel"
        } else {
            "xdl.app.usrConcern.add"
        }
        NetworkHelperUtil.queryKLCWApi(
            action,
            jsonObject
                .toString(), "post", object : NetworkCallback<String>() {
                public override fun onSuccess(rawResult: CCResult, json: String) {
                    val listData = JsonConvertUtils.jsonToObject<XEntity<Int>>(
                        json,
                        object : TypeToken<XEntity<Int>?>() {}.type
                    )
                    // Reply code 40000002 is handled the same as 0, so returnUserConcernState runs
                    // for either. This method does not change is_follow itself.
                    if (listData.code == 0 || listData.code == 40000002) {
                        mCircleTagView.returnUserConcernState(item, helper)
                    }
                }

                override fun onFailed(rawResult: CCResult) {}
                override fun onFinally(rawResult: CCResult) {
                }
            })
    }


    /**
     * 分享
     */
    fun goShare(
        activity: Activity,
        itemEntity: VideoContentEntity?,
        target: Int,
        channel: String
    ) {
        //保存分享
        saveActivityShare(activity, itemEntity)
        // The share record is posted first but not waited on. The share screen opens right away,
        // whatever that record's result.
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    /**
     * 保存分享记录
     */
    private fun saveActivityShare(
        activity: Activity?,
        itemEntity: VideoContentEntity?
    ) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("code", itemEntity!!.content_code)
            // user_code is added only when the member id is non-empty, so a share with no member
            // id is still sent with the device id alone.
            if (!MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty()) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.appservice.AppContentActivityService.saveActivityShare",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, json: String) {
                    val listData = JsonConvertUtils.jsonToObject<XEntity<ArrayList<RecommendItemEntity?>?>>(
                        json,
                        object : TypeToken<XEntity<ArrayList<RecommendItemEntity?>?>?>() {}.type
                    )
                    // On code 0 the item's share count is raised by one in place; for example,
                    // "12" becomes "13". The count is kept as a string and parsed with toInt.
                    if (listData.code == 0) {
                        itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {
                }
            })
    }


    /**
     * 保存点赞记录
     */
    fun saveActivityLike(
        context: Context,
        helper: AttentionViewHolder?,
        item: VideoContentEntity
    ) {
        // Login is judged here by whether a token exists, not by isLogin. A null or empty token
        // sends the user to login.
        if (MemberInfoUtil.getMemberToken().isNullOrEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token",  MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("code", item.content_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.content.activityLike.save",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                public override fun onSuccess(rawResult: CCResult, json: String) {
                    val listData = JsonConvertUtils.jsonToObject<XEntity<Int>>(
                        json,
                        object : TypeToken<XEntity<Int>?>() {}.type
                    )
                    // Only code 0 reaches returnLikeState, which receives the holder (which may be
                    // null) and the item.
                    if (listData.code == 0) {
                        mCircleTagView.returnLikeState(helper, item)
                    }
                }

                override fun onFailed(rawResult: CCResult) {}
                override fun onFinally(rawResult: CCResult) {
                }
            })
    }

}

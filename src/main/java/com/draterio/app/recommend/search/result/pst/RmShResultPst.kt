/*
 * Presenter for a content search result screen. It runs a paged content search, deletes content,
 * follows or unfollows an author, likes content, and shares content after recording the share.
 * Each call builds a JsonObject body from its arguments and the signed-in member's id or token,
 * then posts it to a named service through NetworkHelper.queryKLCWApi. The reply is parsed into
 * XEntity with a Gson TypeToken, and results reach the view only through ifViewAttached or the
 * view property. The only state kept between calls is the search page counter, and only
 * getAttentionListData reads or writes it.
 */
package com.draterio.app.recommend.search.result.pst

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Handler
import com.aliyun.svideo.base.utils.PermissionUtils
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.search.result.view.RmShResultView
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import java.lang.reflect.Type

class RmShResultPst : MvpBasePresenter<RmShResultView>() {

    /**
     * Last page number the search returned items for; it starts at 1 and a refresh sets it back to
     * 1.
     */
    private var mPageNumber = 1

    /**
     * A refresh resets paging to page 1; otherwise the page after the stored page number is
     * requested, and the stored number advances only when that page returns items, so each
     * load-more call asks for the next page of 10.
     */
    fun getAttentionListData(isRefresh: Boolean, content: String) {
        val startPage: Int
        val pageSize = 10
        if (isRefresh) {
            startPage = 1
            mPageNumber = 1
        } else {
            // The page number is advanced only after the page arrives with items, so a failed or
            // empty load-more asks for the same page again.
            startPage = mPageNumber + 1
        }
        val json = JsonObject()
        try {
            json.addProperty("search_content", content)
            // Page number and page size are sent as strings, not JSON numbers.
            json.addProperty("page_num", startPage.toString())
            json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            json.addProperty("page_size", pageSize.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val serviceName = "com.xdl.cn.service.ContentServiceForApp.searchContent"
        NetworkHelper.queryKLCWApi(serviceName, json.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(ccResult: CCResult, json: String) {
                // The anonymous TypeToken subclass keeps the generic arguments at runtime, so Gson
                // can build XEntity<AttentionData> rather than a raw map.
                val type = object : TypeToken<XEntity<AttentionData>>() {
                }.type
                try {
                    val entity = JsonConvertUtils.jsonToObject<XEntity<AttentionData>>(json, type)
                    // Example: with mPageNumber 3, a load-more asks for page 4, and only a
                    // non-empty list moves the counter to 4.
                    if (entity.code == 0 && entity.data.list != null && entity.data.list!!.isNotEmpty()) {
                        mPageNumber = startPage
                    }
                    // The view is called only if it is still attached, so a reply arriving after
                    // the screen closes is dropped.
                    ifViewAttached { view ->
                        if (entity.code == 0 && entity.data.list != null && entity.data.list!!.isNotEmpty()) {
                            view.returnAttentionList(entity.data, isRefresh)
                        } else {
                            // A non-zero code, a null list and an empty list all reach the view as
                            // null data, with the same isRefresh flag that was requested.
                            view.returnAttentionList(null, isRefresh)
                        }
                    }
                } catch (e: Exception) {
                    // A reply that cannot be parsed is reported the same way as an empty result.
                    ifViewAttached { view -> view.returnAttentionList(null, isRefresh) }
                }
            }

            override fun onFailed(ccResult: CCResult) {
                // A transport failure goes to a separate view method with the raw CCResult instead
                // of returnAttentionList.
                view?.reListDadaErr(ccResult)
            }

            override fun onFinally(ccResult: CCResult) {
                // Runs after success or failure; netComplete is posted one second later and is
                // called only if a view is attached at that time.
                Handler().postDelayed({ ifViewAttached { view -> view.netComplete() } }, 1 * 1000.toLong())
            }
        })
    }

    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        // A null entity returns at once, and no request is sent.
        if(itemEntity==null){
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("resource_code", itemEntity.resource_code)
            json.addProperty("content_code", itemEntity.content_code)
            json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val serviceName = "com.xdl.cn.service.ContentServiceForApp.deleteContentByCode"
        NetworkHelper.queryKLCWApi(serviceName, json.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(ccResult: CCResult, json: String) {
                val type = object : TypeToken<XEntity<Int>>() {
                }.type
                val result = JsonConvertUtils.jsonToObject<XEntity<Int>>(json, type)
                // The view receives the same entity with true or false, so it can act on that
                // exact item.
                if (result.code == 0) {
                    ifViewAttached { view -> view.returnDeleteState(itemEntity,true) }
                } else {
                    ifViewAttached { view -> view.returnDeleteState(itemEntity,false) }
                }
            }

            // A transport failure calls nothing on the view; onFinally below still calls
            // netComplete right away, with no delay.
            override fun onFailed(ccResult: CCResult) {}

            override fun onFinally(ccResult: CCResult) {
                view?.netComplete()
            }
        })
    }

    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder?) {
        // Signed-out users are sent to login and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            json.addProperty("concerned_users_code", item.user_info?.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An is_follow of "1" selects the cancel service; any other value, null included, selects
        // the add service, so one method toggles the follow.
        val serviceName =
            if ("1" == item.is_follow) "com.xdl.cn.appservice.AppUsrConcernService.cancelUserConcern"
            else "com.xdl.cn.appservice.AppUsrConcernService.addUserConcern"
        NetworkHelper.queryKLCWApi(serviceName, json.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(ccResult: CCResult, json: String) {
                val type = object : TypeToken<XEntity<Int>>() {
                }.type
                val result = JsonConvertUtils.jsonToObject<XEntity<Int>>(json, type)
                //0 and 40000002 are both treated as success
                if (result.code == 0 || result.code == 40000002) {
                    // The presenter does not change item.is_follow itself; the view gets the item
                    // and holder and applies the new state. Any other code, or a failure, gives no
                    // callback.
                    ifViewAttached { view -> view.returnUserConcernState(item, helper) }
                }
            }

            override fun onFailed(ccResult: CCResult) {}

            override fun onFinally(ccResult: CCResult) {}
        })
    }

    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int) {
        val tempPermissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val context: Context = activity
        // Both storage permissions must already be granted. Otherwise they are requested with
        // request code 0, a toast asks the user to turn on storage access, and nothing is shared,
        // so the user has to trigger the share again.
        if (!PermissionUtils.checkPermissionsGroup(context, tempPermissions)) {
            PermissionUtils.requestPermissions(activity, tempPermissions, 0)
            BLToast.showToast(context, "请开启读取储存卡权限")
            return
        }
        // The share record request is only started here, not awaited, and the share UI opens right
        // after whatever the record's outcome.
        saveActivityShare(context, itemEntity)
        ShareUtils.shareContent(activity, itemEntity,target)
    }

    //保存活动分享记录
    private fun saveActivityShare(context: Context, itemEntity: VideoContentEntity?) {
        //content、video code  活动专用code
        val json = JsonObject()
        try {
            json.addProperty("code", itemEntity!!.content_code)
            // The member id is added only when it is non-empty, so a share by a signed-out user is
            // still recorded with just the device id.
            if (!MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty()) {
                json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            json.addProperty("user_device", LwJumpUtil.getDeviceId())
            json.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val serviceName = "com.xdl.cn.appservice.AppContentActivityService.saveActivityShare"
        NetworkHelper.queryKLCWApi(serviceName, json.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(ccResult: CCResult, json: String) {
                // The reply is parsed as a list of RecommendItemEntity, but only its code is read.
                val listType: Type = object : TypeToken<XEntity<ArrayList<RecommendItemEntity?>?>?>() {}.getType()
                val result = JsonConvertUtils.jsonToObject<XEntity<ArrayList<RecommendItemEntity?>?>>(json, listType)
                if (result.code == 0) {//保存成功
                    // Bumps the in-memory share count string by one, for example "12" becomes
                    // "13"; no view method is called, so the screen shows it only when the item is
                    // redrawn.
                    itemEntity?.shares = (itemEntity?.shares.toString().toInt() + 1).toString()
                }
            }

            override fun onFailed(ccResult: CCResult) {}
            override fun onFinally(ccResult: CCResult) {}
        })
    }

    fun saveActivityLike(context: Context, helper: AttentionViewHolder?, item: VideoContentEntity) {
        val token = MemberInfoUtil.getMemberToken()
        // Login is judged here by an empty or null token, not by MemberInfoUtil.isLogin() as in
        // actionUserConcern.
        if (token.isNullOrEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            json.addProperty("code", item.content_code)
            json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            json.addProperty("user_device", LwJumpUtil.getDeviceId())
            // Sends the same activity_type value as the share record.
            json.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val serviceName = "com.xdl.cn.appservice.AppContentActivityService.saveActivityLike"
        NetworkHelper.queryKLCWApi(serviceName, json.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(ccResult: CCResult, json: String) {
                val listType: Type = object : TypeToken<XEntity<Int?>?>() {}.getType()
                val result = JsonConvertUtils.jsonToObject<XEntity<Int>>(json, listType)
                if (result.code == 0) {//内容点赞 成功
                    // The view gets the holder and item to update the like display; a non-zero
                    // code or a failure leaves it unchanged.
                    ifViewAttached { view -> view.returnLikeState(helper, item) }
                }
            }

            override fun onFailed(ccResult: CCResult) {}
            override fun onFinally(ccResult: CCResult) {}
        })
    }
}

/*
 * Presenter for a feed of image-text and video content that reports every outcome to the attached
 * ImageTextListView. Each public method builds a JSON body from the current member, device and
 * content fields and posts it through NetworkHelper.queryKLCWApi. Each success callback parses the
 * reply into an XEntity and decides from its code what to hand back to the view. All view calls
 * use view?, so a reply that arrives after the view detaches is dropped. Apart from the view, the
 * only state touched is the passed-in VideoContentEntity, whose share count is changed in place
 * after a successful share record.
 */
package com.draterio.app.recommend.constract

import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.TextUtils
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
import com.draterio.app.recommend.constract.view.ImageTextListView
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.VideoContentData
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import java.util.ArrayList

/**
 * 图文视频
 */
class ImageTextListPresenter: MvpBasePresenter<ImageTextListView>(){

    /**
     * 获取数据
     */
    fun getListData(context: Context, isRefresh: Boolean, contentCode: String?) {
        // An exception while filling the body is only printed, and the request is still sent with
        // whatever properties were added before it.
        val param = JsonObject()
        try {
            param.addProperty("device_code", LwJumpUtil.getDeviceId())
            // contentCode may be null, and Gson then stores a JSON null under this key instead of
            // leaving the key out.
            param.addProperty("remove_content_code", contentCode)
            param.addProperty("resource_type", "2")
            param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            // The page size and resource type go out as strings, not numbers.
            param.addProperty("number", "10")
        }catch (e: Exception){
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.listRecommendContent", param.toString(), "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity: XEntity<VideoContentData> = JsonConvertUtils.jsonToObject(result, object : TypeToken<XEntity<VideoContentData>>() {}.type)
                val data: VideoContentData? = entity.data
                // A page counts as data only when code is 0 and the list is non-null and
                // non-empty; an error code and an empty page both fall through to the else branch.
                if (entity.code == 0 && data?.list != null && !data.list!!.isEmpty()){
                    // A missing last_page is passed as true, so the view gets the same flag as for
                    // a reply that says this is the last page.
                    if (data.last_page == null){
                        view?.returnDataList(data.list!!, isRefresh, true)
                    }else{
                        view?.returnDataList(data.list!!, isRefresh, data.last_page!!)
                    }
                }else{
                    // The null list here means a server reply with nothing to show, and it carries
                    // true; a network failure below carries false, so the view can tell the two
                    // apart.
                    view?.returnDataList(null, isRefresh, true)
                }
            }

            override fun onFailed(result: CCResult) {
                view?.returnDataList(null, isRefresh, false)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 关注用户
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder?) {
        // A logged-out user is sent to login and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val param = JsonObject()
        try {
            param.addProperty("access_token", MemberInfoUtil.getMemberToken())
            param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            // user_info may be null, and the followed user's code is then sent as JSON null.
            param.addProperty("concerned_users_code", item?.user_info?.user_code)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Only is_follow equal to "1" unfollows; any other value, null included, follows. For
        // example, "0" calls addUserConcern.
        val apiPath: String = if (item.is_follow == "1") "com.xdl.cn.appservice.AppUsrConcernService.cancelUserConcern" else "com.xdl.cn.appservice.AppUsrConcernService.addUserConcern"
        NetworkHelper.queryKLCWApi(apiPath, param.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(result, object : TypeToken<XEntity<Int>>() {}.type)
                // The view gets no new state here, only the item and holder, so it must flip the
                // follow state itself.
                if (entity.code == 0) {
                    view?.returnUserConcernState(item,helper)
                } else if (entity?.code == 40000002) {
                    view?.returnUserConcernState(item,helper)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 点击分享
     */
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int) {
        // Both storage permissions must be granted before sharing goes ahead.
        val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // When a permission is missing, it is requested with request code 0, a toast is shown, and
        // the share stops. Nothing resumes it after the grant, so the user must tap share again.
        if (!PermissionUtils.checkPermissionsGroup(activity, perms)) {
            PermissionUtils.requestPermissions(activity, perms, 0)
            BLToast.showToast(activity,"请开启读取储存卡权限")
            return
        }

        // Recording the share is asynchronous and its result does not gate the share below. The
        // share opens even if the record call fails.
        saveActivityShare(activity, itemEntity)

        ShareUtils.shareContent(activity, itemEntity, target)
    }

    /**
     * 保存分享
     */
    private fun saveActivityShare(activity: Activity, itemEntity: VideoContentEntity?) {
        val param = JsonObject()
        try {
            param.addProperty("code", itemEntity!!.content_code)
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                // user_code is sent only for a non-empty member id, so anonymous shares are
                // recorded by device alone.
                param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            param.addProperty("user_device", LwJumpUtil.getDeviceId())
            // activity_type goes out as the number 1, the same value the like request sends.
            param.addProperty("activity_type", 1 )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare", param.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity: XEntity<ArrayList<RecommendItemEntity>> = JsonConvertUtils.jsonToObject(result, object : TypeToken<XEntity<ArrayList<RecommendItemEntity>>>() {}.type)
                if (entity?.code == 0) {
                    // shares is a numeric string that is parsed and incremented in place, so "5"
                    // becomes "6". The view is not told and shows the new count only when it next
                    // reads the entity.
                    itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 点赞
     */
    fun saveActivityLike(context: Context, helper: AttentionViewHolder?, item: VideoContentEntity) {
        // Login here is judged by an empty token, while the follow method uses
        // MemberInfoUtil.isLogin().
        if (TextUtils.isEmpty(MemberInfoUtil.getMemberToken())) {
            UserActionUtils.goLogin(context)
            return
        }
        val param = JsonObject()
        try {
            param.addProperty("access_token", MemberInfoUtil.getMemberToken())
            param.addProperty("code", item.content_code)
            param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            param.addProperty("user_device", LwJumpUtil.getDeviceId())
            param.addProperty("activity_type", 1)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The same endpoint is called whatever the item's current like state, and the body carries
        // no flag for direction.
        val apiPath: String = "com.xdl.cn.appservice.AppContentActivityService.saveActivityLike"
        NetworkHelper.queryKLCWApi(apiPath, param.toString(), "post", object : NetworkCallback<String>(){

            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(result, object : TypeToken<XEntity<Int>>() {}.type)
                // Only code 0 reaches the view. Other codes and network failures give no feedback.
                if (entity.code == 0) {
                    view?.returnLikeState(helper,item)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }

        })
    }

    /**
     * 获取单个图文视频
     */
    fun selectSingleContent(context: Context, contentCode: String) {
        val param = JsonObject()
        try {
            // The detail request asks for the same resource type as the list request.
            param.addProperty("content_code", contentCode)
            param.addProperty("resource_type", "2")
            // user_code is added only when a member id exists.
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.ContentServiceForApp.getContentDetail", param.toString(), "post", object : NetworkCallback<String>(){

            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity: XEntity<RecommendItemEntity> = JsonConvertUtils.jsonToObject(result, object : TypeToken<XEntity<RecommendItemEntity>>() {}.type)
                // Any non-zero code hands null to the view, but a network failure leaves the view
                // uncalled.
                if (entity?.code == 0) {
                    // 显示返回view  关注点赞收藏数据
                    view?.returnSingleContent(entity.data as VideoContentEntity?)
                } else {
                    view?.returnSingleContent(null)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }

        })
    }

    /**
     * 删除
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        // A null item ends the call without any request.
        if (null == itemEntity) {
            return
        }

        val param = JsonObject()
        try {
            param.addProperty("resource_code", itemEntity?.resource_code)
            param.addProperty("content_code", itemEntity?.content_code)
            param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            param.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode", param.toString(), "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(result, object : TypeToken<XEntity<Int>>() {}.type)
                // The view gets a single boolean, so server refusal and the network failure below
                // look the same to it.
                if (entity.code == 0) {
                    view?.returnDeleteState(itemEntity,true)
                } else {
                    view?.returnDeleteState(itemEntity,false)
                }
            }

            override fun onFailed(result: CCResult) {
                view?.returnDeleteState(itemEntity,false)
            }

            override fun onFinally(result: CCResult) {

            }

        })

    }
}

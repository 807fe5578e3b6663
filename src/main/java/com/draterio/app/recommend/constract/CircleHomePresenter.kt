/*
 * Drives a circle's home screen by posting requests through NetworkHelperUtil.queryKLCWApi and
 * passing the parsed replies to the CircleHomeView given to the constructor. Each request method
 * builds a Gson JsonObject body and sends it under a named API. It then decodes the reply string
 * with a TypeToken into an XEntity wrapper and checks its code before calling one view method. The
 * calls are asynchronous and independent of each other, so the view may receive results in any
 * order and must accept null data. Sharing goes to ShareUtils, the WWAPI client or ShareManager,
 * depending on the integer target.
 */
package com.draterio.app.recommend.constract

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.CircleHomeView
import com.draterio.app.recommend.entity.CircleApplyResult
import com.draterio.app.recommend.entity.CircleDetailData
import com.draterio.app.recommend.entity.CircleUserListEntity
import com.draterio.app.recommend.entity.ReSummaryListEntity
import com.draterio.app.recommend.entity.ShareObjectPojo
import com.draterio.app.recommend.entity.TopicVoteAndContentResult
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.ShareEntity
import com.allevia.socialsdk.exception.SocialError
import com.allevia.socialsdk.listener.OnShareListener
import com.allevia.socialsdk.manager.ShareManager
import com.allevia.socialsdk.model.ShareObj
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWMediaLink

/**
 * Every callback reads mCircleHomeView when it fires, not when the request was sent. Because the
 * field is a public var, replacing it sends the results of requests still in flight to the new
 * view.
 */
class CircleHomePresenter(var mCircleHomeView: CircleHomeView) {
    private var mPageNumber = 1

    /**
     * 获取圈子详情
     */
    fun getCircleDetail(circle_code: String) {
        // The access token is added only when MemberInfoUtil reports a login, so anonymous users
        // can still request circle details. circle_code is always sent.
        var jsonObject = JsonObject()
        try {
            if (MemberInfoUtil.isLogin()) {
                jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
            jsonObject.addProperty("circle_code", circle_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.detail", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                Log.e("dbg", "getCircleDetail=" + convertedResult)
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                // CircleDetailData inside XEntity instead of a raw map. The cast after it is
                // unchecked.
                val type = object : TypeToken<XEntity<CircleDetailData>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<CircleDetailData>
                // Three cases all reach the view as null: a nonzero code, a zero code with no
                // data, and a network failure in onFailed. The view cannot tell them apart.
                if (entity.code == 0) {
                    if (entity.data != null) {
                        mCircleHomeView.returnCircleData(entity.data)
                    } else {
                        mCircleHomeView.returnCircleData(null)
                    }
                } else {
                    mCircleHomeView.returnCircleData(null)
                }
            }

            override fun onFailed(result: CCResult) {
                mCircleHomeView.returnCircleData(null)
            }

            override fun onFinally(result: CCResult) {

            }

        })
    }

    fun getCircleTopics(circle_code: String) {
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code", circle_code)
            // Unlike getCircleDetail, the token and usr_num_id are sent without a login check, so
            // an anonymous user sends whatever MemberInfoUtil returns.
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listTopic", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                val type = object : TypeToken<XEntity<TopicVoteAndContentResult>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<TopicVoteAndContentResult>
                // An empty topic list is treated like a failure. For example, code 0 with a list
                // of size 0 still calls returnTopicInCircle(null).
                if (entity.code == 0
                        && entity.data != null
                        && entity.data.list != null
                        && entity.data.list.size >= 1) {
                    mCircleHomeView.returnTopicInCircle(entity.data)
                } else {
                    mCircleHomeView.returnTopicInCircle(null)
                }
            }

            override fun onFailed(result: CCResult) {
                mCircleHomeView.returnTopicInCircle(null)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    fun getContentSummary(circleCode: String) {
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code", circleCode)
            // Page values are sent as strings. Only page 1 of size 100 is ever requested, and
            // nothing here asks for later pages.
            jsonObject.addProperty("page_size", "100")
            jsonObject.addProperty("page_num", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listContentSummary", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                Log.e("dbg2", "getContentSummary=" + convertedResult)
                val type = object : TypeToken<XEntity<ReSummaryListEntity>>() {}.type
                val parsed = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<ReSummaryListEntity>
                // parsed.data is passed through without checking code, so an error reply reaches
                // the view as whatever data field it carried, often null.
                mCircleHomeView.returnContentList(parsed.data)
            }

            // A network failure makes no view call, so the content list keeps its previous state.
            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 获取圈子的用户
     */
    fun getJoinCircleData(circle_code: String) {
        var jsonObject = JsonObject()
        try {
            // Asks for the first 10 members only. The current user's usr num id goes in as
            // user_code.
            jsonObject.addProperty("page_num", "1")
            jsonObject.addProperty("page_size", "10")
            jsonObject.addProperty("circle_code", circle_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                val type = object : TypeToken<XEntity<CircleUserListEntity>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<CircleUserListEntity>
                // A nonzero code or missing data sends null to the view, but onFailed below sends
                // nothing, so a network failure leaves the user list unchanged.
                if (entity.code == 0 && entity.data != null) {
                    mCircleHomeView.returnUserList(entity.data)
                } else {
                    mCircleHomeView.returnUserList(null)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }


    /**
     * 分享action
     */
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int, channel: String) {
        // itemEntity and its content_code must be non-null, otherwise the !! throws before
        // anything is shared. The share record with activity type 1 is sent before sharing starts
        // and does not depend on whether the share succeeds.
        saveActivityShare(activity, itemEntity?.content_code!!, 1)
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    /**
     * Targets are checked in this order: 54 goes to ShareUtils.shareWbImage, 56 does nothing, and
     * 71 goes to the WWAPI client. Every other target goes to ShareManager, which gets an applet
     * object for 55 and a web object otherwise.
     */
    fun doShareTopic(activity: Activity,
                     target: Int,
                     webObj: ShareObjectPojo,
                     data: CircleDetailData,
                     channel: String) {
        //分享数据统计
        var shareEntity = ShareEntity("圈子主页", data.circle_code, data.circle_name)

        if (54 == target) {
            ShareUtils.shareWbImage(activity, webObj.title,
                    webObj.summary, webObj.thumbImage,
                    webObj.targetUrl, shareEntity, channel)
            return
        }
        // Target 56 returns here without sharing, showing a message or tracing.
        if (56 == target) {
            return
        }
        if (target == 71) {
            //企业微信
            val iwxAPI = WWAPIFactory.createWWAPI(activity)
            // When the app behind the WWAPI client is missing, the user sees a toast and no
            // message is built.
            if (!iwxAPI.isWWAppInstalled) {
                BLToast.showToast(activity, "未安装企业微信")
                return
            }
            val link = WWMediaLink()
            link.webpageUrl = webObj.targetUrl
            link.thumbUrl = webObj.thumbImage
            link.title = webObj.title
            link.description = webObj.summary
            link.appPkg = activity.packageName
            link.appName = "示例应用"
            link.appId = "YOUR_WWAPI_APP_ID"
            link.agentId = "YOUR_WWAPI_AGENT_ID"
            // This path returns right after sendMessage, so it never reaches the ShareManager
            // listener and gets no success toast or tracing.
            iwxAPI.sendMessage(link)
            return
        }
        val thumbImage = webObj.thumbImage
        var obj: ShareObj
        if (target == 55) {
            //微信小程序分享
            obj = ShareObj.buildAppletsObj(webObj.title, webObj.summary, thumbImage, webObj.targetUrl, webObj.wxpath, NetworkConfig.getMiniProgramType(), 2)
        } else {
            obj = ShareObj.buildWebObj(webObj.title, webObj.summary, thumbImage, webObj.targetUrl)
        }
        ShareManager.share(activity, target, obj, object : OnShareListener {
            override fun onStart(shareTarget: Int, obj: ShareObj) {}

            override fun onFailure(e: SocialError) {
                val errorMsg = e.errorMsg
                // Errors whose message contains "文件不存在" are dropped without a toast.
                if (errorMsg.contains("文件不存在")) {
                    return
                }
                // The toast text has every "null" substring and every full-width comma removed.
                // For example, "分享失败，null" becomes "分享失败".
                val toast = Toast.makeText(activity, e.errorMsg.replace("null", "").replace("，", ""), Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
            }

            override fun onCancel() {

            }

            override fun onSuccess() {
                // Only targets 55, 50, 49 and 52 are traced. Any other target that succeeds still
                // gets the success toast below.
                when (target) {
                    55 -> {
                        TraceUtil.shareSuccess("微信好友", shareEntity.source, shareEntity.content, shareEntity.data)
                    }
                    50 -> {
                        TraceUtil.shareSuccess("QQ空间", shareEntity.source, shareEntity.content, shareEntity.data)
                    }
                    49 -> {
                        TraceUtil.shareSuccess("QQ好友", shareEntity.source, shareEntity.content, shareEntity.data)
                    }
                    52 -> {
                        TraceUtil.shareSuccess("朋友圈", shareEntity.source, shareEntity.content, shareEntity.data)
                    }
                }
                BLToast.showToast(activity, "分享成功")
            }

            // Returns the share object unchanged, so no work is done in the background before
            // sharing.
            override fun onPrepareInBackground(shareTarget: Int, obj: ShareObj): ShareObj? {
                return obj
            }
        })
    }

    fun saveActivityShare(context: Context, code: String?, activityType: Int) {
        // The request is fire-and-forget: all three callbacks are empty, so the caller learns
        // nothing about whether it succeeded.
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("code", code)
            // The safe call together with the == true test skips user_code when the id is null or
            // empty, for example for a logged-out user.
            if (MemberInfoUtil.getMemberUsrNumId()?.isNotEmpty() == true) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            // The device id is always sent, so shares from users who are not logged in still carry
            // an identifier.
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", activityType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String) {
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 关注用户
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder?) {
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            // If item.user_info is null, the concerned user code is null while the request is
            // still sent.
            jsonObject.addProperty("concerned_users_code", item.user_info?.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.usrConcern.add", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                val type = object : TypeToken<XEntity<Int>>() {}.type
                val parsed = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<Int>
                // Code 0 reports false and code 40000002 reports true. Any other code, or a
                // network failure, makes no view call.
                if (parsed.code == 0) {
                    mCircleHomeView.returnUserConcernState(helper, item, false)
                }
                if (parsed.code == 40000002) {
                    mCircleHomeView.returnUserConcernState(helper, item, true)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })

    }

    fun insertCirclesUser(circleCode: String?, join: Boolean) {
        // A null or empty circle code returns at once, with no request and no view callback.
        if (circleCode.isNullOrEmpty()) {
            return
        }
        // The join flag picks the endpoint and is passed back to the view, so the view knows which
        // action the reply belongs to.
        var url = if (join) "xdl.app.content.circle.join" else "xdl.app.content.circle.quit"
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code", circleCode)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(url, jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                val type = object : TypeToken<XEntity<Int>>() {}.type
                val parsed = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<Int>
                // Any nonzero code reports failure for the requested action, while a network
                // failure makes no view call.
                if (parsed.code == 0) {
                    mCircleHomeView.returnInsertCircleState(join, true)
                } else {
                    mCircleHomeView.returnInsertCircleState(join, false)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 查询圈主申请
     */
    fun circleMasterApply() {
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("user_id", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.queryCircleMasterApply", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            // Unlike the other callbacks, this one declares convertedResult nullable and passes it
            // straight to JsonConvertUtils.
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("dbg", "circleMasterApply=" + convertedResult)
                val type = object : TypeToken<XEntity<CircleApplyResult>>() {}.type
                // Any exception from parsing or the cast is swallowed. In that case, a nonzero
                // code or missing data, the view gets no call at all.
                try {
                    var entity = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<CircleApplyResult>
                    entity?.let { it ->
                        if (it?.code == 0 && it.data != null) {
                            mCircleHomeView.reCircleApply(it.data)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }
}

/*
 * Acts as the presenter for a follow-feed screen: each public method builds a JSON body, posts it
 * through NetworkHelperUtil.queryKLCWApi, parses the reply into an XEntity with a Gson TypeToken
 * and hands the result to the AttentionView. Three loads fall back to recommended data: followed
 * content to recommended content, joined circles to recommended circles, and followed users to
 * recommended users. The fallbacks happen when the user is logged out or a reply is empty, and for
 * content also when the reply carries an error code or fails to parse. The remaining methods send
 * user actions (follow, unfollow, delete, share, like) and report success back to the view. The
 * only mutable state is the page counter used by the paged content load.
 */
package com.draterio.app.recommend.constract

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.AttentionView
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.AttentionUserListData
import com.draterio.app.recommend.entity.CommunityMyCircleEntity
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder

/**
 * Holds the view for its whole lifetime, and every callback below writes its result back into it;
 * nothing here switches threads or checks whether the screen is still alive.
 */
class AttentionPresenter(var mAttentionView: AttentionView) {
    /**
     * Read and written only by getAttentionListData; starts at 1 so the first non-refresh load
     * asks for page 2.
     */
    private var mPageNumber = 1

    /**
     * 首页 关注 数据
     */
    fun getAttentionListData(isRefresh: Boolean) {
        // A refresh resets the page counter at once; a later page asks for the number after the
        // last one that got a successful response, and the counter only moves when it does.
        // For example, a refresh sets it to 1 and two more loads ask for 2 and then 3.
        if (isRefresh) {
            mPageNumber = 1
        }
        // The requested page is captured in a local so the callback commits the page it actually
        // asked for, even if another load begins before this reply arrives.
        val pageNumber = if (isRefresh) 1 else mPageNumber + 1
        // The login check comes after the refresh reset, so a logged-out refresh still leaves the
        // counter at 1 and only tells the view that loading ended.
        if (!MemberInfoUtil.isLogin()) {
            mAttentionView.netComplete()
            return
        }
        val json = JsonObject()
        // A failure while filling the body is only logged; the request is still sent with whatever
        // properties were added before it.
        try {
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            json.addProperty("page_num", pageNumber.toString())
            json.addProperty("page_size", "10")
            json.addProperty("device_code", LwJumpUtil.getDeviceId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Here netComplete is called from onFinally, so the view's loading indicator is cleared by
        // this request; the recommended-content fallback below does not call it again.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.usrConcern.listContent",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // The anonymous TypeToken subclass keeps the generic arguments, which erasure
                    // would otherwise drop, so Gson can build XEntity with an AttentionData
                    // payload.
                    val type =
                        object : TypeToken<XEntity<AttentionData?>?>() {}.type
                    try {
                        val entity: XEntity<AttentionData> =
                            JsonConvertUtils.jsonToObject(str, type)
                        val data = entity.data
                        if (entity.code == 0) {
                            // The counter advances on any code 0, even when the list is empty; for
                            // example, an empty reply for page 4 still sets the counter to 4.
                            mPageNumber = pageNumber
                            if (data != null && !data.list.isNullOrEmpty()) {
                                mAttentionView.returnAttentionList(data, isRefresh)
                            } else {
                                // Only a refresh falls back to recommended content; an empty or
                                // failed load-more reports nothing to the view besides
                                // netComplete.
                                if (isRefresh) {
                                    getAttentionRecommendListData(true)
                                }
                            }
                        } else {
                            if (isRefresh) {
                                getAttentionRecommendListData(true)
                            }
                        }
                    } catch (e: Exception) {
                        // A parse exception is handled like a non-zero code, switching a refresh
                        // to recommended content.
                        if (isRefresh) {
                            getAttentionRecommendListData(true)
                        }
                    }
                }

                override fun onFailed(result: CCResult) {
                    // Transport failures go to the view as errors and do not trigger the
                    // recommended-content fallback.
                    mAttentionView.reListDadaErr(result)
                }

                override fun onFinally(result: CCResult) {
                    mAttentionView.netComplete()
                }
            })
    }

    /**
     * 关注内容为空时展示推荐内容
     */
    fun getAttentionRecommendListData(isRefresh: Boolean) {
        val json = JsonObject()
        try {
            // Works for logged-out users too, since the identity fields are added only after a
            // login check.
            json.addProperty("device_code", LwJumpUtil.getDeviceId())
            if (MemberInfoUtil.isLogin()) {
                json.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
            // The recommended feed is always asked for in "hot" order, with no page number, so
            // every call fetches the same first batch.
            json.addProperty("sort", "hot")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.recommend",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val type =
                        object : TypeToken<XEntity<AttentionData?>?>() {}.type
                    try {
                        val entity: XEntity<AttentionData> =
                            JsonConvertUtils.jsonToObject(str,type)
                        val data = entity.data
                        if (entity.code == 0) {
                            // The view receives data only when the code is 0 and the list is
                            // non-empty; every other outcome, including a parse exception, passes
                            // null so the view can show an empty state.
                            if (data != null && !data.list.isNullOrEmpty()) {
                                mAttentionView.returnRecommendAttentionList(
                                    data,
                                    isRefresh
                                )
                            } else {
                                mAttentionView.returnRecommendAttentionList(
                                    null,
                                    isRefresh
                                )
                            }
                        } else {
                            mAttentionView.returnRecommendAttentionList(null, isRefresh)
                        }
                    } catch (e: Exception) {
                        mAttentionView.returnRecommendAttentionList(null, isRefresh)
                    }
                }

                // Neither onFailed nor onFinally reaches the view here, so a transport failure
                // leaves the recommendation slot unchanged.
                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 推荐圈子当前列表
     *
     */
    fun getRecommendCircleList() {
        val json = JsonObject()
        try {
            // Always fetches the first page of 20 recommended circles; page_num is sent as a
            // number while page_size is sent as a string.
            json.addProperty("page_num", 1)
            json.addProperty("page_size", "20")
            json.addProperty("is_recommend", "1") //推荐 1
            // The user id is attached only when it is non-empty, so logged-out users get the same
            // recommendation request without it.
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                json.addProperty("user_id", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.findhomeCircleList",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val type =
                        object : TypeToken<XEntity<CommunityMyCircleEntity?>?>() {}.type
                    // Both the entity and its data are treated as nullable, so a reply without
                    // data sends nothing to the view.
                    val entity: XEntity<CommunityMyCircleEntity>? =
                        JsonConvertUtils.jsonToObject(str, type)
                    if (entity?.data != null) {
                        // The false flag marks the list as recommended circles; getMyCircleList
                        // passes true for circles the user has joined.
                        mAttentionView.returnMyCircleList(
                            entity?.data?.list,
                            false
                        )
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 获取圈子列表
     *
     */
    fun getMyCircleList() {
        // Logged-out users skip the joined-circle request and go straight to recommendations.
        if (!MemberInfoUtil.isLogin()) {
            //未登录默认展示推荐圈子列表
            getRecommendCircleList()
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("page_num", 1)
            // One request of up to 100 circles; circles beyond the first 100 are never requested.
            json.addProperty("page_size", 100)
            if (MemberInfoUtil.isLogin()) {
                json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listJoin",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    Log.e("AttentionPresenter", "getMyCircleList===$str")
                    val type =
                        object : TypeToken<XEntity<CommunityMyCircleEntity?>?>() {}.type
                    val entity: XEntity<CommunityMyCircleEntity>? =
                        JsonConvertUtils.jsonToObject(str, type)
                    // The reply code is not checked; an empty or missing list, for any reason,
                    // falls back to recommended circles, so the view gets either joined circles
                    // flagged true or recommended ones flagged false.
                    if (entity?.data != null && !entity?.data?.list.isNullOrEmpty()) {
                        mAttentionView.returnMyCircleList(
                            entity?.data?.list,
                            true
                        )
                    } else {
                        //无已加入圈子，展示推荐圈子
                        getRecommendCircleList()
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 用户关注推荐列表
     */
    fun getAttentionUserRecommendList() {
        val json = JsonObject()
        try {
            // Token and user code are sent only when logged in; page_num goes as a string and
            // page_size as a number.
            if (MemberInfoUtil.isLogin()) {
                json.addProperty("access_token", MemberInfoUtil.getMemberToken())
                json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            json.addProperty("page_num", "1")
            json.addProperty("page_size", 20)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppConcernService.listConcernUser",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val type =
                        object : TypeToken<XEntity<ArrayList<UserInfo>?>?>() {}.type
                    val entity: XEntity<ArrayList<UserInfo>> =
                        JsonConvertUtils.jsonToObject(str, type)
                    // The list goes to the view unchanged with the false flag; a non-zero code
                    // sends nothing.
                    if (entity.code == 0) {
                        val listUsers = entity.data
                        mAttentionView.returnAttentionUserList(listUsers, false)
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 头部 关注的用户列表
     *
     */
    fun getAttentionUserList() {
        // Logged-out users see recommended users instead of their followed list.
        if (!MemberInfoUtil.isLogin()) {
            getAttentionUserRecommendList()
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("page_size", "100")
            json.addProperty("page_num", "1")
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            json.addProperty("login_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.usrConcern.list",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    Log.e("AttentionPresenter", "getAttentionUserList str=$str")
                    val type =
                        object : TypeToken<XEntity<AttentionUserListData?>?>() {}.type
                    val entity: XEntity<AttentionUserListData> =
                        JsonConvertUtils.jsonToObject(str, type)
                    // Each concern record is copied into a UserInfo so the view can render
                    // followed users and recommended users with one type.
                    if (entity.code == 0) {
                        val listUsers = entity.data.list
                        if (!listUsers.isNullOrEmpty()) {
                            val usersList = ArrayList<UserInfo>()
                            for (i in listUsers.indices) {
                                val user = UserInfo()
                                user.user_head_img = listUsers[i].concerned_users_img
                                user.is_follow = listUsers[i].is_follow
                                user.has_new_content = listUsers[i].has_new_content
                                user.user_code = listUsers[i].concerned_users_code
                                // Every entry here comes from the followed list, so is_attention
                                // is forced true; actionUserConcernList reads this flag to choose
                                // the cancel endpoint.
                                user.is_attention = true
                                user.user_nick_name = listUsers[i].concerned_users_nick_name
                                user.user_name = listUsers[i].concerned_users_name
                                usersList.add(user)
                            }
                            mAttentionView.returnAttentionUserList(usersList, true)
                            // This return skips the fallback below, which therefore runs only for
                            // a non-zero code or an empty list.
                            return
                        }
                    }
                    getAttentionUserRecommendList()
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * Toggles the follow state of a user shown in the header list; a null user is ignored, and a
     * logged-out user is sent to login without any request.
     */
    fun actionUserConcernList(context: Context, userInfo: UserInfo?, helper: BaseViewHolder?) {
        if (userInfo == null) {
            return
        }
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            json.addProperty("concerned_users_code", userInfo.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // is_attention selects the endpoint: true sends cancel, false sends add; the flag itself
        // is not flipped here.
        val postUrl: String =
            if (userInfo.is_attention) "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add"
        NetworkHelperUtil.queryKLCWApi(postUrl,
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val type =
                        object : TypeToken<XEntity<Int?>?>() {}.type
                    val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(str, type)
                    if (entity.code == 0) {
                        // Only a code of 0 reaches the view, which receives the same UserInfo and
                        // view holder it needs to update the row.
                        mAttentionView.returnListConcernState(userInfo, helper)
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 根据资源代码和内容代码删除内容
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        // Nothing is sent for a null item; the body is keyed by the item's resource and content
        // codes plus the current user's identity.
        if (itemEntity == null) {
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
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val type =
                        object : TypeToken<XEntity<Int?>?>() {}.type
                    val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(str, type)
                    // Every parsed reply reports to the view, with true for code 0 and false for
                    // any other code.
                    if (entity.code == 0) {
                        mAttentionView.returnDeleteState(itemEntity, true)
                    } else {
                        mAttentionView.returnDeleteState(itemEntity, false)
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                    // netComplete is also called here, so deletion shares the loading-complete
                    // signal with the content list.
                    mAttentionView.netComplete()
                }
            })
    }

    /***
     * 关注/取消关注用户
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder?) {
        // Logged-out users are sent to login before any request is built.
        if (!MemberInfoUtil.isLogin()) {  //判断是否登录
            UserActionUtils.goLogin(context)
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            val userInfo: UserInfo? = item.user_info
            json.addProperty("concerned_users_code", userInfo?.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // is_follow is a string, and only the exact value "1" selects cancel; any other value,
        // null included, selects add.
        val postUrl: String =
            if (item.is_follow == "1") "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add"
        NetworkHelperUtil.queryKLCWApi(postUrl,
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val type =
                        object : TypeToken<XEntity<Int?>?>() {}.type
                    val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(str, type)
                    // Besides 0, the one extra code listed here is also treated as success, and in
                    // both cases the view updates the item and holder.
                    if (entity.code == 0 || entity.code == 40000002) {
                        mAttentionView.returnUserConcernState(item, helper)
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 分享 接口
     */
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int, channel: String) {
        // The share record request is asynchronous and not awaited, so the share sheet opens right
        // away whatever the server replies.
        saveActivityShare(activity, itemEntity)
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    /**
     * 分享功能
     */
    private fun saveActivityShare(context: Context, itemEntity: VideoContentEntity?) {
        val json = JsonObject()
        try {
            // Content code, optional user code and device id identify the share; activity_type 1
            // is the same value the like request sends.
            json.addProperty("code", itemEntity!!.content_code)
            val memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
            if (!memberUsrNumId.isNullOrEmpty()) {
                json.addProperty("user_code", memberUsrNumId)
            }
            json.addProperty("user_device", LwJumpUtil.getDeviceId())
            json.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // The reply is typed as a list of RecommendItemEntity, but only its code is
                    // used.
                    val type =
                        object : TypeToken<XEntity<ArrayList<RecommendItemEntity?>?>?>() {}.type
                    val entity: XEntity<ArrayList<RecommendItemEntity>> =
                        JsonConvertUtils.jsonToObject(str, type)
                    if (entity.code == 0) {
                        // On success the item's share count string is bumped in place, for example
                        // "7" becomes "8"; the view is not told, so the count shows only when the
                        // item is next bound.
                        itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    /***
     * 用户点赞功能
     */
    fun saveActivityLike(context: Context, helper: AttentionViewHolder?, item: VideoContentEntity) {
        // Login is judged here by a non-empty token rather than by MemberInfoUtil.isLogin as in
        // the other actions.
        val memberToken = MemberInfoUtil.getMemberToken()
        if (memberToken.isNullOrEmpty()) {  //判断是否登录
            UserActionUtils.goLogin(context)
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            json.addProperty("code", item.content_code)
            json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            json.addProperty("user_device", LwJumpUtil.getDeviceId())
            // The body mirrors the share record, plus the access token required for a like.
            json.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val type =
                        object : TypeToken<XEntity<Int?>?>() {}.type
                    val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(str, type)
                    if (entity.code == 0) {
                        // On code 0 the view receives the holder and item and is left to change
                        // the like state; other codes and failures are silently dropped.
                        mAttentionView.returnLikeState(helper, item)
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

}

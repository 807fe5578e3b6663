/*
 * Runs the network requests behind a content search results screen and reports each reply to the
 * RmShResultView passed in the constructor. Each public method builds a JsonObject of request
 * fields and posts it through NetworkHelperUtil.queryKLCWApi under a named service. The reply
 * string is parsed into an XEntity with a Gson TypeToken. Content search holds the only mutable
 * state, the page counter. Sharing records the share with the server and then opens the share
 * flow. Like and follow send the user to login instead when no login is found.
 */
package com.draterio.app.recommend.search.result.pst

import android.app.Activity
import android.content.Context
import android.util.Log

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.SearchContentData
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.search.bean.SearchUserResultEntity
import com.draterio.app.recommend.search.result.view.RmShResultView
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder

/**
 * No method returns a value to the caller. Results reach the caller only through mRmShResultView.
 */
class SearchResultCotentPst constructor(var mRmShResultView: RmShResultView){


    //当前页数
    private var mPageNumber = 1

    /**
     * 条件及搜索请求数据
     */
    fun getAttentionListData(isRefresh: Boolean, content : String) {
        //重新刷新
        if (isRefresh) {
            // The same isRefresh flag is handed back to the view with the reply.
            mPageNumber = 1
        } else {
            // Paging is tracked here and not by the view. A load-more call advances the page
            // before the request is sent, and a network failure rolls it back, so the next
            // load-more asks for the same page again.
            mPageNumber++
        }

        // Page number and page size go as strings, not numbers. For example, the second load-more
        // after a refresh sends page_num "3" with page_size "10".
        val obj = JsonObject()
        try {
            obj.addProperty("keyword", content)
            obj.addProperty("page_num", mPageNumber.toString())
            obj.addProperty("page_size", "10")

            // Search also runs for anonymous users. The member code and token are attached only
            // when logged in.
            if (MemberInfoUtil.isLogin()) {
                obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                obj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            // A failure while filling the body is only logged, and the request is still sent with
            // whatever fields were already added.
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.searchContent", obj.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        // The anonymous TypeToken subclass keeps the generic SearchContentData
                        // type, so the parser can build the nested data.
                        val type = object : TypeToken<XEntity<SearchContentData>>() {}.type
                        try {
                            val temp = JsonConvertUtils.jsonToObject(str, type) as XEntity<SearchContentData>
                            // Only a zero code with a non-empty records list counts as results. A
                            // non-zero code, null records or an empty list all reach the view as
                            // null. For example, a page past the end with no records reports null
                            // rather than an empty page.
                            if (temp.code == 0 && temp.data.records != null && temp.data.records!!.isNotEmpty()) {
                                mRmShResultView.returnAttentionList(temp.data, isRefresh)
                            } else {
                                mRmShResultView.returnAttentionList(null, isRefresh)
                            }
                        } catch (e: Exception) {
                            // A reply that fails to parse or cast is treated the same as no
                            // results.
                            mRmShResultView.returnAttentionList(null, isRefresh)
                        }
                    }

                    override fun onFailed(result: CCResult) {
                        // The page > 1 guard keeps the counter at 1 or above. For example, if a
                        // load-more for page 2 fails, the counter goes back to 1.
                        if (!isRefresh && mPageNumber > 1) mPageNumber--
                        mRmShResultView.reListDadaErr(result)
                    }

                    override fun onFinally(result: CCResult) {
                        mRmShResultView.netComplete()
                    }
                })
    }

    /**
     * 删除视频
     * com.xdl.cn.service.ContentServiceForApp.deleteContentByCode
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        // A null item sends nothing and calls no view method, not even netComplete.
        if (itemEntity == null) {
            return
        }
        val obj = JsonObject()
        try {
            obj.addProperty("resource_code", itemEntity.resource_code)
            obj.addProperty("content_code", itemEntity.content_code)
            // Deletion sends the member code and token without checking login first.
            obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            obj.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode", obj.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val temp = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int>>() {}.type) as XEntity<Int>
                        // The item is passed back with the flag, so the view can tell which row
                        // the answer belongs to.
                        if (temp.code == 0) {
                            mRmShResultView.returnDeleteState(itemEntity,true)
                        } else {
                            mRmShResultView.returnDeleteState(itemEntity,false)
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                        mRmShResultView.netComplete()
                    }
                })
    }

    /**
     * 关注
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder?) {
        // A logged-out user is sent to login, and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val obj = JsonObject()
        try {
            obj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            val info = item.user_info
            // A missing user_info gives a null code for the followed user.
            obj.addProperty("concerned_users_code", info?.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An is_follow value of "1" picks the cancel service, and any other value picks add, so
        // the same call toggles the follow state.
        NetworkHelperUtil.queryKLCWApi(if ("1" == item.is_follow) "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add", obj.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val temp = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int>>() {}.type) as XEntity<Int>
                        // Code 40000002 is handled like 0, and either one updates item and helper
                        // through the view. Other codes and failed requests change nothing.
                        if (temp.code == 0 || temp.code == 40000002) {
                            mRmShResultView.returnUserConcernState(item, helper)
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                })
    }

    /**
     * 分享相关
     */
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int,  channel: String) {
        // The share record is requested first. ShareUtils runs whatever that request's reply turns
        // out to be.
        saveActivityShare(activity, itemEntity)
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    /**
     * 分享点赞等相关操作
     */
    private fun saveActivityShare(context: Context, itemEntity: VideoContentEntity?) {
        val obj = JsonObject()
        try {
            obj.addProperty("code", itemEntity!!.content_code)
            val userCode = MemberInfoUtil.getMemberUsrNumId()
            // user_code is optional here, so shares by logged-out users are still recorded with
            // the device id.
            if (!userCode.isNullOrEmpty()) {
                obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            obj.addProperty("user_device", LwJumpUtil.getDeviceId())
            obj.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare", obj.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val temp = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<ArrayList<RecommendItemEntity>>>() {}.type) as XEntity<ArrayList<RecommendItemEntity>>
                        if (temp.code == 0) {
                            // On a zero code, the local shares count string goes up by one, for
                            // example "12" becomes "13". The view is not told.
                            itemEntity!!.shares = (itemEntity!!.shares.toInt() + 1).toString()
                        }
                    }

                    override fun onFailed(result: CCResult) {

                    }

                    override fun onFinally(result: CCResult) {

                    }
                })
    }

    /**
     * 点赞等相关
     */
    fun saveActivityLike(context: Context, helper: AttentionViewHolder?,item: VideoContentEntity) {
        // Login is judged here by an empty token rather than by isLogin.
        val userCode = MemberInfoUtil.getMemberToken()
        if (userCode.isNullOrEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }
        val obj = JsonObject()
        try {
            obj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            obj.addProperty("code",item.content_code)
            obj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            obj.addProperty("user_device", LwJumpUtil.getDeviceId())
            obj.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", obj.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val temp = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int>>() {}.type) as XEntity<Int>
                        if (temp.code == 0) {
                            // Only a zero code updates the view. Other codes and failures leave
                            // the like state as it was.
                            mRmShResultView.returnLikeState(helper, item)
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                })
    }

    /**
     * Fetches the first five users matching user_name. It fetches one page only and keeps no
     * paging state.
     */
    fun getUserInfo(user_name: String){
        val obj = JsonObject()
        try {
            obj.addProperty("access_token",  MemberInfoUtil.getMemberToken())
            // The member code is sent as login_code here rather than user_code.
            obj.addProperty("login_code", MemberInfoUtil.getMemberUsrNumId())
            obj.addProperty("page_size", "5")
            obj.addProperty("page_num", "1")
            obj.addProperty("user_name", user_name)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentService.searchUserInfo", obj.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val temp = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<SearchUserResultEntity>>() {}.type) as XEntity<SearchUserResultEntity>
                        if (temp.code == 0) {
                            // On code 0 the list inside data is passed on. Any other code gives
                            // the view null.
                            mRmShResultView.returnAttentionUserList(temp.data.list);
                        } else {
                            mRmShResultView.returnAttentionUserList(null)
                        }
                    }

                    override fun onFailed(result: CCResult) {
                        // A failed request is only logged. The view gets no call at all.
                        Log.e("lcc","CCResult="+result)
                    }

                    override fun onFinally(result: CCResult) {
                    }
                })

    }

}

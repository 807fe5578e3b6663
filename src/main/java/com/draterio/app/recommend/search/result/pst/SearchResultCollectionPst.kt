/*
 * Sends the search screen's network requests and reports each outcome to the RmShResultView passed
 * to the constructor. Each method builds a JsonObject of parameters and posts its string form to a
 * named service through NetworkHelperUtil.queryKLCWApi. Each reply is parsed with a Gson TypeToken
 * into an XEntity wrapper and checked for code 0. The only state kept between calls is the page
 * counter, which the content-search requests share. Following and liking send the user to login
 * instead of sending a request when no one is signed in.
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
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.SearchContentData
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.search.bean.SearchUserResultEntity
import com.draterio.app.recommend.search.result.view.RmShResultView
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.recommend.entity.RecommendItemEntity

import java.util.ArrayList

class SearchResultCollectionPst constructor(var mRmShResultView: RmShResultView) {

    /**
     * Page sent with the next content search. Trace: a refresh sets 1, a load-more sets 2, a
     * failed load-more drops back to 1, and the following load-more asks for 2 again.
     */
    private var mPageNumber = 1

    /**
     * 请求搜索结果列表的数据
     */
    fun getAttentionListData(isRefresh: Boolean, content: String) {

        // A refresh restarts at page 1, and any other call moves to the next page before the
        // request is sent. The counter is rolled back on a transport failure, so the next
        // load-more asks for the same page again; it is not rolled back on an empty result.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        // page_num and page_size go out as strings. login_code is always added, while user_code
        // and access_token are added only for a signed-in member.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("keyword", content)
            jsonObject.addProperty("page_num", mPageNumber.toString())
            jsonObject.addProperty("login_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("page_size", "10")
            if (MemberInfoUtil.isLogin()) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi(
                "xdl.app.content.search",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // XEntity<SearchContentData>, so JsonConvertUtils can build the nested
                        // data instead of a raw map.
                        val listEntityType =
                                object : TypeToken<XEntity<SearchContentData>>() {}.type
                        try {
                            val jsonToList: XEntity<SearchContentData> =
                                    JsonConvertUtils.jsonToObject(str, listEntityType) as XEntity<SearchContentData>
                            // Data reaches the view only when code is 0 and records is non-null
                            // and non-empty. A non-zero code, null records or an empty page all
                            // fall through to the null call below, with the same isRefresh flag.
                            if (jsonToList.code == 0) {
                                val records: List<AttentionItemEntity>? = jsonToList.data.records
                                if (records != null) {
                                    if (!records.isEmpty()) {
                                        mRmShResultView.returnAttentionList(jsonToList.data,  isRefresh)
                                        return
                                    }
                                }
                            }
                            mRmShResultView.returnAttentionList(null,  isRefresh)
                        } catch (e: Exception) {
                            // A parse or cast error while reading the reply is reported the same
                            // way as an empty result, with null data.
                            mRmShResultView.returnAttentionList(null , isRefresh)
                       }
                    }

                    // netComplete is issued from onFinally, not from onSuccess or onFailed.
                    override fun onFinally(result: CCResult) {
                        mRmShResultView.netComplete()
                    }

                    override fun onFailed(result: CCResult) {
                        if (!isRefresh) {
                            mPageNumber--
                        }
                        // The view gets the raw CCResult of the failed call.
                        mRmShResultView.reListDadaErr(result)
                    }
                })
    }

    /**
     * 删除指定的上传数据
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        // With a null item the method returns before any request, so neither returnDeleteState nor
        // netComplete is called.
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
        // The same itemEntity is handed back with the outcome: code 0 gives true and any other
        // code gives false. onFailed is empty, so a transport failure produces only the
        // netComplete from onFinally.
        NetworkHelperUtil.queryKLCWApi(
                "com.xdl.cn.service.ContentServiceForApp.deleteContentByCode",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val listEntityType = object : TypeToken<XEntity<Int>>() {}.type
                        val jsonToList: XEntity<Int> =
                                JsonConvertUtils.jsonToObject(str, listEntityType) as XEntity<Int>
                        if (jsonToList.code == 0) {
                            mRmShResultView.returnDeleteState(itemEntity, true)
                        } else {
                            mRmShResultView.returnDeleteState(itemEntity, false)
                        }
                    }

                    override fun onFailed(rawResult: CCResult) {
                    }

                    override fun onFinally(rawResult: CCResult) {
                        mRmShResultView.netComplete()
                    }
                })
    }

    /**
     * 用户关注
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder) {
        // Without a login the user is sent to the login screen and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            //跳转登录
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {

            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            // The followed user's code is read through the nullable user_info, so a missing
            // user_info puts a null value here.
            jsonObject.addProperty("concerned_users_code", item.user_info?.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The service is picked from the item's current state: is_follow equal to "1" cancels the
        // follow, and any other value, null included, adds one.
        NetworkHelperUtil.queryKLCWApi(if (item.is_follow == "1") "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val listEntityType = object : TypeToken<XEntity<Int>>() {}.type
                        val jsonToList: XEntity<Int> =
                                JsonConvertUtils.jsonToObject(str, listEntityType) as XEntity<Int>

                        // Either of these two codes makes the view update the follow state through
                        // the holder. Other codes and failures produce no callback, and is_follow
                        // is not changed here.
                        if (jsonToList.code == 0 || jsonToList.code == 40000002) {
                            mRmShResultView.returnUserConcernState(item, helper)
                        }

                    }

                    override fun onFailed(rawResult: CCResult) {
                    }

                    override fun onFinally(rawResult: CCResult) {
                    }
                })
    }

    /**
     * 分享内容
     */
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int, channel: String) {
        // The share record is posted first and the share UI opens at once, without waiting for
        // that reply.
        saveActivityShare( activity, itemEntity);
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    /**
     * 保存分享
     */
    private fun saveActivityShare(context: Context, itemEntity: VideoContentEntity?) {
        val jsonObject = JsonObject()
        try {
            // A null itemEntity throws here, inside the try. The stack trace is printed and the
            // request is still sent, without code.
            jsonObject.addProperty("code", itemEntity!!.content_code)
            val memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
            // user_code is only added for a non-empty member id, so a share from a visitor carries
            // only the device id.
            if (!memberUsrNumId.isNullOrEmpty()) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
                "com.xdl.cn.appservice.AppContentActivityService.saveActivityShare",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val listEntityType = object : TypeToken<XEntity<ArrayList<RecommendItemEntity>>>() {}.type
                        val jsonToList: XEntity<ArrayList<RecommendItemEntity>> =
                                JsonConvertUtils.jsonToObject(str, listEntityType) as XEntity<ArrayList<RecommendItemEntity>>
                        if (jsonToList.code == 0) {
                            // shares is held as a string, so it is parsed, increased and written
                            // back, for example "12" becomes "13". Only this local item is
                            // changed, and the view is not notified.
                            itemEntity!!.shares = (itemEntity!!.shares.toInt() + 1).toString()
                        }
                    }

                    override fun onFailed(rawResult: CCResult) {

                    }

                    override fun onFinally(rawResult: CCResult) {
                    }
                })
    }


    /**
     * 点喜欢
     */
    fun saveActivityLike(context: Context, helper: AttentionViewHolder, item: VideoContentEntity) {

        // The login check here rests on a non-empty token, not on isLogin as in actionUserConcern.
        // A null or empty token sends the user to login.
        val memberToken = MemberInfoUtil.getMemberToken()
        if (memberToken==null||memberToken.isEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token",MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("code", item.content_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
                "xdl.app.content.activityLike.save",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val listEntityType = object : TypeToken<XEntity<Int>>() {}.type
                        val jsonToList: XEntity<Int> =
                                JsonConvertUtils.jsonToObject(str, listEntityType) as XEntity<Int>
                        // Only code 0 calls returnLikeState with the holder and item. Other codes
                        // and failures leave the view unchanged.
                        if (jsonToList.code == 0) {
                            mRmShResultView.returnLikeState(helper, item)
                        }
                    }

                    override fun onFailed(rawResult: CCResult) {
                    }

                    override fun onFinally(rawResult: CCResult) {
                    }
                })
    }


    /**
     * 搜索用户信息
     */
    fun getUserInfo(
            user_name: String
    ) {
        // User search always asks for the first page of 5 results, so repeated calls with the same
        // name return the same page.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("login_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("page_size", "5")
            jsonObject.addProperty("page_num", "1")
            jsonObject.addProperty("user_name", user_name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.appservice.AppContentService.searchUserInfo",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    Log.e("lcc","str=$str")
                    val cmsEvaluate =
                        object : TypeToken<XEntity<SearchUserResultEntity>>() {}.type
                    val jsonToList: XEntity<SearchUserResultEntity> =
                        JsonConvertUtils.jsonToObject(str, cmsEvaluate) as XEntity<SearchUserResultEntity>
                    // Code 0 passes data.list, which may itself be null, and any other code passes
                    // null. onFailed only logs, so a transport failure leaves the view without a
                    // callback.
                    if (jsonToList.code == 0) {
                        mRmShResultView.returnAttentionUserList(jsonToList.data.list)
                    } else mRmShResultView.returnAttentionUserList(null)

                }

                override fun onFinally(rawResult: CCResult) {
                }

                override fun onFailed(rawResult: CCResult) {
                    Log.e("lcc","CCResult=$rawResult")
                }
            })
    }
}

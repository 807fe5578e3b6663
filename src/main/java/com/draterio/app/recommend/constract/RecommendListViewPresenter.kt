/*
 * Presenter for the recommendation and attention list screen. Each method builds a Gson JSON body,
 * sends it by POST through NetworkHelperUtil.queryKLCWApi, parses the reply with a TypeToken
 * through JsonConvertUtils, and reports to the RecommendListView given in the constructor. Loading
 * the attention list takes two chained requests: getAttentionListData fetches a page, then
 * getFindUserCountData fetches like, share and comment counts for that page's items and merges
 * them into the same AttentionData before the view gets it. The action methods each send one
 * request, and several of them route logged-out users to the login screen instead. Apart from the
 * view reference, the class keeps no state.
 */
package com.draterio.app.recommend.constract

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.adverist.AdResResult
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.RecommendListView
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.RmContentNum
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import org.json.JSONException
import org.json.JSONObject

/**
 * The view passed in is the only field, and every result goes back through its callbacks.
 */
class RecommendListViewPresenter(var mRecommendListView: RecommendListView){
    /**
     * 推荐=关注列表
     * @param isRefresh
     */
    fun getAttentionListData(isRefresh: Boolean) {
        // The body always carries device_code. A logged-in user adds the member number and token
        // with login_status "2"; otherwise login_status is "1".
        val mJsonObject = JsonObject()
        try {
            mJsonObject.addProperty("device_code", LwJumpUtil.getDeviceId())
            if (MemberInfoUtil.isLogin()) {
                mJsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                mJsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
                mJsonObject.addProperty("login_status", "2")
            } else {
                mJsonObject.addProperty("login_status", "1")
            }
        } catch (e: Exception) {
            // If building the body throws, the request still goes out with whatever properties
            // were already added.
            e.printStackTrace()
        }
        // A successful page is never handed to the view directly from here. A non-empty list goes
        // on to the count request, which is what finally calls returnAttentionList.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.recommend", mJsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, data: String) {
                val modelType = object : TypeToken<XEntity<AttentionData>?>() {}.type
                try {
                    val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<AttentionData>
                    // isNullOrEmpty already covers the null case. A non-zero code or an empty list
                    // reports a null list with the last-page flag true, so paging stops.
                    if (mEntity.code == 0 && mEntity.data.list != null && !mEntity.data.list.isNullOrEmpty()) {
                        // If last_page is missing, the !! throws here, the catch below handles it,
                        // and the view gets a null list marked as the last page.
                        getFindUserCountData(mEntity.data, isRefresh, mEntity.data.last_page!!)

                    } else {
                        mRecommendListView.returnAttentionList(null, isRefresh, true)
                    }
                } catch (e: Exception) {
                    // Any parse or cast failure ends the same way as an empty page: a null list
                    // with last page set to true.
                    mRecommendListView.returnAttentionList(null, isRefresh, true)
                }
            }

            override fun onFailed(result: CCResult) {
                // A transport failure goes to reListDadaErr rather than to returnAttentionList.
                mRecommendListView.reListDadaErr(result)
            }

            override fun onFinally(result: CCResult) {
                // netComplete fires when this first request finishes. The count request started
                // from onSuccess has an empty finally step of its own.
                mRecommendListView.netComplete()
            }
        })
    }

    /**
     * 加载广告轮播数据
     */
    @Throws(JSONException::class)
    fun loadBannerData() {
        // The banner body carries only a fixed advertisement user code.
        var mJsonObject = JSONObject()
        mJsonObject.put("advertisement_user_code", "800021")
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", mJsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, data: String) {
                val modelType = object : TypeToken<com.draterio.app.baseresource.XEntity<ArrayList<AdResResult>>?>() {}.type
                // This parse is not inside a try, so a malformed reply throws out of onSuccess.
                // The wrapper type here is the baseresource XEntity.
                val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as com.draterio.app.baseresource.XEntity<ArrayList<AdResResult>>
                // An empty list or a non-zero code leaves the view untouched, and failure and
                // finally do nothing, so the banner keeps whatever it already showed.
                if (mEntity.code == 0 && mEntity.data != null && mEntity.data.size != 0) {
                    mRecommendListView.returnBannerData(mEntity.data)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * 列表查询评论，点赞，分享数
     * @param attentionData
     * @param isRefresh
     * @param isLastPage
     */
    fun getFindUserCountData(attentionData: AttentionData, isRefresh: Boolean, isLastPage: Boolean) {
        // The body has login_user plus one object per list item that holds only its content_code.
        // For example, a page of 3 items sends an array of 3 objects, each with one content_code.
        val mJsonObject = JsonObject()
        try {
            mJsonObject.addProperty("login_user", MemberInfoUtil.getMemberUsrNumId())
            val mByJsonArray = JsonArray()
            // A null or empty list still sends an empty app_user_count_data_vos array.
            if (attentionData.list != null && attentionData.list!!.isNotEmpty()) {
                for (entity in attentionData.list!!) {
                    val mJsonObject3 = JsonObject()
                    mJsonObject3.addProperty("content_code", entity.content_code)
                    mByJsonArray.add(mJsonObject3)
                }
            }
            mJsonObject.add("app_user_count_data_vos", mByJsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppHomeRecommendationService.findUserCountData", mJsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, data: String) {
                val modelType = object : TypeToken<XEntity<List<RmContentNum?>?>?>() {}.type
                val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<List<RmContentNum>>
                // If the count call returns a non-zero code or no counts, the page is passed on
                // unchanged with the same last-page flag, so the list is still shown.
                if (mEntity.code == 0 && mEntity.data.isNotEmpty()) {
                    val mRealData = changeData(mEntity.data, attentionData)
                    // isLastPage is the last_page value from the first response, carried through
                    // unchanged.
                    mRecommendListView.returnAttentionList(mRealData, isRefresh, isLastPage)
                } else {
                    mRecommendListView.returnAttentionList(attentionData, isRefresh, isLastPage)
                }
            }

            override fun onFailed(result: CCResult) {
                // On transport failure of the count step, the view gets an error and the already
                // fetched page is not delivered.
                mRecommendListView.reListDadaErr(result)
            }

            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * 改变数据的点赞、评论、分享数量
     */
    private fun changeData(data: List<RmContentNum>, attentionData: AttentionData): AttentionData {
        // Items are matched to counts by content_code and updated in place, and the same object is
        // returned. An item with no match keeps its original values. If a content_code appears
        // twice in data, the later entry wins. The !! relies on the only caller having seen a
        // non-empty list.
        for (mItem in attentionData.list!!) {
            for (rmContentNum in data) {
                if (TextUtils.equals(rmContentNum.content_code, mItem.content_code)) {
                    mItem.is_like = rmContentNum.is_like
                    mItem.likes = rmContentNum.likes
                    mItem.shares = rmContentNum.shares
                    mItem.comments = rmContentNum.comments
                }
            }
        }
        return attentionData
    }

    /**
     * 用户关注
     */
    fun actionUserConcernList(context: Context, item: UserInfo?, helper: BaseViewHolder?) {
        // A null item does nothing.
        if (item == null) {
            return
        }
        if (MemberInfoUtil.isLogin()) {
            val mJsonObject = JsonObject()
            try {
                mJsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
                mJsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                mJsonObject.addProperty("concerned_users_code", item.user_code)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The current is_attention flag picks the endpoint: true sends cancel and false sends
            // add. The view is told only when the reply code is 0, and failures are silent.
            val url = if (item.is_attention) "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add"
            NetworkHelperUtil.queryKLCWApi(url, mJsonObject.toString(), "post", object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, data: String) {
                    val modelType = object : TypeToken<XEntity<Int?>?>() {}.type
                    val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<Int>
                    if (mEntity.code == 0) {
                        mRecommendListView.returnListConcernState(item, helper)
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
        } else {
            // Logged-out users go to login and no request is sent.
            UserActionUtils.goLogin(context)
        }
    }

    /**
     * 删除
     * @param itemEntity
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        // A null entity does nothing.
        if (itemEntity == null) {
            return
        }
        // The body carries both resource_code and content_code along with the member number and
        // token. This method makes no login check.
        val mJsonObject = JsonObject()
        try {
            mJsonObject.addProperty("resource_code", itemEntity.resource_code)
            mJsonObject.addProperty("content_code", itemEntity.content_code)
            mJsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            mJsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode", mJsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, data: String) {
                val modelType = object : TypeToken<XEntity<Int?>?>() {}.type
                val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<Int>
                // The reply code becomes a true or false result for the view. A transport failure
                // reports nothing.
                if (mEntity.code == 0) {
                    mRecommendListView.returnDeleteState(itemEntity, true)
                } else {
                    mRecommendListView.returnDeleteState(itemEntity, false)
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * 用户关注
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder?) {
        if (MemberInfoUtil.isLogin()) {
            val mJsonObject = JsonObject()
            try {
                mJsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
                mJsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                // If user_info is null, the safe call passes null, and Gson stores a JSON null for
                // concerned_users_code.
                mJsonObject.addProperty("concerned_users_code", item.user_info?.user_code)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // is_follow is a string, and only exactly "1" counts as followed. Any other value,
            // including null, sends add.
            val url = if (item.is_follow == "1") "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add"
            NetworkHelperUtil.queryKLCWApi(url, mJsonObject.toString(), "post", object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, data: String) {
                    val modelType = object : TypeToken<XEntity<Int?>?>() {}.type
                    val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<Int>
                    // Code 40000002 is treated like success: the server message is shown as a
                    // toast, and the view still updates the follow state.
                    if (mEntity.code == 0 || mEntity.code == 40000002) {
                        if (mEntity.code == 40000002) {
                            BLToast.showToast(context, mEntity.message)
                        }
                        mRecommendListView.returnUserConcernState(item, helper)
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
        } else {
            UserActionUtils.goLogin(context)
        }
    }

    /**
     * 去分享
     * @param activity
     * @param itemEntity
     */
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int, channel: String) {
        // The share is recorded before the share UI opens, whether or not the user completes the
        // share.
        saveActivityShare(activity, itemEntity)
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    /**
     * 分享次数记录
     */
    private fun saveActivityShare(context: Context?, itemEntity: VideoContentEntity?) {
        val mJsonObject = JsonObject()
        try {
            // A null entity makes the !! throw, the catch handles it, and the request goes out
            // with an empty body.
            mJsonObject.addProperty("code", itemEntity!!.content_code)
            // user_code is left out when the member number is null or empty, so a logged-out share
            // carries only the content code, device and type.
            if (MemberInfoUtil.getMemberUsrNumId() != null && !MemberInfoUtil.getMemberUsrNumId().isEmpty()) {
                mJsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            mJsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            mJsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare", mJsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, data: String) {
                val modelType = object : TypeToken<XEntity<ArrayList<RecommendItemEntity?>?>?>() {}.type
                val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<ArrayList<RecommendItemEntity>>
                // The reply is parsed as a list type, but only its code is read.
                if (mEntity.code == 0) {
                    // The local count is bumped only after the server accepts. A null item or a
                    // null or non-numeric shares value leaves the count as it is.
                    val shareCount = itemEntity?.shares?.toIntOrNull()
                    if (itemEntity != null && shareCount != null) {
                        itemEntity.shares = (shareCount + 1).toString()
                    }
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * 点赞
     * @param context
     * @param item
     * @param helper
     */
    fun saveActivityLike(context: Context, helper: AttentionViewHolder?, item: VideoContentEntity) {
        // Login here is judged by a null or empty token, while saveActivityLike2 uses isLogin.
        if (MemberInfoUtil.getMemberToken() == null || MemberInfoUtil.getMemberToken().isEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("code", item.content_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, data: String) {
                val modelType = object : TypeToken<XEntity<Int?>?>() {}.type
                val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<Int>
                // The presenter changes no like flag or count itself. Only returnLikeState,
                // reached on code 0, reflects the like.
                if (mEntity.code == 0) {
                    mRecommendListView.returnLikeState(helper, item)
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * 点赞
     * @param context
     * @param item
     * @param holder
     */
    fun saveActivityLike2(context: Context, item: VideoContentEntity, holder: BaseViewHolder) {
        // Sends the same request as saveActivityLike. It differs in the login check, the holder
        // type and the view callback, returnLikeState2.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("code", item.content_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, data: String) {
                val modelType = object : TypeToken<XEntity<Int?>?>() {}.type
                val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<Int>
                if (mEntity.code == 0) {
                    mRecommendListView.returnLikeState2(item, holder)
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }
    /**
     * 屏蔽内容
     */
    fun shieldContent(context: Context, item: VideoContentEntity, holder: BaseViewHolder) {
        val mJsonObject = JsonObject()
        try {
            // Logged-out users send the device id as user_code, so shielding works without login.
            if (!MemberInfoUtil.isLogin()) {
                mJsonObject.addProperty("user_code", LwJumpUtil.getDeviceId())
            } else {
                mJsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            mJsonObject.addProperty("code", item.content_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Logs the request body, and below it the raw reply, at error level under the tag "xp".
        Log.e("xp", "------参数-----$mJsonObject")
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppHomeRecommendationService.insertShieldContentData", mJsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, data: String) {
                Log.e("xp", "------结果-----$data")
                val modelType = object : TypeToken<XEntity<String?>?>() {}.type
                val mEntity = JsonConvertUtils.jsonToObject(data, modelType) as XEntity<String>
                // Only code 0 reaches returnShield. Other codes and transport failures leave the
                // item as it is.
                if (mEntity.code == 0) {
                    mRecommendListView.returnShield(item, holder)
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }
}

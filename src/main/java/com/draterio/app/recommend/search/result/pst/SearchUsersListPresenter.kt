/*
 * Sends the user search and the follow or unfollow requests through
 * NetworkHelperUtil.queryKLCWApi, each with a JSON body holding the member token and id. Replies
 * are parsed with Gson into XEntity wrappers and reported to the SearchUserListView given to the
 * constructor. mPageNumber is shared state across calls to getRecommendFriend: a refresh resets
 * it, a load-more advances it, and a failed load-more rolls it back. Opening a user's page goes
 * through a CC component call rather than a network request.
 */
package com.draterio.app.recommend.search.result.pst

import android.content.Context
import android.util.Log
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.search.bean.SearchUserResultEntity
import com.draterio.app.recommend.search.result.view.SearchUserListView
import java.lang.reflect.Type

/**
 * 發現朋友 Presenter
 */
class SearchUsersListPresenter(/**
     * 发现朋友 view
     */
    var mDiscoverFriendView: SearchUserListView
) {
    /**
     * Current 1-based page. After a refresh it is 1 and two load-mores make it 3. A third
     * load-more raises it to 4, and if that request fails it returns to 3.
     */
    var mPageNumber = 1

    /**
     * 获取 推荐用户 推荐

     * @param isRefresh 是否是刷新
     * *
     * @param user_name 用户名称like
     */
    fun getRecommendFriend(isRefresh: Boolean, user_name: String?) {
        // The page counter moves before the request is sent and is moved back if a load-more
        // fails; a refresh resets it to 1.
        if (isRefresh) mPageNumber = 1 else ++mPageNumber
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("login_code", MemberInfoUtil.getMemberUsrNumId())
            // page_size goes out as the string "10", while page_num goes out as a JSON number.
            jsonObject.addProperty("page_size", "" + 10)
            jsonObject.addProperty("page_num", mPageNumber)
            jsonObject.addProperty("user_name", user_name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentService.searchUserInfo", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // XEntity<SearchUserResultEntity> instead of an erased type.
                    val type = object : TypeToken<XEntity<SearchUserResultEntity>>() {}.type
                    val entity = jsonToObject<XEntity<SearchUserResultEntity>>(str, type)
                    // A non-zero code reaches the view as a null list, just like a network
                    // failure. Unlike onFailed, though, this path leaves the advanced page counter
                    // as it is.
                    if (entity.code == 0) {
                        mDiscoverFriendView.returnList(entity.data, isRefresh)
                    } else {
                        mDiscoverFriendView.returnList(null, isRefresh)
                    }
                }

                // A network failure logs, restores the page counter for a load-more and passes a
                // null list to the view.
                override fun onFailed(result: CCResult) {
                    Log.e("lcc", "CCResult=" + result)
                    if (!isRefresh) --mPageNumber
                    mDiscoverFriendView.returnList(null, isRefresh)
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }

    /**
     * 关注/取消关注用户
     */
    fun actionUserConcern(userCode: String, isCancel: Boolean) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("concerned_users_code", userCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // isCancel only picks the endpoint. Both endpoints get the same body.
        val path = if (isCancel) "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add"
        NetworkHelperUtil.queryKLCWApi(path, jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val type = object : TypeToken<XEntity<Int>>() {}.type
                val entity = jsonToObject<XEntity<Int>>(str, type)
                // Only a zero code notifies the view, echoing isCancel and userCode. A non-zero
                // code or a network failure produces no callback at all.
                if (entity.code == 0) {
                    mDiscoverFriendView.returnAttentionChange(isCancel, userCode)
                }
            }

            override fun onFailed(result: CCResult) {}

            override fun onFinally(result: CCResult) {}
        })
    }


    /**
     * 点击@name
     */
    fun gotoAtNameUserCenter(context: Context, userCode: String) {
        // An empty userCode returns before the component is called.
        if (userCode.isEmpty()) return
        val jsonObject = JsonObject()
        jsonObject.addProperty("userId", userCode)
        // Asks the "mineComponent" component to run its "getPersonalInfo" action asynchronously,
        // passing the user id wrapped in a JSON string under "param". The call's result is not
        // observed.
        CC.obtainBuilder("mineComponent")
            .setContext(context)
            .setActionName("getPersonalInfo")
            .addParam("param", jsonObject.toString())
            .build()
            .callAsync()
    }

    /**
     * json to object
     *
     * @param json json string
     * *
     * @param type type
     * *
     * @param <T>  T object
     * *
     * @return T type
    </T> */
    fun <T> jsonToObject(json: String, type: Type): T {
        // Builds a new Gson for each call. The caller's Type decides the generic shape of the
        // result.
        return Gson().fromJson(json, type)
    }
}

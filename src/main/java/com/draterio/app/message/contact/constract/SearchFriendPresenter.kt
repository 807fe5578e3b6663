/*
 * Builds JSON request bodies from the signed-in member's token and id plus the caller's input. It
 * posts them through NetworkHelperUtil.queryKLCWApi, parses each reply with Gson into an XEntity
 * wrapper and reports the outcome to the SearchFriendView. Search paging lives in mPageNumber: a
 * refresh resets it to 1, a load-more raises it before the request, and a failed load-more lowers
 * it again. Both searchUser and getUserConcernLists report through returnConcernLists, passing
 * along the caller's isRefresh flag. A follow or unfollow call toggles the item's is_follow in
 * place and hands the same item back.
 */
package com.draterio.app.message.contact.constract

import android.content.Context
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.message.contact.constract.view.SearchFriendView
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.contact.entity.UserEntityData
import com.draterio.app.message.message.entity.XEntity
import java.lang.reflect.Type

/**
 * 搜索好友
 */
class SearchFriendPresenter {

    /**
     * Receives every result this presenter reports, whether a user list, a null for "nothing to
     * show", or an updated UserEntity.
     */
    var mSearchFriendView: SearchFriendView
    /**
     * Page number of the search most recently requested; it starts at 1 and only searchUser
     * changes it.
     */
    var mPageNumber = 1

    constructor(mSearchFriendView: SearchFriendView) {
        this.mSearchFriendView = mSearchFriendView
    }

    /**
     * 搜索好友
     */
    fun searchUser(number: String, isRefresh: Boolean) {
        // Example: a refresh requests page 1 and two load-mores request pages 2 and 3; if page 3
        // fails, onFailed steps back to 2 so the next load-more asks for 3 again.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        var `object` = JsonObject()
        try {
            `object`.addProperty("search_condition", number)
            `object`.addProperty("access_token", MemberInfoUtil.getMemberToken())
            `object`.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            `object`.addProperty("page_size", "10")
            `object`.addProperty("page_num", mPageNumber)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // In onSuccess, an unparsable reply, a non-zero code and a null data all reach the view as
        // null; unlike onFailed, none of them undo the page increment.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppUsrConcernService.searchUser", `object`.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson can build
                // UserEntityData inside XEntity instead of a raw map.
                val type: Type = object : TypeToken<XEntity<UserEntityData>>() {
                }.type
                val entity: XEntity<UserEntityData>? = jsonToObject(response, type)
                // Gson returns null for an empty reply body, so this check can be reached.
                if (entity == null) {
                    mSearchFriendView.returnConcernLists(null, isRefresh)
                    return
                }
                if (entity.code == 0) {
                    if (entity.data == null) {
                        mSearchFriendView.returnConcernLists(null, isRefresh)
                        return
                    }
                    mSearchFriendView.returnConcernLists(entity.data!!, isRefresh)

                } else {
                    mSearchFriendView.returnConcernLists(null, isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                // Only a load-more moved the page forward, so only a load-more steps it back.
                if (!isRefresh) {
                    mPageNumber--
                }
                mSearchFriendView.returnConcernLists(null, isRefresh)
            }
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * 好友关注或者取消关注
     *
     */
    fun actionUserConcern(item: UserEntity, isCancel: Boolean) {
        var `object` = JsonObject()
        try {
            `object`.addProperty("access_token", MemberInfoUtil.getMemberToken())
            `object`.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            `object`.addProperty("concerned_users_code", item.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // isCancel only picks the endpoint; both requests carry the same body, naming the target
        // through concerned_users_code.
        NetworkHelperUtil.queryKLCWApi(if (isCancel) "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add", `object`.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                val type: Type = object : TypeToken<XEntity<Int>>() {
                }.type
                val entity: XEntity<Int>? = jsonToObject(response, type)
                // On code 0 the flag is toggled rather than set from isCancel: "1" becomes "0",
                // and any other value becomes "1". Because the item is changed in place, any list
                // holding it sees the new value before the view is told.
                if (entity!!.code == 0) {
                    if (item.is_follow == "1") {
                        item.is_follow = "0"
                    } else {
                        item.is_follow = "1"
                    }
                    mSearchFriendView.returnUserConcernState(item)
                }
            }

            // A failed follow or unfollow leaves the item unchanged and does not notify the view.
            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }
    /**
     * 对于json的解析和封装成相应的model
     */
    fun <T> jsonToObject(json: String, type: Type): T {
        val gson = Gson()
        return gson.fromJson(json, type)
    }

    /**
     * 进入他的个人中心
     */
    fun gotoAtNameUserCenter(context: Context, userCode: String) {
        // An empty userCode opens nothing.
        if (userCode.isEmpty()) return
        val object1 = JsonObject()
        // The user id travels as a JSON string under "param" to the getPersonalInfo action of
        // mineComponent.
        object1.addProperty("userId", userCode)
        CC.obtainBuilder("mineComponent")
                .setContext(context)
                .setActionName("getPersonalInfo")
                .addParam("param", object1.toString())
                .build()
                .callAsync()
    }

    /**
     * 获取关注列表
     */
    fun getUserConcernLists(member: String, isRefresh: Boolean) {
        // Asks for page 1 with up to 1000 entries so the whole list comes in one request;
        // isRefresh is not used for paging and is only passed on to the view.
        var `object` = JsonObject()
        try {
            `object`.addProperty("page_size", "1000")
            `object`.addProperty("page_num", "1")
            `object`.addProperty("access_token", MemberInfoUtil.getMemberToken())
            `object`.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            `object`.addProperty("login_code", MemberInfoUtil.getMemberUsrNumId())
            // The number filter is sent only when member is non-empty, so an empty string fetches
            // the unfiltered list.
            if (member.isNotEmpty()){
                `object`.addProperty("number", member)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppUsrConcernService.getUserConcernLists", `object`.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                val type: Type = object : TypeToken<XEntity<UserEntityData>>() {
                }.type
                val entity: XEntity<UserEntityData>? = jsonToObject(response, type)
                if (entity!!.code == 0) {
                    mSearchFriendView.returnConcernLists(entity.data!!, isRefresh)

                } else {
                    mSearchFriendView.returnConcernLists(null, isRefresh)
                }

            }

            // A failure reports null; there is no page state to undo here.
            override fun onFailed(result: CCResult) {
                mSearchFriendView.returnConcernLists(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {}
        })
    }
}

/*
 * Fetches the users who have a mutual-concern relation with the signed-in member, optionally
 * filtered by search text, and hands the resulting list to SearchHadFriendView. Each call sends a
 * single request for page 1 with up to 1000 entries, so no paging state is kept between calls. A
 * non-zero code and a network failure both reach the view as null, while a success passes only the
 * list inside the reply's data.
 */
package com.draterio.app.message.contact.constract

import android.text.TextUtils
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.message.contact.constract.view.SearchHadFriendView
import com.draterio.app.message.contact.entity.UserEntityData
import com.draterio.app.message.message.entity.XEntity
import java.lang.reflect.Type

class SearchHadFriendPresenter {
    /**
     * Receives the list, or null when the request fails or the reply code is non-zero.
     */
    var mSearchHadFriendView: SearchHadFriendView

    constructor(mSearchHadFriendView: SearchHadFriendView){
        this.mSearchHadFriendView = mSearchHadFriendView
    }

    /**
     * 获取互相关注
     */
    fun getUserConcernLists(member: String?) {
        val `object` = JsonObject()
        try {
            `object`.addProperty("page_size", "1000")
            `object`.addProperty("page_num", "1")
            // This flag narrows the getUserConcernLists endpoint that SearchFriendPresenter also
            // calls to mutual relations only.
            `object`.addProperty("is_mutual_concerned", "1")
            `object`.addProperty("access_token", MemberInfoUtil.getMemberToken())
            `object`.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            `object`.addProperty("login_code", MemberInfoUtil.getMemberUsrNumId())
            // TextUtils.isEmpty treats null and "" alike, so in either case no search_condition is
            // sent and the list is unfiltered.
            if (!TextUtils.isEmpty(member)) {
                `object`.addProperty("search_condition", member)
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
                    // Only data's list is handed on, whereas SearchFriendPresenter passes the
                    // whole UserEntityData.
                    mSearchHadFriendView.returnConcernLists(entity.data!!.list)
                } else {
                    mSearchHadFriendView.returnConcernLists(null)
                }
            }

            override fun onFailed(result: CCResult) {
                mSearchHadFriendView.returnConcernLists(null)
            }

            override fun onFinally(result: CCResult) {}
        })
    }
    /**
     * Parses with a new Gson each time; the Type argument must describe the T the caller assigns
     * the result to.
     */
    fun <T> jsonToObject(json: String, type: Type): T {
        val gson = Gson()
        return gson.fromJson(json, type)
    }
}

/*
 * Loads recommended friends page by page, follows or unfollows a user, and opens a user's profile,
 * reporting each result to a DiscoverFriendView. mPageNumber is the only state kept across calls.
 * A refresh resets it to 1, and each load-more raises it by one before the request is sent.
 * jsonToObject parses each reply into an XEntity wrapper, where code 0 marks success.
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
import com.draterio.app.message.contact.constract.view.DiscoverFriendView
import com.draterio.app.message.contact.entity.DisContractEntity
import com.draterio.app.message.message.entity.XEntity

import java.lang.reflect.Type

class DiscoverFriendPresenter {

    var mDiscoverFriendView:DiscoverFriendView
    /**
     * Page number of the latest recommend request; starts at 1.
     */
    var mPageNumber = 1
    constructor(mDiscoverFriendView: DiscoverFriendView) {
        this.mDiscoverFriendView = mDiscoverFriendView
    }

    public fun getRecommendFriend(isRefresh:Boolean){

        if (isRefresh){
            mPageNumber = 1
        }else{
            // The page is advanced before the request is sent, and it is rolled back if the
            // request fails on the network.
            mPageNumber = mPageNumber + 1
        }
        // requestedPage remembers which page this call asked for, so its failure callback rolls
        // back only its own step.
        val requestedPage = mPageNumber

        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("page_size", "10")
            // page_num is added as a number, while page_size and is_page are strings.
            jsonObject.addProperty("page_num", mPageNumber)
            jsonObject.addProperty("is_page", "1")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        var service =  "com.xdl.cn.service.ContentServiceForApp.packageRecommendFriend"

        NetworkHelperUtil.queryKLCWApi(service, jsonObject.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, body: String) {
                var type = object : TypeToken<XEntity<DisContractEntity>>() {}.type
                var disEntity = jsonToObject<XEntity<DisContractEntity>>(body, type)
                if (disEntity.code == 0) {
                    // isRefresh is handed back with the data; a non-zero code gives null but keeps
                    // the advanced page number.
                    mDiscoverFriendView.returnList(disEntity.data,isRefresh)
                }else{
                    mDiscoverFriendView.returnList(null,isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                // Example: with page 2 loaded, a load-more asks for page 3 and fails, so
                // mPageNumber returns to 2 and the next load-more asks for 3 again. If a refresh
                // has set it to 1 in the meantime, 1 != 3 and nothing changes. A refresh is never
                // rolled back.
                if (!isRefresh && mPageNumber == requestedPage) mPageNumber = requestedPage - 1
            }
            override fun onFinally(result: CCResult) {    }
        })
    }


  public  fun  actionUserConcern( userCode:String, isCancel:Boolean){

        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("concerned_users_code", userCode)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        var service =  "xdl.app.usrConcern.add"
        // isCancel picks the cancel endpoint instead of add; the body is the same.
        if (isCancel){
            service =  "xdl.app.usrConcern.cancel"
        }
        NetworkHelperUtil.queryKLCWApi(service, jsonObject.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, body: String) {
                var type = object : TypeToken<XEntity<Int>>() {}.type
                var disEntity = jsonToObject<XEntity<Int>>(body, type)
                if (disEntity.code== 0) {
                    // Only code 0 reaches the view, passing isCancel and userCode to say which
                    // user changed and how.
                    mDiscoverFriendView.returnAttentionChange(isCancel,userCode)
                }
            }

            override fun onFailed(result: CCResult) {  }
            override fun onFinally(result: CCResult) {    }
        })
    }

    fun <T> jsonToObject(json: String, type: Type): T {

        var gs  = Gson()
        return gs.fromJson(json,type)
    }
    fun gotoAtNameUserCenter( context: Context, userCode: String) {
        // An empty userCode returns without any component call.
        if (userCode.length == 0){
            return
        }

        var jsonObject = JsonObject()
        jsonObject.addProperty("userId",userCode)
        // Asynchronous call to mineComponent's getPersonalInfo with {"userId": userCode}; no
        // result callback is given.
        CC.obtainBuilder("mineComponent")
                .setContext(context).setActionName("getPersonalInfo")
                .addParam("param",jsonObject.toString())
                .build()
                .callAsync()
    }
}

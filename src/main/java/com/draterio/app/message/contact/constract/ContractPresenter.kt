/*
 * Fetches the signed-in member's mutual-follow list, optionally filtered by a search text, and
 * hands it to a ContractView. The request goes out as a POST through
 * NetworkHelperUtil.queryKLCWApi, and jsonToObject parses the reply into XEntity<UserEntityData>.
 * Both success and failure end in a returnConcernLists call, with null standing for any
 * non-success.
 */
package com.draterio.app.message.contact.constract

import android.text.TextUtils
import android.util.Log

import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.message.contact.constract.view.ContractView
import com.draterio.app.message.contact.entity.UserEntityData
import com.draterio.app.message.message.entity.XEntity

import java.lang.reflect.Type

class ContractPresenter {

    var mContractView:ContractView

    constructor( mContractView: ContractView){
        this.mContractView = mContractView
    }

    public fun getUserConcernLists( member:String?){

        var jsonObject = JsonObject()
        try {
            // Asks for page 1 with 1000 entries, so the list is fetched in a single request; the
            // numbers are sent as strings.
            jsonObject.addProperty("page_size", "1000")
            jsonObject.addProperty("page_num", "1")
            jsonObject.addProperty("is_mutual_concerned", "1")
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            // The member's id is sent both as user_code and as login_code.
            jsonObject.addProperty("login_code", MemberInfoUtil.getMemberUsrNumId())

            // A null or empty member sends no search_condition, so the whole list is requested.
            if (!TextUtils.isEmpty(member)){
                jsonObject.addProperty("search_condition",member)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        var service =  "com.xdl.cn.appservice.AppUsrConcernService.getUserConcernLists"
        NetworkHelperUtil.queryKLCWApi(service, jsonObject.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, body: String) {


                Log.e("lcc", "联系人=" + body)

                var type = object : TypeToken<XEntity<UserEntityData>>() {}.type
                var userEntity = jsonToObject<XEntity<UserEntityData>>(body, type)
                // A code of 0 with data passes data.list; a null data or any other code passes
                // null.
                if (userEntity.code == 0){
                    if (userEntity.data != null){
                        mContractView.returnConcernLists(userEntity.data!!.list)
                    }else{
                        mContractView.returnConcernLists(null)
                    }
                }else{
                    mContractView.returnConcernLists(null)
                }
            }

            override fun onFailed(result: CCResult) {
                mContractView.returnConcernLists(null)
            }

            override fun onFinally(result: CCResult) {    }
        })
    }

    /**
     * Same Gson helper as in the other presenters; the TypeToken above keeps the generic type for
     * it.
     */
    fun <T> jsonToObject(json: String, type: Type): T {

        var gs  = Gson()
        return gs.fromJson(json,type)
    }
}

/*
 * Sends the phone address book and follow/unfollow requests to the backend, reports the results to
 * a ContractFriendsView, and opens a user's profile through a component call. Each request body is
 * built as JSON and sent as a POST through NetworkHelperUtil.queryKLCWApi. jsonToObject parses
 * each response into an XEntity wrapper, where code 0 marks success. Results reach the view only
 * from onSuccess, because the failure callbacks are empty.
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
import com.draterio.app.message.contact.constract.view.ContractFriendsView
import com.draterio.app.message.contact.entity.ContractEntity
import com.draterio.app.message.contact.entity.MyContacts
import com.draterio.app.message.message.entity.XEntity

import java.lang.reflect.Type

import org.json.JSONArray
import org.json.JSONObject

class ContractFriendPresenter {

    var mContractFriendsView: ContractFriendsView
    constructor(mContractFriendsView: ContractFriendsView) {
        this.mContractFriendsView = mContractFriendsView
    }

    /**
     * Posts {"book_info": [{"mobile", "user_name"}...], "usr_num_id"}, built from mList in order;
     * an empty list sends an empty array.
     */
    public fun getDataList(mList:ArrayList<MyContacts>){
        var jsonObject = JSONObject()
        try {
            var jsonArray = JSONArray()
            for(i in 0 until mList.size){
                var jsonObj = JSONObject()
                jsonObj.put("mobile",mList.get(i).mobile)
                jsonObj.put("user_name",mList.get(i).user_name)
                jsonArray.put(jsonObj)
            }
            jsonObject.put("book_info",jsonArray)
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())

        } catch (e: Exception) {
            // If a put fails, the partly built object is still sent.
            e.printStackTrace()
        }

        var service =  "com.xdl.cn.service.ContentServiceForApp.packageImportAddressBookFriend"
        NetworkHelperUtil.queryKLCWApi(service, jsonObject.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess( rawResult: CCResult, body: String ) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // XEntity<ContractEntity> instead of an erased wrapper.
                var type = object : TypeToken<XEntity<ContractEntity>>(){}.type
                var listEntity = jsonToObject<XEntity<ContractEntity>>(body,type)
                if (listEntity.code == 0){
                    // A code of 0 with no data is reported as null too.
                    if (!listEntity.data?.list.isNullOrEmpty()){
                        mContractFriendsView.returnContactList(listEntity.data!!.list)
                    }else{
                        mContractFriendsView.returnContactList(null)
                    }
                }else{
                    // A non-zero code also reaches the view as null, so the view cannot tell an
                    // error from an empty result.
                    mContractFriendsView.returnContactList(null)
                }

            }
            override fun onFailed(result: CCResult) {  }
            override fun onFinally(result: CCResult) {    }
        })
    }


    public fun actionUserConcern(userCode:String,isCancel:Boolean){
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("concerned_users_code", userCode)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        var service =  "xdl.app.usrConcern.add"
        // isCancel picks the endpoint; both endpoints take the same body.
        if (isCancel) {
            service =  "xdl.app.usrConcern.cancel"
        }

        NetworkHelperUtil.queryKLCWApi(service, jsonObject.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess( rawResult: CCResult, body: String ) {
                var type = object : TypeToken<XEntity<Int>>(){}.type
                var listEntity = jsonToObject<XEntity<Int>>(body,type)
                if (listEntity.code == 0){
                    // isCancel is passed back so the view knows which action succeeded; a non-zero
                    // code or a failure sends nothing.
                    mContractFriendsView.returnAddConcern(isCancel)
                }

            }
            override fun onFailed(result: CCResult) {  }
            override fun onFinally(result: CCResult) {    }
        })
    }

    /**
     * Returns whatever Gson builds for type, cast unchecked to T; malformed JSON throws from
     * fromJson.
     */
    fun <T> jsonToObject(json: String,type: Type): T {

        var gs  = Gson()
        return gs.fromJson(json,type)
    }
    fun gotoAtNameUserCenter( context: Context, userCode: String) {
        // An empty userCode makes no call at all.
        if (userCode.isEmpty()){
            return
        }

        var jsonObject = JsonObject()
        jsonObject.addProperty("userId",userCode)
        // Asks mineComponent's getPersonalInfo action asynchronously with {"userId": userCode};
        // the result is not observed here.
        CC.obtainBuilder("mineComponent")
                .setContext(context).setActionName("getPersonalInfo")
                .addParam("param",jsonObject.toString())
                .build()
                .callAsync()
    }
}

/*
 * Sends the given group and mid box codes as a JSON body to a named box service through
 * NetworkHelper with method "post", then converts the returned string into a BlindBoxResultEntity
 * on success. Replies come back through an anonymous NetworkCallback whose hooks each receive the
 * CCResult.
 */
package com.draterio.app.blindbox.viewmodel

import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.blindbox.entity.BlindBoxListItemEntity
import com.draterio.app.blindbox.entity.BlindBoxResultEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class BlindBoxListViewModel : BaseViewModel() {
    /**
     * Starts with no value until something posts to it.
     */
    var dataList: MutableLiveData<ArrayList<BlindBoxListItemEntity>> = MutableLiveData()
    fun getBoxList(groupCode : String?,midBoxCode : String?){
        val jsonObject = JsonObject()
        try {
            // Gson's addProperty stores a null String as JSON null, so a null code is still sent
            // as a key.
            jsonObject.addProperty("box_group_code",groupCode)
            jsonObject.addProperty("mid_box_code",midBoxCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxSuitService.queryBoxSuitsByApp",jsonObject.toString(),"post",object :NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                // The parsed result is not passed on to dataList
                val blindBoxResultEntity = JsonConvertUtils.jsonToObject(str,object :TypeToken<BlindBoxResultEntity>(){}.type) as BlindBoxResultEntity?
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {
            }

        })

    }
}

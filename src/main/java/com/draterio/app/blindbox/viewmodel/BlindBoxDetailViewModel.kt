/*
 * Backs a blind box detail screen by sending JSON requests through NetworkHelper.queryKLCWApi and
 * publishing the parsed replies into MutableLiveData fields that the UI observes. Each public
 * method builds a request body from its arguments and, where needed, the member id or token from
 * MemberInfoUtil, then names a remote service method. In onSuccess it parses the reply string with
 * a Gson TypeToken and assigns data only when the reply code is 0. Failures and non-zero codes
 * leave the LiveData unchanged, so observers simply see nothing new. Each method writes to its own
 * LiveData field, and the code enforces no call order between them.
 */
package com.draterio.app.blindbox.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.blindbox.entity.AddressInfoBean
import com.draterio.app.blindbox.entity.AddressListBean
import com.draterio.app.blindbox.entity.BarrageBoxListResult
import com.draterio.app.blindbox.entity.BarrageBoxUserEntity
import com.draterio.app.blindbox.entity.BlindBoxIdListEntity
import com.draterio.app.blindbox.entity.BlindBoxResultEntity
import com.draterio.app.blindbox.entity.BoxGoodsListEntity
import com.draterio.app.blindbox.entity.UserLineUpEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description:盲盒详情
 */
class BlindBoxDetailViewModel : BaseViewModel() {

    //大盲盒的id 跟对应的 大盲盒下小盒的id列表
    var dataIdAndPic  = MutableLiveData<BlindBoxIdListEntity>()
    /**
     * Filled by getAddressList_2 with the member_adrs list from the address reply.
     */
    var addressList  = MutableLiveData<ArrayList<AddressInfoBean>>()
    /**
     * Filled by getBoxBarrage with the list from the first page of barrage entries.
     */
    var barrageList  = MutableLiveData<ArrayList<BarrageBoxUserEntity>>()
    /**
     * Filled by getBigBoxInfo from queryBoxSuitsByApp for one group code and mid box code.
     */
    var bigBoxInfo  = MutableLiveData<BlindBoxResultEntity>()
    /**
     * Filled by getBoxPollingInfo from queryBoxQueue, so it carries the same entity type as
     * bigBoxInfo but a different service's data.
     */
    var boxPollingInfo  = MutableLiveData<BlindBoxResultEntity>()
    var goodAllStyleInfo  = MutableLiveData<BoxGoodsListEntity>()
    /**
     * Filled by goLineUpList after joinBoxQueue succeeds, while cancelLineUpInfo below is filled
     * by cancelLineUpList after cancelBoxQueue.
     */
    var lineUpInfo  = MutableLiveData<BlindBoxResultEntity>()
    var cancelLineUpInfo  = MutableLiveData<BlindBoxResultEntity>()
    //我本人的排队信息
    var meLineUpInfo  = MutableLiveData<UserLineUpEntity>()

    //获取自己的排队信息
    fun getMyLineUpInfo( ) {
        // The body uses Gson's JsonObject, so a null id or token from MemberInfoUtil is added as a
        // JSON null rather than causing an exception; the try block only guards the MemberInfoUtil
        // calls.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("access_token",MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The fourth argument is the callback: onSuccess receives the raw reply string, and
        // onFailed only logs it.
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxUserQueueService.queryBoxQueueByUser", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val type = object : TypeToken<XEntity<UserLineUpEntity>>() {}.type
                Log.e("lcc", "getMyLineUpInfo=" + str)
                // The cast is unchecked, so the data type depends on the TypeToken matching the
                // reply; a non-zero code leaves meLineUpInfo unchanged.
                val userLineUpEntity = JsonConvertUtils.jsonToObject(str, type) as XEntity<UserLineUpEntity>
                if(userLineUpEntity.code == 0){
                    meLineUpInfo.value = userLineUpEntity.data
                }
            }

            override fun onFinally(result: CCResult) {

            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc", "getMyLineUpInfo==" + result.toString())
            }

        })


    }




    //根据code码获取盲盒id列表
    fun getBoxIdList(groupCode: String?) {

        val mJsonObjectOne = JsonObject()


        try {
            mJsonObjectOne.addProperty("box_group_code", groupCode)
            // up_channel is sent as the number 1, not as a string.
            mJsonObjectOne.addProperty("up_channel", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxSuitService.queryBoxSuitIds", mJsonObjectOne.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("lcc", "getBoxIdList " + str)
                // The double-bang on the next line throws if the converter returns null for the
                // reply string.
                val mCommonEntityOne  = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<BlindBoxIdListEntity>>() {}.type) as XEntity<BlindBoxIdListEntity>
                if (mCommonEntityOne!!.code == 0) {

                    // A missing box_suits list ends the callback without assigning dataIdAndPic,
                    // so observers keep their old value.
                    if(  mCommonEntityOne.data.box_suits == null) return
                    // 首尾各补一个，用于循环展示
                    if(mCommonEntityOne.data.box_suits!!.size>1){
                    // Example: a list [A, B, C] becomes [C, A, B, C, A], so the real items sit at
                    // indices 1 to size-2 and each end holds a copy of the opposite end. The list
                    // is changed in place, so it must be mutable.
                    var firstData = mCommonEntityOne.data.box_suits!![0]
                    var lastData = mCommonEntityOne.data.box_suits!![mCommonEntityOne.data.box_suits!!.size -1]

                    mCommonEntityOne.data.box_suits!!.add(0,lastData)
                    mCommonEntityOne.data.box_suits!!.add(firstData)
                    }
                    // A list with a single item is published unpadded, so observers must handle
                    // both padded and unpadded shapes.
                    dataIdAndPic.value = mCommonEntityOne.data

                }

            }

            override fun onFinally(result: CCResult) {

            }

            override fun onFailed(result: CCResult) {

            }

        })

    }

    //获取大盒信息
    fun getBigBoxInfo(groupCode:String?, midBoxCode: String?) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("box_group_code", groupCode)
            jsonObject.addProperty("mid_box_code", midBoxCode)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The log prints the whole request body, including the user code.
        Log.e("lcc","getBigBoxInfo param==" +jsonObject.toString())


        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxSuitService.queryBoxSuitsByApp", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("lcc", "getBigBoxInfo==" + str)
                // As in the other callbacks, only a code of 0 updates the LiveData; the data field
                // itself is not null-checked.
                val blindBoxResultEntity = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<BlindBoxResultEntity>>() {}.type) as XEntity<BlindBoxResultEntity>
                if (blindBoxResultEntity!!.code == 0) {
                    bigBoxInfo.value = blindBoxResultEntity.data
                }

            }

            override fun onFinally(result: CCResult) {

            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc",result.toString() )
            }

        })
    }




    //拿排队的结果集 以及他的 盒子id
    fun getBoxPollingInfo(groupCode:String?, midBoxCode: String?) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("box_group_code", groupCode)
            jsonObject.addProperty("mid_box_code", midBoxCode)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            // This log runs inside the try, so it is skipped if building the body throws first.
            Log.e("lcc", "getBoxPollingInfo")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Its reply has the same type as getBigBoxInfo's, but it comes from the queue service and
        // goes to boxPollingInfo.
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxUserQueueService.queryBoxQueue", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {

                val blindBoxResultEntity = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<BlindBoxResultEntity>>() {}.type) as XEntity<BlindBoxResultEntity>

                if (blindBoxResultEntity!!.code == 0) {

                    boxPollingInfo.value = blindBoxResultEntity.data

                }
            }


            override fun onFinally(result: CCResult) {

            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc", result.toString())
            }

        })

    }


    //弹幕的请求
    fun getBoxBarrage(){
        val jsonObject = JsonObject()
        try {
            // Paging values are sent as strings, and only page 1 with size 10 is ever requested,
            // so later barrage entries are never fetched here.
            jsonObject.addProperty("page_size","10" )
            jsonObject.addProperty("page_num", "1")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BarrageService.list", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val barrageBoxListResult = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<BarrageBoxListResult>>() {}.type) as XEntity<BarrageBoxListResult>
                if (barrageBoxListResult.code == 0) {
                    // list is assigned as it is, so observers may receive null if the reply has no
                    // list.
                    barrageList.value = barrageBoxListResult.data.list
                }
            }

            override fun onFinally(result: CCResult) {
                
            }

            override fun onFailed(result: CCResult) {
                
            }

        })

    }


    //收货地址请求
    fun getAddressList_2() {
        // Unlike the Gson-based methods above, this uses org.json, whose put removes a key when
        // the value is null, so a null token leaves access_token out of the body.
        var mObject = JSONObject()
        try {
            mObject.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("gb.member.new.adr.list.get", mObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                // The reply is parsed straight into AddressListBean, not an XEntity wrapper, so
                // code and member_adrs are read from the top level of the reply.
                var addressListBean = JsonConvertUtils.jsonToObject(str, object : TypeToken<AddressListBean>() {}.type) as AddressListBean
                if (addressListBean!!.code == 0) addressList.value = addressListBean!!.member_adrs
            }

            override fun onFinally(result: CCResult) {

            }

            override fun onFailed(result: CCResult) {
            }

        })


    }


    //加入排队
        fun goLineUpList( groupCode:String?,midBoxCode: String? ){

            val jsonObject = JSONObject()
            try {
                // With org.json, a null groupCode or midBoxCode removes that key instead of
                // sending a JSON null, unlike getBoxPollingInfo, which builds its body with Gson.
                jsonObject.put("box_group_code", groupCode)
                jsonObject.put("mid_box_code", midBoxCode)
                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId())
                Log.e("lcc", "goLineUpList")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxUserQueueService.joinBoxQueue", jsonObject.toString(), "post", object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {

                    val blindBoxResultEntity = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<BlindBoxResultEntity>>() {}.type) as XEntity<BlindBoxResultEntity>

                    if (blindBoxResultEntity!!.code == 0) {

                        Log.e("lcc", "goLineUpList success")

                        lineUpInfo.value = blindBoxResultEntity.data
                    }
                }

                override fun onFinally(result: CCResult) {

                }

                override fun onFailed(result: CCResult) {

                }

            })
        }


    /**
     * Mirrors goLineUpList with the same three fields but calls cancelBoxQueue and assigns
     * cancelLineUpInfo on code 0.
     */
    fun cancelLineUpList( groupCode:String?,midBoxCode:String?){

        val jsonObject = JSONObject()
        try {
            jsonObject.put("box_group_code", groupCode)
            jsonObject.put("mid_box_code", midBoxCode)
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxUserQueueService.cancelBoxQueue", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val blindBoxResultEntity = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<BlindBoxResultEntity>>() {}.type) as XEntity<BlindBoxResultEntity>
                if (blindBoxResultEntity!!.code == 0) {
                    Log.e("lcc", "cancelLineUpList")
                    cancelLineUpInfo.value = blindBoxResultEntity.data

                }
            }

            override fun onFinally(result: CCResult) {

            }

            override fun onFailed(result: CCResult) {

            }

        })
    }


    //获取所有款式
    fun getAllStyleData( mGroupCode:String,midBoxCode:String?){
        val jsonObject = JSONObject()
        try {
            jsonObject.put("box_group_code", mGroupCode)
            jsonObject.put("mid_box_code", midBoxCode)
            // One request of size 50 is made with no page number, so any styles beyond what that
            // single reply returns are not loaded.
            jsonObject.put("page_size", "50")
            jsonObject.put("user_code",MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxGroupProductService.queryBoxGroupProducts", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("lcc", "getAllStyleData=" + str)
                val boxGoodsListEntity = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<BoxGoodsListEntity>>() {}.type) as XEntity<BoxGoodsListEntity>
                // On code 0 the whole BoxGoodsListEntity is published; any other code leaves
                // goodAllStyleInfo unchanged.
                if (boxGoodsListEntity!!.code == 0) {
                    goodAllStyleInfo.value = boxGoodsListEntity.data
                }


            }

            override fun onFinally(result: CCResult) {
                
            }

            override fun onFailed(result: CCResult) {
                
            }

        })

    }
}

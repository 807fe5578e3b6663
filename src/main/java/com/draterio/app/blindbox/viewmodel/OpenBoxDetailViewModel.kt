/*
 * Loads the data for the blind-box opening screen and publishes it to the UI through observable
 * LiveData fields. Each request method builds a JSON body from its arguments and from the member
 * identity in MemberInfoUtil, then posts it to a named remote service through
 * NetworkHelper.queryKLCWApi. The response string is parsed with Gson, and on success the result
 * is written into one of the MutableLiveData fields that the screen observes. Six of the eight
 * methods unwrap an XEntity envelope and publish only when its code is 0. The methods share no
 * state besides these fields and need no call order, and each later success replaces the previous
 * value.
 */
package com.draterio.app.blindbox.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.blindbox.entity.BarrageBoxListResult
import com.draterio.app.blindbox.entity.BarrageBoxUserEntity
import com.draterio.app.blindbox.entity.BlindBoxResultEntity
import com.draterio.app.blindbox.entity.BoxCardListResult
import com.draterio.app.blindbox.entity.BoxGoodsListEntity
import com.draterio.app.blindbox.entity.BoxShakeResultEntity
import com.draterio.app.blindbox.entity.MidBoxDetailBean
import com.draterio.app.blindbox.entity.ShakeTipListResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import java.util.ArrayList

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

class OpenBoxDetailViewModel:BaseViewModel() {
    /**
     * Holds only the inner list of the barrage response, not its paging wrapper, and is replaced
     * whole on each successful getBoxBarrage call.
     */
    var barrageList:MutableLiveData<ArrayList<BarrageBoxUserEntity>> =
        MutableLiveData<ArrayList<BarrageBoxUserEntity>>()

    /**
     * Set by getBoxGoodList to the products of one box group.
     */
    var goodAllStyleInfo:MutableLiveData<BoxGoodsListEntity> = MutableLiveData<BoxGoodsListEntity>()
    /**
     * Set by getCardInfo to the signed-in member's prop summary.
     */
    var dataCardInfo:MutableLiveData<BoxCardListResult> = MutableLiveData<BoxCardListResult>()


    /**
     * Set by getShakeTipList to the result of the cue-goods query for one box position.
     */
    var useShakeTipList:MutableLiveData<ShakeTipListResult> = MutableLiveData<ShakeTipListResult>()
    //可用盲盒列表
    var bigBoxInfo:MutableLiveData<BlindBoxResultEntity> = MutableLiveData<BlindBoxResultEntity>()
    //小盒子的信息
    var midBoxDetailBean:MutableLiveData<MidBoxDetailBean> = MutableLiveData<MidBoxDetailBean>()


    //    提示卡的信息
    var dataUseTipCard:MutableLiveData<BoxShakeResultEntity> = MutableLiveData<BoxShakeResultEntity>()


    //    透视卡的信息
    var dataUseCard:MutableLiveData<BoxShakeResultEntity> = MutableLiveData<BoxShakeResultEntity>()

    /**
     * Asks the product service for the goods of one box group and publishes the result into
     * goodAllStyleInfo.
     */
    fun getBoxGoodList(groupCode:String?){
        var jsonObject:JSONObject = JSONObject()
        try {
            // With org.json, putting a null value removes the key, so a null groupCode sends a
            // body without box_group_code instead of a null field.
            jsonObject.put("box_group_code",groupCode)
        } catch (e:JSONException) {
            e.printStackTrace()
        }
        // The call returns at once and the result comes later through the callback, so
        // goodAllStyleInfo is not yet updated when this method returns.
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxGroupProductService.queryBoxGroupProducts", jsonObject.toString(),"post", object:NetworkCallback<String>(){
            override fun onSuccess(result: CCResult, response: String) {
                // The TypeToken keeps the generic type of XEntity<BoxGoodsListEntity>, so Gson can
                // build the inner data object and not a plain map.
                var xEntity:XEntity<BoxGoodsListEntity> =
                    JsonConvertUtils.jsonToObject<XEntity<BoxGoodsListEntity>>(response, object : TypeToken<XEntity<BoxGoodsListEntity>>() {}.type)
                // Only a parsed envelope with code 0 is published, so on any other code observers
                // get no callback and keep the previous value.
                if (xEntity != null && xEntity!!.code == 0) {
                    // Setting LiveData.value is only allowed on the main thread, so this line
                    // depends on the callback being delivered there.
                    goodAllStyleInfo.value = xEntity!!.data
                }
            }

            // Failures are ignored here, so the screen gets no signal and goodAllStyleInfo keeps
            // whatever it held before.
            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

 //cn.exdl.box.service.UserPropService.getSummary
    /**
     * 我的道具信息查询
     */
    fun  getCardInfo(){
        var jsonObject:JSONObject = JSONObject()
        try {
            // The member number id and access token together identify the caller to the prop
            // service, and the same pair is sent by getShakeTipList.
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e:JSONException) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.UserPropService.getSummary", jsonObject.toString(),"post", object:NetworkCallback<String>(){
            override fun onSuccess(result: CCResult, response: String) {
                // Logs the full raw response under the tag lcc before parsing, which makes it easy
                // to compare with what ends up in dataCardInfo.
                Log.e("lcc","getCardInfo==$response")
                var xEntity:XEntity<BoxCardListResult> =
                    JsonConvertUtils.jsonToObject<XEntity<BoxCardListResult>>(response, object : TypeToken<XEntity<BoxCardListResult>>() {}.type)
                if (xEntity != null && xEntity!!.code == 0) {
                    dataCardInfo.value = xEntity!!.data
                }
            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc",result.toString())
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

//    cn.exdl.box.service.BarrageService.list
    /**
     * 获取盲盒游戏弹幕信息列表
     */
    fun getBoxBarrage(){
        // Builds the body with Gson's JsonObject instead of org.json, so the wider catch of
        // Exception only guards the addProperty calls.
        var jsonObject:JsonObject = JsonObject()
        try {
            // Requests the first page of ten barrage entries, with both numbers sent as JSON
            // strings rather than numbers.
            jsonObject.addProperty("page_size", "10")
            jsonObject.addProperty("page_num", "1")
        } catch ( e:Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BarrageService.list", jsonObject.toString(),"post", object:NetworkCallback<String>(){
            override fun onSuccess(result: CCResult, response: String) {
                var xEntity:XEntity<BarrageBoxListResult> =
                    JsonConvertUtils.jsonToObject<XEntity<BarrageBoxListResult>>(response, object : TypeToken<XEntity<BarrageBoxListResult>>() {}.type)
                if (xEntity != null && xEntity!!.code == 0) {
                    // Publishes data.list and not data itself, so any paging fields of
                    // BarrageBoxListResult are dropped.
                    barrageList.value = xEntity!!.data.list
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }



    /**
     * 提示卡使用查询
     */
    fun getShakeTipList(groupCode:String?,boxCode:String?,position_no:String?){
        // Builds the body for the cue-goods query of one position: group, box, position, plus the
        // member's id and token.
        var jsonObject:JSONObject = JSONObject()


        try {
            jsonObject.put("box_group_code", groupCode)
            jsonObject.put("box_code", boxCode)
            jsonObject.put("position_no", position_no)
            // Null box or position arguments drop their keys in the same way as box_group_code
            // does in getBoxGoodList.
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e:JSONException) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.UserPropService.listCueBoxGoods", jsonObject.toString(),"post", object:NetworkCallback<String>(){
            override fun onSuccess(result: CCResult, response: String) {
                Log.e("lcc","getShakeTipList=" +response!!)
                var xEntity:XEntity<ShakeTipListResult> =
                    JsonConvertUtils.jsonToObject<XEntity<ShakeTipListResult>>(response, object : TypeToken<XEntity<ShakeTipListResult>>() {}.type)
                if (xEntity != null && xEntity!!.code == 0) {
                    useShakeTipList.value = xEntity!!.data
                }
            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc","dddd=" +result.toString())
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 方法描述：使用查询
     */
    fun getTipCardData(groupCode:String?,boxCode:String?,position_no:String?){
        // Builds the same body as getPerspectCardData except for prop_id, which is "1" here and
        // "2" there, and it sends the access token without user_num_id.
        var jsonObject:JSONObject = JSONObject()
        try {
            jsonObject.put("box_group_code", groupCode)
            jsonObject.put("box_code", boxCode)
            jsonObject.put("position_no", position_no)
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("prop_id", "1")
        } catch (e:JSONException) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("cn.exdl.box.service.UserPropService.useCueCard", jsonObject.toString(),"post", object:NetworkCallback<String>(){
            override fun onSuccess(result: CCResult, response: String) {
                Log.e("lcc", "提示卡=" + response)

                    // This response is parsed directly as BoxShakeResultEntity, which carries its
                    // own code field, instead of through an XEntity envelope.
                    var xEntity :BoxShakeResultEntity= JsonConvertUtils.jsonToObject(response, object : TypeToken<BoxShakeResultEntity>() {}.type)
                if (xEntity != null && xEntity!!.code == 0){
                }
            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc",result.toString())
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * Sends a request with prop_id "2" to the useFlipCard service for one box position and
     * publishes the parsed response into dataUseCard.
     */
    fun getPerspectCardData(groupCode:String?,boxCode:String?,position_no:String?){
        var jsonObject:JSONObject = JSONObject()
        try {
            jsonObject.put("box_group_code", groupCode)
            jsonObject.put("box_code", boxCode)
            jsonObject.put("position_no", position_no)
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("prop_id", "2")
        } catch (e:JSONException) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.UserPropService.useFlipCard", jsonObject.toString(),"post", object:NetworkCallback<String>(){
            override fun onSuccess(result: CCResult, response: String) {
                Log.e("lcc","getPerspectCardData" +response!!)
                var xEntity :BoxShakeResultEntity= JsonConvertUtils.jsonToObject(response, object : TypeToken<BoxShakeResultEntity>() {}.type)
                // The parsed entity is posted whatever its code, so observers of dataUseCard also
                // receive unsuccessful responses and must read code themselves.
                dataUseCard.value =xEntity

            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc",result.toString())
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * Asks the queue service about one mid box in a group for the current member and publishes the
     * result into bigBoxInfo.
     */
    fun getBigBoxInfo(groupCode:String?,midBoxCode:String?){
        var jsonObject:JsonObject = JsonObject()
        try {
            jsonObject.addProperty("box_group_code", groupCode)
            jsonObject.addProperty("mid_box_code", midBoxCode)
            // Here the member number id is sent under the key user_code and no access token is
            // added, unlike the prop-service requests.
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e:Exception) {
            e.printStackTrace()
        }
        // The group code and mid box code are sent together with user_code, so one group can give
        // a different result for each member.
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxUserQueueService.queryBoxQueue", jsonObject.toString(),"post", object:NetworkCallback<String>(){
            override fun onSuccess(result: CCResult, response: String) {

                var xEntity:XEntity<BlindBoxResultEntity> =
                    JsonConvertUtils.jsonToObject<XEntity<BlindBoxResultEntity>>(response, object : TypeToken<XEntity<BlindBoxResultEntity>>() {}.type)
                if (xEntity != null && xEntity!!.code == 0) {
                    bigBoxInfo.value = xEntity!!.data
                }
            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc",result.toString())
            }

            override fun onFinally(result: CCResult) {

            }
        })

    }

    /**
     *方法描述： 获取开盒页面的小盒子信息
     */
    fun getSamllBoxDetail(groupCode:String?,midBoxCode:String?,position_id:String?){
        // Builds the small-box query: the same group, mid box and user_code fields as
        // getBigBoxInfo, plus the position.
        var jsonObject:JsonObject = JsonObject()
        try {
            jsonObject.addProperty("box_group_code", groupCode)
            jsonObject.addProperty("mid_box_code", midBoxCode)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            // Uses the key position_id, while the prop-service requests above send their position
            // under position_no.
            jsonObject.addProperty("position_id", position_id)
        } catch (e:Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("cn.exdl.box.service.BoxSuitProductService.queryMinBoxSuit", jsonObject.toString(),"post", object:NetworkCallback<String>(){
            override fun onSuccess(result: CCResult, response: String) {
                Log.e("lcc", "getSamllBoxDetail===" + response)
                var xEntity:XEntity<MidBoxDetailBean> =
                    JsonConvertUtils.jsonToObject<XEntity<MidBoxDetailBean>>(response, object : TypeToken<XEntity<MidBoxDetailBean>>() {}.type)
                if (xEntity != null && xEntity!!.code == 0) {
                    // On code 0 this replaces midBoxDetailBean, so the observer of the detail view
                    // sees each successful query in turn.
                    midBoxDetailBean.value = xEntity!!.data
                }
            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc",result.toString())
            }

            // Like the other callbacks in this class, onFinally does nothing, so no loading or
            // busy state is cleared when a request ends.
            override fun onFinally(result: CCResult) {

            }
        })

    }
}

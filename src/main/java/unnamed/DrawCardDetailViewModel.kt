/*
 * Loads and acts on a card-draw activity screen's data: each public method builds a JSON body,
 * posts it through NetworkHelperUtil.queryKLCWApi to a named service method, parses the reply with
 * JsonConvertUtils and a Gson TypeToken, and publishes the result into one of the LiveData fields
 * for observers. Most methods send the signed-in member's id and token from MemberInfoUtil. Only
 * getTotalGoodsData chains a second call: once it succeeds, it calls getCardGoodsList. Failed
 * calls at most log; they never touch LiveData, so observers keep their last value.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.drawcard.entity.BoxCardListBean
import com.draterio.app.drawcard.entity.BoxGoodsItemEntity
import com.draterio.app.drawcard.entity.DrawCardBarrageListBean
import com.draterio.app.drawcard.entity.DrawCardDetailListBean
import com.draterio.app.drawcard.entity.DrawCardDetailResult
import com.draterio.app.drawcard.entity.DrawCardGoodsBean
import com.draterio.app.drawcard.entity.DrawCardLuckyBean
import com.draterio.app.drawcard.entity.DrawCardResult
import com.draterio.app.drawcard.entity.GetDrawCardBean
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.util.StringUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no request state of its own; each call is independent, and a later reply overwrites the
 * earlier value in the same LiveData field, whichever request was sent first.
 */
class DrawCardDetailViewModel : BaseViewModel() {

    /**
     * Set only by getDrawCardDetail, with the first element of the reply's data list.
     */
    var drawCardInfo = MutableLiveData<DrawCardDetailListBean>()
    var barrageList = MutableLiveData<DrawCardBarrageListBean>()
    var drawCardLucky = MutableLiveData<DrawCardLuckyBean>() //用户抽卡情况
    /**
     * Unlike the other fields, this one receives the whole envelope, including replies whose code
     * is not 0, so observers must check the code themselves.
     */
    var drawCardResult = MutableLiveData<XEntity<DrawCardResult>>() //抽卡结果
    var cardGoodListBean = MutableLiveData<DrawCardGoodsBean>() //奖池商品
    /**
     * Filled by getCardGoodsList, whether it is called directly or reached through
     * getTotalGoodsData.
     */
    var collectGoodsList = MutableLiveData<ArrayList<BoxCardListBean>>() //商品列表
    var getDrawCardBean = MutableLiveData<GetDrawCardBean>() //抓卡

    /**
     * Requests the current activity for activityCode; the result lands in drawCardInfo.
     */
    fun getDrawCardDetail(activityCode: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("activity_code",activityCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ActivityServiceForApp.getCurrentActivityInfo", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        Log.e("lcc", "getDrawCardDetail$response")
                        val drawCardResult =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<DrawCardDetailResult?>() {}.getType()) as DrawCardDetailResult
                        // Publishes only when code is 0 and data holds at least one item. For a
                        // list of three activities, only index 0 is kept; a null or empty list
                        // leaves drawCardInfo unchanged.
                        if (drawCardResult.code == 0) drawCardResult.data?.takeIf { it.isNotEmpty() }
                            ?.let { drawCardInfo.setValue(drawCardResult.data!![0]) }
                    }

                    override fun onFailed(result: CCResult) {
                        Log.e("lcc", "CCResult$result")
                    }

                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * Sends only activity_id, with no member id or token, and fills barrageList.
     */
    fun getDrawCardBarrage(activity_id: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_id", activity_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ActivityServiceForApp.getActivityRaffleBarrageList", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        Log.e("lcc", "getDrawCardBarrage$response")
                        val drawCardResult =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<XEntity<DrawCardBarrageListBean?>?>() {}.getType()) as XEntity<DrawCardBarrageListBean>
                        // A reply with code 0 but null data still sets barrageList to null.
                        if (drawCardResult.code == 0) barrageList.setValue(drawCardResult.data)
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * Fetches the member's draw status for the activity into drawCardLucky, sending member id and
     * token with the activity id.
     */
    fun getDrawCardLuckyInfo(activity_id: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_id", activity_id)
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ActivityServiceForApp.getUserActivityPropInfo", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        Log.e("lcc", "getDrawCardLuckyInfo$response")
                        val drawCardResult =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<XEntity<DrawCardLuckyBean?>?>() {}.getType()) as XEntity<DrawCardLuckyBean>
                        // Any non-zero code leaves drawCardLucky as it was.
                        if (drawCardResult.code == 0) drawCardLucky.setValue(drawCardResult.data)
                    }

                    override fun onFailed(result: CCResult) {
                        Log.e("lcc", "onFailed$result")
                    }

                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * This request puts the member id under "user_code" rather than "user_num_id", the key used by
     * getDrawCardDetail and getDrawCardLuckyInfo.
     */
    fun toDrawCard(activityCode: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_code", activityCode)
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ScratchLuckyService.createScratchLuckyRecord", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        Log.e("lcc", "toDrawCard$response")
                        val drawCardResult =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<XEntity<DrawCardResult?>?>() {}.getType()) as XEntity<DrawCardResult>?
                        this@DrawCardDetailViewModel.drawCardResult.setValue(drawCardResult)
                    }

                    override fun onFailed(result: CCResult) {
                        Log.e("lcc", "toDrawCard$result")
                    }

                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * Loads the activity's prize goods into cardGoodListBean, keyed by activity_id.
     */
    fun limitGoodsList(activity_id: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_id", activity_id)
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ActivityServiceForApp.getGoodsListByActivity", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        Log.e("lcc", "limitGoodsList$response")
                        val drawCardResult =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<XEntity<DrawCardGoodsBean?>?>() {}.getType()) as XEntity<DrawCardGoodsBean>
                        if (drawCardResult.code == 0) cardGoodListBean.setValue(drawCardResult.data)
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * Takes two ids: activityId goes into this request, and activityCode is kept for the
     * getCardGoodsList call made afterwards.
     */
    fun getTotalGoodsData(activityId: String?, activityCode: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_id", activityId)
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ActivityGoodsCollectService.collectActivityGoodsDataNew", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        // The parsed envelope is not read. Reaching onSuccess is enough to trigger
                        // getCardGoodsList, whatever code the reply carries.
                        JsonConvertUtils.jsonToObject<XEntity<String?>?>(response, object : TypeToken<XEntity<String?>?>() {}.getType())
                        getCardGoodsList(activityCode)
                    }

                    // On failure, getCardGoodsList is never called, so collectGoodsList does not
                    // refresh through this path.
                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }

    fun getCardGoodsList(activityCode: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_code", activityCode)
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            // "_sc" is two StringUtil.changeStrToBase64 results joined by an underscore.
            jsonObject.put(
                    "_sc", (StringUtil.changeStrToBase64("刮刮卡") + "_"
                    + StringUtil.changeStrToBase64("商品列表")))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ActivityBoxGroupService.findBoxCollectAllInfoNew", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        val drawCardResult =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<XEntity<ArrayList<BoxCardListBean?>?>?>() {}.getType()) as XEntity<ArrayList<BoxCardListBean>>
                        // The data list replaces the whole previous list; it is not merged with
                        // it.
                        if (drawCardResult.code == 0) collectGoodsList.setValue(drawCardResult.data)
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * Submits the member's chosen items for a group and publishes the reply into getDrawCardBean.
     */
    fun getDrawCard(
        activityCode: String?,
        activityId: String?,
        groupCode: String?,
        type: String?,
        goodDetail: ArrayList<BoxGoodsItemEntity>?
    ) {
        val jsonObject = JSONObject()
        try {
            val array = JSONArray()
            // A null or empty goodDetail still sends "category_ids" as an empty array.
            if (!goodDetail.isNullOrEmpty()) {
                for (good in goodDetail) {
                    // The type decides which id each item contributes. For type "4" with two
                    // items, the array holds their two boxGroupCode values; for type "1", or a
                    // null type (TextUtils.equals gives false), it holds their goodId values
                    // instead.
                    if (TextUtils.equals(type, "4") || TextUtils.equals(type, "6")) {
                        array.put(good.boxGroupCode)
                    } else {
                        array.put(good.goodId)
                    }
                }
            }
            jsonObject.put("activity_code", activityCode)
            jsonObject.put("activity_id", activityId)
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("group_code", groupCode)
            jsonObject.put("category_ids", array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // the access token is left out of the logged request
        Log.e("lcc", " getDrawCard jsonObject==${JSONObject(jsonObject.toString()).apply { remove("access_token") }}")
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ActivityBoxGroupService.receiveScratchCard", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        Log.e("lcc", "getDrawCard==$response")
                        val bean =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<GetDrawCardBean?>() {}.getType()) as GetDrawCardBean
                        // Only a code of 0 is published; the whole bean is stored, not just its
                        // data.
                        if (bean.code == 0) getDrawCardBean.setValue(bean)
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }
}

/*
 * Holds scratch-card data for a screen as LiveData filled from network replies. getTotalGoodsData
 * posts the user's activity goods. Once that call succeeds, it calls getCardGoodsList, whose
 * parsed list goes into goodsList. getDrawCard posts the goods ids of one group and puts the reply
 * into getDrawCardBean. Every request carries the member number id and token read at call time. A
 * failure or a non-zero code leaves the LiveData unchanged. The callbacks use setValue, which
 * LiveData allows only on the main thread.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.drawcard.entity.BoxCardListBean
import com.draterio.app.drawcard.entity.BoxGoodsItemEntity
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
 * The "get a scratch card" screen: the collect groups with their goods (goodsList) and the card
 * the user took for a group (getDrawCardBean). Each value is set only on a code-0 reply.
 */
class GetDrawCardViewModel : BaseViewModel() {
    /**
     * Observers get a new list only after a code-0 reply with data; a reply with null data is
     * dropped.
     */
    var goodsList = MutableLiveData<ArrayList<BoxCardListBean>>() //商品列表
    var getDrawCardBean = MutableLiveData<GetDrawCardBean>() //抓卡

    /**
     * Counts the user's collected goods for the activity, then reloads the goods list.
     */
    fun getTotalGoodsData(activityId: String?, activityCode: String?) {
        // A JSONException from put is only printed, so the request still goes out with the keys
        // set before the failure.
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
                    // The reply body is ignored: success only chains the list reload, so the list
                    // shows the counting just done. A failed call skips the reload.
                    override fun onSuccess(result: CCResult, response: String) {
                        getCardGoodsList(activityCode)
                    }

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
            // _sc joins two Base64-encoded labels with an underscore.
            jsonObject.put(
                    "_sc", (StringUtil.changeStrToBase64("刮刮卡") + "_"
                    + StringUtil.changeStrToBase64("商品列表")))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ActivityBoxGroupService.findBoxCollectAllInfoNew", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        // The TypeToken carries the full generic type, list element included. The
                        // cast relies on the parser returning an XEntity of that shape.
                        val listResult =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<XEntity<ArrayList<BoxCardListBean?>?>?>() {}.getType()) as XEntity<ArrayList<BoxCardListBean>>
                        if (listResult.code == 0 && listResult.data != null) goodsList.setValue(listResult.data)
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }

    /**
     * Takes a scratch card for the collect group; category_ids carries the id of each of its
     * goods, in list order.
     */
    fun getDrawCard(activityCode: String?, activityId: String?, groupCode: String?, goodDetail: ArrayList<BoxGoodsItemEntity>?) {
        val jsonObject = JSONObject()
        try {
            // Ids are sent in list order. A null or empty list sends an empty category_ids array
            // rather than leaving the key out.
            val array = JSONArray()
            if (!goodDetail.isNullOrEmpty()) {
                for (good in goodDetail) {
                    array.put(good.goodId)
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
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ActivityBoxGroupService.receiveScratchCard", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, response: String) {
                        val bean =
                            JsonConvertUtils.jsonToObject(response, object : TypeToken<GetDrawCardBean?>() {}.getType()) as GetDrawCardBean
                        // A non-zero code drops the reply, so observers hear nothing of a refusal.
                        if (bean.code == 0) getDrawCardBean.setValue(bean)
                    }

                    override fun onFailed(result: CCResult) {}
                    override fun onFinally(result: CCResult) {}
                })
    }
}

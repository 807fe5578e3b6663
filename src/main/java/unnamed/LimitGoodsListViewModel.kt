/*
 * Fetches the goods list for one activity and publishes it. limitGoodsList builds a JSON body with
 * the activity id and the stored member id and token, then calls queryKLCWApi. The success
 * callback parses an XEntity<DrawCardGoodsBean> and stores its data in cardGoodListBean only when
 * its code is 0.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.drawcard.entity.DrawCardGoodsBean
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

class LimitGoodsListViewModel : BaseViewModel() {
    var cardGoodListBean: MutableLiveData<DrawCardGoodsBean?> =
        MutableLiveData()

    fun limitGoodsList(activity_id: String?) {
        val obj = JSONObject()
        try {
            obj.put("activity_id", activity_id)
            // The member id goes under user_code here, not under usr_num_id as in the other
            // requests of this document.
            obj.put("user_code", MemberInfoUtil.getMemberUsrNumId())
            obj.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ActivityServiceForApp.getGoodsListByActivity", obj.toString(), "post", object : NetworkCallback<String?>() {
            override fun onSuccess(rawResult: CCResult, str: String?) {
                val turnsType = object : TypeToken<XEntity<DrawCardGoodsBean>>() {}.type
                val typeResult =
                    JsonConvertUtils.jsonToObject<XEntity<DrawCardGoodsBean?>>(
                        str,
                        turnsType
                    )
                // Any non-zero code leaves cardGoodListBean at its previous value. setValue,
                // unlike postValue, delivers to observers at once on the calling thread.
                if (typeResult.code == 0) {
                    cardGoodListBean.setValue(typeResult.getData())
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })

    }
}

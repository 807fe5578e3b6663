/*
 * Fetches the province list for an activity and the city list for a given province. Each reply is
 * posted to its own LiveData only when the reply's code is 0. Both requests carry the member token
 * and the activity code, and the city request also carries a province id.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.draterio.app.address.bean.AddressCityBean
import com.draterio.app.address.bean.AddressPrvBean
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class LimiteSelectCityViewModel : BaseViewModel() {

    public var addressPrvData                  = MutableLiveData<AddressPrvBean>();
    public var addressCityData                 = MutableLiveData<AddressCityBean>();

    public fun requestPrvAddress(activity_code: String?) {
        val jsonObject                  = JSONObject();
        // JSONObject.put with a null value removes the key, so a null activity_code is left out of
        // the request.
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("activity_code", activity_code);
        } catch (e: JSONException) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.draw.province.list.get", jsonObject.toString(),
                "post", object : NetworkCallback<String?>() {
            override fun onSuccess(rawResult: CCResult, result: String?) {
                // A reply with a nonzero code is dropped without posting, and onFailed does
                // nothing, so observers hear only of successful lists.
                val bean = Gson().fromJson(result, AddressPrvBean::class.java);
                if (bean.code == 0){
                    addressPrvData.postValue(bean);
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        });
    }

    public fun requestCityAddress(prvNumId : Int?,activity_code: String?) {
        val jsonObject                  = JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            // A null prvNumId is likewise left out rather than sent as null.
            jsonObject.put("prv_num_id", prvNumId);
            jsonObject.put("activity_code", activity_code);
        } catch (e: JSONException) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.draw.city.list.get", jsonObject.toString(),
                "post", object : NetworkCallback<String?>() {
            override fun onSuccess(rawResult: CCResult, result: String?) {
                val bean = Gson().fromJson(result, AddressCityBean::class.java);
                // Same rule as the province list: only code 0 reaches addressCityData.
                if (bean.code == 0){
                    addressCityData.postValue(bean);
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        });
    }

}

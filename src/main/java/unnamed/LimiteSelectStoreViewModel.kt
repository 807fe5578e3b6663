/*
 * Loads a paged list of stores for an activity, located either by city and province or by
 * coordinates, and posts each parsed page to infoData.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.limited.entity.LimitedStoreResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class LimiteSelectStoreViewModel : BaseViewModel() {

    public var infoData                     = MutableLiveData<LimitedStoreResult>();
    private var mPageNumber                 = 1;

    /**
     * All location arguments are strings passed through as they are. The counter moves before the
     * request is sent: after page 2, a load-more asks for page 3 whatever happened to page 2, and
     * a refresh returns to page 1.
     */
    public fun loadInfo(isRefresh : Boolean,activity_id : String?,city_id : String?,prv_num_id : String?,longitude : String?,latitude : String? ) {
        if (isRefresh) {
            mPageNumber             = 1;
        }else {
            mPageNumber             = mPageNumber + 1;
        }

        val params                  = JSONObject()
        params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        params.put("access_token", MemberInfoUtil.getMemberToken());
        params.put("activity_code", activity_id);
        params.put("page_num", mPageNumber);
        params.put("page_size", 10)

        // TextUtils.isEmpty is true for both null and "", so without a city the coordinates are
        // sent and the province id is not sent at all; with a city, the coordinates are left out.
        if (TextUtils.isEmpty(city_id)){
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        }else {
            params.put("city_id", city_id);
            params.put("prv_num_id", prv_num_id);
        }

        NetworkHelperUtil.queryKLCWApi("xdl.portal.activity.draw.store.list", params.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                try {
                    val result          = JsonConvertUtils.jsonToObject<LimitedStoreResult?>(convertedResult, object : TypeToken<LimitedStoreResult?>(){}.type);
                    infoData.postValue(result);
                }catch (e: java.lang.Exception){
                    // A parse error is only printed and nothing is posted, just as with a failed
                    // request.
                    e.printStackTrace();
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

}

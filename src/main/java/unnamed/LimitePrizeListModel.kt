/*
 * Fetches the paged activity list from the same list endpoint, sending only the member id, token
 * and paging fields, and posts each parsed page to infoData for observers.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.limited.entity.LimitedActivityResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class LimitePrizeListModel : BaseViewModel() {

    public var infoData                     = MutableLiveData<LimitedActivityResult>();
    /**
     * One-based page counter, changed as soon as loadInfo is called rather than when a reply
     * arrives.
     */
    private var mPageNumber                 = 1;

    /**
     * Example: after pages 1 and 2, a load-more call sets the counter to 3 and asks for page 3
     * whether or not page 2 arrived; a refresh goes back to page 1.
     */
    public fun loadInfo(isRefresh : Boolean) {
        if (isRefresh) {
            mPageNumber             = 1;
        }else {
            mPageNumber             = mPageNumber + 1;
        }

        val params                  = JSONObject()
        params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        params.put("access_token", MemberInfoUtil.getMemberToken());
        params.put("page_num", mPageNumber);
        params.put("page_size", 10)

        NetworkHelperUtil.queryKLCWApi("xdl.portal.activity.draw.activity.app.listByStatus", params.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","LimiteHomeViewModel="+convertedResult);
                try {
                    // A parse error is printed and null is posted, so observers of infoData learn the load failed.
                    val result          = JsonConvertUtils.jsonToObject<LimitedActivityResult?>(convertedResult, object : TypeToken<LimitedActivityResult?>(){}.type);
                    infoData.postValue(result);
                }catch (e: java.lang.Exception){
                    e.printStackTrace();
                    infoData.postValue(null);
                }
            }

            // A failed request posts nothing, unlike a parse error, so observers get no signal and
            // the counter stays advanced.
            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

}

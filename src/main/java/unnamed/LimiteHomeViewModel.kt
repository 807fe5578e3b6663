/*
 * Loads a paged activity list, the member's subscription state and home-page extension data
 * through one remote API helper, and publishes each parsed reply on its own LiveData for a screen
 * to observe. Every request carries the member's numeric id and access token from MemberInfoUtil.
 * Replies arrive through NetworkCallback objects. Only onSuccess does any work: it parses the
 * string and posts the result with postValue, while failures post nothing. Paging state lives in
 * mPageNumber, which only loadInfo reads or writes.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.koc.limited.entity.LimitedActivityInfoEntity
import com.draterio.app.koc.limited.entity.LimitedActivityResult
import com.draterio.app.koc.limited.entity.LimitedMessageResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class LimiteHomeViewModel : BaseViewModel() {

    /**
     * Receives each list page parsed by loadInfo. Null is posted too when parsing yields null,
     * while a parse exception or a failed request posts nothing.
     */
    public var infoData                     = MutableLiveData<LimitedActivityResult>();
    /**
     * Set only by getMessageData; changeMessageData never touches it.
     */
    public var messageInfo                  = MutableLiveData<LimitedMessageResult>();
    /**
     * Holds the data field of the extension-list reply fetched by getActivityHomeUrlData.
     */
    public var activityInfo                 = MutableLiveData<LimitedActivityInfoEntity>();
    /**
     * One-based page counter shared by every loadInfo call; it is set to the page that was asked
     * for once that page's reply is parsed.
     */
    private var mPageNumber                 = 1;

    /**
     * status is sent unchanged, and tabPosition picks the participated flag. Example: with
     * mPageNumber at 3, a load-more asks for page 4 and, if the reply parses to a non-null result,
     * sets the counter to 4; a refresh asks for page 1 and resets the counter to 1 the same way.
     */
    public fun loadInfo(isRefresh : Boolean,status : String,tabPosition : Int ) {
        // The counter only moves once the requested page is parsed, so a load-more request that
        // gets no posted result asks for the same page next time.
        val pageNumber              = if (isRefresh) 1 else mPageNumber + 1;

        val params                  = JSONObject()
        params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        params.put("access_token", MemberInfoUtil.getMemberToken());
        params.put("status", status);
        // Tab 1 sends participated=1; every other value, including 0 and negatives, sends 0.
        if (tabPosition == 1){
            params.put("participated", 1);
        }else {
            params.put("participated", 0);
        }
        params.put("page_num", pageNumber);
        params.put("page_size", 10)

        // the access token is left out of the log
        Log.e("licc","LimiteHomeViewModel parram="+JSONObject(params.toString()).apply { remove("access_token") });
        // The callback captures pageNumber, so a parsed reply sets the counter to the page that
        // this call asked for.
        NetworkHelperUtil.queryKLCWApi("xdl.portal.activity.draw.activity.app.listByStatus", params.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","LimiteHomeViewModel="+convertedResult);
                try {
                    val result          = JsonConvertUtils.jsonToObject<LimitedActivityResult?>(convertedResult, object : TypeToken<LimitedActivityResult?>(){}.type);
                    if (result != null) {
                        mPageNumber     = pageNumber;
                    }
                    // postValue hands the value to the main thread, so this works whichever thread
                    // runs the callback; if two posts land before delivery, observers see only the
                    // later one.
                    infoData.postValue(result);
                }catch (e: java.lang.Exception){
                    e.printStackTrace();
                }
            }

            // A failed request leaves both infoData and mPageNumber unchanged.
            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    public fun getMessageData(activity_code: String){
        val params                  = JSONObject();
        params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        params.put("access_token", MemberInfoUtil.getMemberToken());
        NetworkHelperUtil.queryKLCWApi("xdl.portal.activity.draw.user.subscribe.query", params.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","getMessageData="+convertedResult);
                try {
                    val vipInfo                 = JsonConvertUtils.jsonToObject<LimitedMessageResult?>(convertedResult, object : TypeToken<LimitedMessageResult?>(){}.type);
                    messageInfo.postValue(vipInfo);
                }catch (e: java.lang.Exception){
                    e.printStackTrace();
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * Sends the subscribe request and only logs the reply. Nothing is posted, so messageInfo keeps
     * its old value until getMessageData runs again.
     */
    public fun changeMessageData(activity_code: String){
        val params                  = JSONObject();
        params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        params.put("access_token", MemberInfoUtil.getMemberToken());
        NetworkHelperUtil.queryKLCWApi("xdl.portal.activity.draw.user.subscribe", params.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","changeMessageData="+convertedResult);
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    public fun getActivityHomeUrlData(){
        val params                  = JSONObject();
        params.put("home_page_name", "1");
        params.put("home_page_imageUrl", "1");
        params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        params.put("access_token", MemberInfoUtil.getMemberToken());
        NetworkHelperUtil.queryKLCWApi("xdl.portal.activity.draw.extends.list", params.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                try {
                    Log.e("licc","getActivityHomeUrlData="+convertedResult);
                    val entity                  = JsonConvertUtils.jsonToObject<XEntity<LimitedActivityInfoEntity?>?>(convertedResult, object : TypeToken<XEntity<LimitedActivityInfoEntity?>?>(){}.type);
                    // If parsing returns null, the cast to a non-null XEntity throws and the catch
                    // absorbs it, so nothing is posted; otherwise the wrapper's data is posted
                    // even when it is null.
                    activityInfo.postValue((entity as XEntity<LimitedActivityInfoEntity?>).data);
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        });
    }

}

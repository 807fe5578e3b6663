/*
 * Pages through the event list of a category, ten items per page. pageNumber holds the next page
 * to request. A refresh always asks for page 1, and each successful reply moves pageNumber one
 * past the page just loaded. For example, a refresh loads page 1 and sets pageNumber to 2, and a
 * following load-more asks for page 2 and sets it to 3.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.lottery.entity.LotteryHomeListBean
import com.draterio.app.koc.lottery.entity.LotteryHomeListResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class LotteryHomeListModel : BaseViewModel() {

    /**
     * This is the next page for a non-refresh load. It changes only after a reply with code 0, so
     * a failed load-more asks for the same page again.
     */
    var pageNumber: Int = 1
    var categoryGoodsData = MutableLiveData<LotteryHomeListBean>()

    fun loadGoodsByCategory(isRefresh: Boolean, categoryId: String?){
        // The requested page is captured here, so the callback advances from the page that was
        // actually sent rather than from pageNumber as it stands when the reply arrives.
        val pageNum = if(isRefresh) 1 else pageNumber

        val object1 = JSONObject()
        // Only category_id is optional. Unlike the box-record request, the paging fields below are
        // always sent.
        if(!TextUtils.isEmpty(categoryId)){
            object1.put("category_id",categoryId)
        }
        object1.put("page_size",10)
        object1.put("page_num",pageNum)
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.event.list", object1.toString(),"post",
            object : NetworkCallback<String?>(){
                override fun onSuccess(rawResult: CCResult, str: String?) {
                    Log.e("lotterydev","loadGoodsByCategory="+str)
                    val result = JsonConvertUtils.jsonToObject(str,object : TypeToken<LotteryHomeListResult>() {}.type) as LotteryHomeListResult

                    if(result.code==0){
                        pageNumber = pageNum + 1
                        categoryGoodsData.value = result.data
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("lotterydev","onFailed="+result)
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }
}

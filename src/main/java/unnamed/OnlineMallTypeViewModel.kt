/*
 * Loads data for the mall category page: circle topics, circle content, paged goods lists with
 * their tags, and the cart count. Each loader posts a JSON body through
 * NetworkHelperUtil.queryKLCWApi and publishes the reply into a MutableLiveData field that a view
 * observes. getGoodsList and queryPrice are chained. A successful goods page triggers a tag lookup
 * for the same items, and the tags are stamped with the page that was requested. Every onFailed
 * here is empty, so a failed call leaves its LiveData unchanged.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.network.entity.HomeLocationShopEntity
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.ShopCartQtyResult
import com.draterio.app.lib.widget.location.HomeLocationEntity
import com.draterio.app.onlinemall.bean.MallGoodsListBean
import com.draterio.app.onlinemall.home.entity.CircleContentListData
import com.draterio.app.onlinemall.home.entity.TopicVoteAndContentItem
import com.draterio.app.onlinemall.home.entity.TopicVoteAndContentResult
import com.draterio.app.util.StringUtil
import com.draterio.promotion.data.PromResult

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OnlineMallTypeViewModel : BaseViewModel(){
    /**
     * Set only by getCircleTopics. After any successful reply it holds a list, which is empty when
     * the code is non-zero, data is missing or the list is empty.
     */
    var topicList = MutableLiveData<ArrayList<TopicVoteAndContentItem>>()
    /**
     * Set only by getContentByCircle. It can be set to null when the server code is non-zero, so
     * observers must accept null.
     */
    var contentList = MutableLiveData<CircleContentListData>()

    //商品列表分页
    var mPageNumber = 1
    /**
     * Receives each goods page from getGoodsList. A non-zero code posts an empty MallGoodsListBean
     * instead of the reply.
     */
    var goodsList = MutableLiveData<MallGoodsListBean>()

    //商品信息
    var  goodTagsList = MutableLiveData<PromResult>()

    //购物车数量
    var mallCard = MutableLiveData<ShopCartQtyResult>()

    /**
     * 商城-Tips 获取话题列表
     */
    fun getCircleTopics(circle_code:String?) {
        // A null circle_code is added as a JSON null. The try-catch only guards building the body.
        var json = JsonObject()
        try {
            json.addProperty("circle_code", circle_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
       Log.e("lcc","circle_code="+circle_code)
        // Only onSuccess acts, so a failed call leaves topicList as it was.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicService.queryTopicDetailByCircleCode", json.toString(), "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                // The CircleTopicsType token keeps the XEntity generic argument, so the converter
                // builds a TopicVoteAndContentResult inside it. The unchecked cast relies on that.
                val entity = JsonConvertUtils.jsonToObject(str, CircleTopicsType().getType()) as XEntity<TopicVoteAndContentResult>
                // Both fallbacks post a new empty list. An observer therefore sees an emptied
                // list, not stale topics, when the code is non-zero, data is null or the list is
                // empty.
                if (entity.code == 0 && entity.data != null){
                    if (entity.data.list != null && entity.data.list.isNotEmpty()){
                        topicList.value = entity.data.list
                        Log.e("lcc"," getCircleTopics.list="+entity.data.list.size)
                    }else{
                        val  list = ArrayList<TopicVoteAndContentItem>()
                        topicList.value = list
                    }
                }else{
                    val  list = ArrayList<TopicVoteAndContentItem>()
                    topicList.value = list
                }

            }

            override fun onFailed(result: CCResult) {
             }

            override fun onFinally(result: CCResult) {
             }
        })
    }
    /**
     * 商城-Tips 根据圈子获取内容列表
     */
    fun getContentByCircle(circle_code:String?){
        // Always asks for the first page of ten with is_recommend "0", all sent as strings. No
        // paging state is kept for content.
        var json=JsonObject()
        try {
            json.addProperty("circle_code",circle_code)
            json.addProperty("page_num","1")
            json.addProperty("page_size","10")
            json.addProperty("is_recommend","0")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.getContentByCircleNew", json.toString(), "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                val entity = JsonConvertUtils.jsonToObject(str, ContentByCircleType().getType()) as XEntity<CircleContentListData>
                // On code 0 the data is posted as is, and it may itself be null. Any other code
                // posts null explicitly.
                if (entity.code == 0){
                    contentList.value = entity.data
                }else{
                    contentList.value = null
                }
            }

            override fun onFailed(result: CCResult) {
             }

            override fun onFinally(result: CCResult) {
             }
        })
    }
    /**
     * 分类商品
     */
    fun getGoodsList(isRefresh: Boolean, mOrderBy:String,ids:ArrayList<String>) {
        // A refresh restarts at page 1, and each load-more advances the shared counter before the
        // request. Example: a refresh followed by two load-mores requests pages 1, 2 and 3.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        val requestPage = mPageNumber
        val jsonObject = JSONObject()
        try {
            // sort is left out when mOrderBy is empty, and cat_ids is left out when ids has no
            // entries, so the server receives neither key in those cases.
            if (!TextUtils.isEmpty(mOrderBy)) {
                jsonObject.put("sort", mOrderBy)
            }
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id)
            jsonObject.put("page_no", mPageNumber)
            jsonObject.put("page_size", 18)
            if (!ids.isEmpty()){
                val jsonArray = JSONArray()
                for (id in ids){
                    jsonArray.put(id)
                }
                jsonObject.put("cat_ids", jsonArray)
            }
            // For a logged-in member these keys are written again. JSONObject.put replaces an
            // existing key, so the body still holds one of each.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            }
            jsonObject.put("_sc",
                StringUtil.changeStrToBase64("商城") + "_" + StringUtil.changeStrToBase64("分类商品列表"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", jsonObject.toString(), "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                val entity = JsonConvertUtils.jsonToObject(str, GoodsListType().getType()) as MallGoodsListBean
                // goodsList is posted before the tag request starts. Observers see the goods
                // first, and the tags arrive later in goodTagsList.
                if (entity.code == 0){
                    goodsList.value = entity
                    // The page number captured when the request was built is passed, so tag results
                    // carry the page that was requested. This stays true even if another load-more
                    // starts before the tags return.
                    queryPrice(entity,requestPage)
                }else{
                    // A non-zero code posts a fresh empty bean, while a failed call posts nothing.
                    val de = MallGoodsListBean()
                    goodsList.value = de
                }
            }
            override fun onFailed(result: CCResult) {
             }
            override fun onFinally(result: CCResult) {
             }
        })
    }
    /**
     * 获取购物车数量
     */
    fun queryCartNumber() {
        val json = JSONObject()
        try {
            json.put("use_platform", "2")
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            json.put("access_token",MemberInfoUtil.getMemberToken())
            // Location is sent only when latitude is non-empty. Longitude is then added with it,
            // without a check of its own.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                json.put("latitude", HomeLocationEntity.latitude)
                json.put("longitude", HomeLocationEntity.longitude)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.total",json.toString(),"post",object: NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, json: String?) {
                val  result = JsonConvertUtils.jsonToObject(json, CartNumberType().getType()) as ShopCartQtyResult
                // Only code 0 updates mallCard. Other codes and failed calls keep the last count.
                if (result.code == 0){
                    mallCard.value = result
                }
            }
            override fun onFailed(result: CCResult) {
             }

            override fun onFinally(result: CCResult) {
               }

        })

    }
    //打标
    fun queryPrice(goodsListBean: MallGoodsListBean, mPageNumber: Int) {
        // Reached from getGoodsList's success path with the requested page. A null or empty goods
        // list sends no request and leaves goodTagsList unchanged.
        val list = goodsListBean.lists
        if (list != null && !list.isEmpty()) {
            val goods_ids = JSONArray()
            val size = list.size
            // Each item adds its default_item_num_id as a string, in list order.
            for (i in 0 until size) {
                val goods = list[i]
                goods_ids.put(goods.default_item_num_id.toString())
            }
            val jsonObject = JSONObject()
            try {
                jsonObject.put("item_num_id_list", goods_ids)
                // Falls back to NetworkConfig.getShopId when the located shop has no
                // sub_unit_num_id.
                jsonObject.put("shop_id", if (TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) NetworkConfig.getShopId() else HomeLocationShopEntity.getInstance().sub_unit_num_id)
                jsonObject.put("super_ec_shop_num_id", "299000001")
                if (MemberInfoUtil.isLogin()) {
                    jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
                    jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                    jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId())
                }
                jsonObject.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"))
                // Both key spellings get the same value. Example: shop_flag 0 with sub_unit_num_id
                // "12" sends "9", while shop_flag 1 or an empty sub_unit_num_id sends "2".
                if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                    jsonObject.put("plaform_id", "9")
                    jsonObject.put("platform_id", "9")
                } else {
                    jsonObject.put("plaform_id", "2")
                    jsonObject.put("platform_id", "2")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", jsonObject.toString(), "post", object : NetworkCallback<String>(){
                override fun onSuccess(ccResult: CCResult, str: String?) {
                    // An empty reply is dropped. Otherwise the result is stamped with the
                    // mPageNumber parameter, not the field, so observers can match the tags to
                    // their page.
                    if (!TextUtils.isEmpty(str)) {
                        val result = Gson().fromJson(str, PromResult::class.java)
                        result.pageNum = mPageNumber
                        goodTagsList.setValue(result)
                    }
                }
                override fun onFailed(ccResult: CCResult) {
                 }
                override fun onFinally(ccResult: CCResult) {
                }
            })
        }

    }


}

/*
 * Supports the online mall home screen by sending JSON requests through
 * NetworkHelperUtil.queryKLCWApi and publishing each parsed reply into one of the MutableLiveData
 * fields, where the UI observes it. The category tabs, the default search keyword and the cart
 * count are separate one-shot queries. The goods list is paged through mPageNumber. Each page that
 * loads successfully chains into queryPrice, whose tag and price reply lands in goodTagsList
 * stamped with the page it belongs to. A failed category or goods request publishes an empty
 * result object, while failed price, keyword and cart requests change nothing.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.bean.SearchKeyWordResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.network.entity.HomeLocationShopEntity
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.ShopCartQtyResult
import com.draterio.app.lib.widget.location.HomeLocationEntity
import com.draterio.app.onlinemall.bean.MallGoodsListBean
import com.draterio.app.onlinemall.home.entity.MallTabInfoResult
import com.draterio.app.util.StringUtil
import com.draterio.promotion.data.PromResult

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

//线上商城新首页
class OnlineNewHomeMallViewModel : BaseViewModel() {

    /**
     * One-based page of the goods list: getGoodsList sets or advances it before each request and
     * steps it back when a load-more fails.
     */
    var mPageNumber = 1
    var goodTypeData: MutableLiveData<MallTabInfoResult> = MutableLiveData()
    var goodsList: MutableLiveData<MallGoodsListBean> = MutableLiveData()
    /**
     * Tag and price replies from queryPrice, each carrying pageNum so an observer can match it to
     * the goods page it prices.
     */
    var goodTagsList: MutableLiveData<PromResult> = MutableLiveData()
    var searchKeyDefalut: MutableLiveData<SearchKeyWordResult> = MutableLiveData()
    var mallCard: MutableLiveData<ShopCartQtyResult> = MutableLiveData()

    //获取商品分类
    fun getGoodTypeList() {
        // If reading the shop id throws, the error is only printed and the request goes out
        // without shop_id.
        val obj = JsonObject()
        try {
            obj.addProperty("shop_id", NetworkConfig.getShopId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.gb.soa.omp.masterdata.api.service.EcSyscategoryCatService.get", obj.toString(), "post", object : NetworkCallback<String>() {
            override fun onFinally(result: CCResult) {
            }

            override fun onSuccess(result: CCResult, t: String) {
                Log.e("lcc", "话题=$t")
                // The TypeToken supplies the full type for JsonConvertUtils to deserialize into.
                val ccTypeData: TypeToken<MallTabInfoResult> = object : TypeToken<MallTabInfoResult>() {}
                val type = ccTypeData.type
                val map = JsonConvertUtils.jsonToObject(t, type) as MallTabInfoResult
                // Only code 0 counts as success; any other code publishes an empty
                // MallTabInfoResult, so observers still get an update.
                if (map.code == 0) {
                    goodTypeData.value = map
                } else {
                    goodTypeData.value = MallTabInfoResult()
                }
            }

            override fun onFailed(result: CCResult) {
                goodTypeData.value = MallTabInfoResult()
            }

        })
    }

    //根据输入内容获取商品列表数据
    fun getGoodsList(isRefresh: Boolean, mOrderBy: String, ids: ArrayList<String>, cateName: String) {
        // A refresh restarts at page 1 and any other call advances one page; a failed load-more
        // steps mPageNumber back in onFailed.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        // The page is captured at request time because mPageNumber may change before the reply
        // arrives. For example, if page 2 is requested and a refresh then resets the field to 1,
        // the page 2 prices are still tagged 2.
        val requestedPage = mPageNumber
        val jsonObject = JSONObject()
        try {
            if (!TextUtils.isEmpty(mOrderBy)) {
                jsonObject.put("sort", mOrderBy)
            }
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id)
            jsonObject.put("page_no", mPageNumber)
            jsonObject.put("page_size", 10)
            // cat_ids is sent only when category ids are given; an empty list means no category
            // filter in the body.
            if (!ids.isEmpty()) {  //分类id列表
                val jsonArray = JSONArray()
                for (i in ids.indices) {
                    jsonArray.put(ids[i])
                }
                jsonObject.put("cat_ids", jsonArray)
            }
            // These keys were already written above, and JSONObject.put replaces an existing key,
            // so the body still holds one entry for each.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            }
            // _sc is the Base64 of a fixed label and the Base64 of cateName, joined by an
            // underscore.
            jsonObject.put("_sc", StringUtil.changeStrToBase64("分类导航页") + "_" + StringUtil.changeStrToBase64(cateName))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onFinally(result: CCResult) {
            }

            override fun onSuccess(result: CCResult, t: String) {
                val ccTypeData: TypeToken<MallGoodsListBean> = object : TypeToken<MallGoodsListBean>() {}
                val type = ccTypeData.type
                val map = JsonConvertUtils.jsonToObject(t, type) as MallGoodsListBean
                if (map.code == 0) {
                    goodsList.value = map
                    // Prices are requested only after the goods list has been published, using the
                    // page captured when this request was made.
                    queryPrice(map, requestedPage)   //查询价格
                } else {
                    goodsList.value = MallGoodsListBean()
                }
            }

            override fun onFailed(result: CCResult) {
                // Only a load-more is rolled back. For example, if page 3 fails, mPageNumber
                // returns to 2 and the next load-more asks for 3 again; a refresh stays at 1.
                if (!isRefresh) {
                    mPageNumber--
                }
                // postValue, unlike setValue, may be called from any thread.
                goodsList.postValue(MallGoodsListBean())
            }
        })
    }

    /**
     * ykcloud.basicdata.item.tag.list.get 批量查询价格
     */
    fun queryPrice(goodsListBean: MallGoodsListBean, mPageNumber: Int) {
        // A null or empty goods page sends no price request, and goodTagsList keeps its previous
        // value.
        val skuList = goodsListBean.lists
        if (skuList != null && !skuList.isEmpty()) {
            val jsonArray = JSONArray()
            val size = skuList.size
            for (i in 0 until size) {
                // One id per goods item, taken from default_item_num_id as a string and kept in
                // list order.
                jsonArray.put(skuList[i].default_item_num_id.toString())
            }
            val jsonObject = JSONObject()
            try {
                jsonObject.put("item_num_id_list", jsonArray)
                // Uses the located shop's sub_unit_num_id and falls back to
                // NetworkConfig.getShopId() when it is empty.
                jsonObject.put("shop_id", if (TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) NetworkConfig.getShopId() else HomeLocationShopEntity.getInstance().sub_unit_num_id)
                jsonObject.put("super_ec_shop_num_id", "299000001")
                if (MemberInfoUtil.isLogin()) {
                    jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
                    jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                    jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId())
                }
                jsonObject.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"))
                // The branch depends on shop_flag and on whether a located shop id exists, and
                // both key spellings are sent with the same value.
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
            NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", jsonObject.toString(), "post", object : NetworkCallback<String>() {
                override fun onFinally(result: CCResult) {
                }

                override fun onSuccess(result: CCResult, t: String?) {
                    // An empty body is ignored, and so is a failure, which leaves the earlier tags
                    // in place.
                    if (!TextUtils.isEmpty(t)) {
                        val goodsTagsBean = Gson().fromJson(t, PromResult::class.java)
                        // The page passed in overwrites pageNum so the reply is tied to the goods
                        // page that asked for it.
                        goodsTagsBean.pageNum = mPageNumber
                        goodTagsList.value = goodsTagsBean
                    }
                }

                override fun onFailed(result: CCResult) {
                }
            })
        }
    }

    /**
     * @Description     商品搜索默认关键字
     */
    fun getSearchKeyDefault() {
        // This query sends an empty request body.
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.keyword.def", "", "post", object : NetworkCallback<String>() {
            override fun onFinally(result: CCResult) {
            }

            override fun onSuccess(result: CCResult, t: String?) {
                if (!TextUtils.isEmpty(t)) {
                    val ccTypeData: TypeToken<SearchKeyWordResult> = object : TypeToken<SearchKeyWordResult>() {}
                    val type = ccTypeData.type
                    val map = JsonConvertUtils.jsonToObject(t, type) as SearchKeyWordResult
                    searchKeyDefalut.value = map
                }
            }

            override fun onFailed(result: CCResult) {
            }

        })
    }

    //查询购物车
    fun queryCartNumber() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("use_platform", "2")
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            // Coordinates are added only when a latitude is known, and longitude is assumed to be
            // set along with it.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                jsonObject.put("latitude", HomeLocationEntity.latitude)
                jsonObject.put("longitude", HomeLocationEntity.longitude)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.total", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onFinally(result: CCResult) {
            }

            override fun onSuccess(result: CCResult, t: String?) {
                val ccTypeData: TypeToken<ShopCartQtyResult> = object : TypeToken<ShopCartQtyResult>() {}
                val type = ccTypeData.type
                val map = JsonConvertUtils.jsonToObject(t, type) as ShopCartQtyResult
                // A non-zero code leaves mallCard unchanged, so the last good count stays shown.
                if (map.code == 0) {
                    mallCard.value = map
                }
            }

            override fun onFailed(result: CCResult) {
            }
        })
    }
}

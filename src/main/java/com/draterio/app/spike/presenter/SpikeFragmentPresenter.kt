/*
 * Builds JSON request bodies for the flash-sale fragment and sends each one as a POST through
 * NetworkHelperUtil.queryKLCWApi. String replies are parsed with Gson type tokens, and the results
 * are handed to the SpikeFragmentView passed in at construction. The three requests are
 * independent: a paged seckill goods list, the cart item count, and adding one item to the cart.
 * Each method returns at once, and the view hears back only from onSuccess. Request fields are
 * read from shared static state: shop ids, member token and user id, and HomeLocationEntity
 * coordinates.
 */
package com.draterio.app.spike.presenter

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.network.entity.HomeLocationShopEntity
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.ShopCartQtyResult
import com.draterio.app.lib.widget.location.HomeLocationEntity
import com.draterio.app.spike.entity.MallCardEntity
import com.draterio.app.spike.entity.SXEntity
import com.draterio.app.spike.entity.SpikeEntity
import com.draterio.app.spike.view.SpikeFragmentView
import com.draterio.app.util.StringUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * The view reference is set once in the constructor and is kept for the presenter's lifetime;
 * successful replies are reported to it.
 */
class SpikeFragmentPresenter {
    var mSpikeHomeView: SpikeFragmentView

    constructor(mSpikeHomeView: SpikeFragmentView) {
        this.mSpikeHomeView = mSpikeHomeView
    }

    /**
     * 获取秒杀数据列表
     */
    fun getListData(mPageNumber: Int,selectHour : String?) {
        // Requests one page of ten goods. The hour filter is added only when selectHour is neither
        // null nor empty. The token is added only for logged-in members, so guests get the list
        // without it.
        val sctGoodsObject = JsonObject()
        try {
            sctGoodsObject.addProperty("shop_id", NetworkConfig.getShopId())
            sctGoodsObject.addProperty("sold_type", "1")
            if(selectHour != null && selectHour.isNotEmpty()){
                sctGoodsObject.addProperty("select_on_the_hour", selectHour)
            }
            sctGoodsObject.addProperty("page_no", mPageNumber)
            sctGoodsObject.addProperty("page_size", 10)
            if (MemberInfoUtil.isLogin()) {
                sctGoodsObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
            // The _sc field is two fixed labels, each Base64-encoded, joined by an underscore.
            sctGoodsObject.addProperty("_sc", StringUtil.changeStrToBase64("限时秒杀") + "_" + StringUtil.changeStrToBase64("商品列表"))
        } catch (e: Exception) {
            // If building the body throws, the stack trace is printed and the request is still
            // sent with the fields added so far.
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.seckills", sctGoodsObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<SXEntity<ArrayList<SpikeEntity>>>() {}.type
                val entity = JsonConvertUtils.jsonToObject<SXEntity<ArrayList<SpikeEntity>>>(str, turnsType)
                // Only the first activity detail is passed on; for example, a code-0 reply with
                // three details shows details[0]. An error code, or a null or empty list, gives
                // the view a blank SpikeEntity instead.
                if (entity.code == 0 && entity.seckill_activity_details != null && entity.seckill_activity_details.isNotEmpty()) {
                    val data = entity.seckill_activity_details[0]
                    if (mSpikeHomeView == null) return
                    mSpikeHomeView?.returnDataList(data)
                } else {
                    val data = SpikeEntity()
                    mSpikeHomeView?.returnDataList(data)
                }
            }

            override fun onFailed(result: CCResult) {
                // A failed call is only logged, so the view is not called and keeps whatever list
                // it showed before.
                Log.e("lcc", result.toString())
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 查询购物车数量
     */
    fun queryCartNumber() {
        // Coordinates are added only when latitude is non-empty, and longitude is then sent
        // without its own check.
        val cartObject = JSONObject()
        try {
            cartObject.put("use_platform", "2")
            cartObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            cartObject.put("access_token", MemberInfoUtil.getMemberToken())
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                cartObject.put("latitude", HomeLocationEntity.latitude);
                cartObject.put("longitude", HomeLocationEntity.longitude);
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("gb.mall.cart.item.qty.get", cartObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<ShopCartQtyResult>() {}.type
                val shopResult = JsonConvertUtils.jsonToObject<ShopCartQtyResult>(str, turnsType)
                if (shopResult.code == 0 && shopResult.total != null) {
                    // Checked and unchecked items are summed; for example, 3 checked plus 2
                    // unchecked shows "5".
                    val iNumber = shopResult.total.item_quantity + shopResult.total.item_with_uncheck_quantity

                    // A zero total is pushed as an empty count, so the view hides the count it
                    // last showed.
                    if (iNumber >= 0) {
                        if (mSpikeHomeView == null) return
                        mSpikeHomeView?.returnShopNumber(if (iNumber > 0) iNumber.toString() else "")
                    }
                }
            }

            // Failures leave the cart count on the view unchanged.
            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }

        })
    }

    /**
     * 添加购物车
     */
    fun addShop(context: Context, itemNumId: String) {
        // Adds exactly one unit of itemNumId to the shop held by the HomeLocationShopEntity
        // singleton, with coordinates handled as in queryCartNumber.
        val shopObject = JSONObject()
        try {
            shopObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id)
            shopObject.put("item_num_id", itemNumId)
            shopObject.put("quantity", "1")
            shopObject.put("access_token", MemberInfoUtil.getMemberToken())
            shopObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                shopObject.put("longitude", HomeLocationEntity.longitude)
                shopObject.put("latitude", HomeLocationEntity.latitude)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", shopObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<MallCardEntity>() {}.type
                val mallEntity = JsonConvertUtils.jsonToObject<MallCardEntity>(str, turnsType)
                // The parsed reply is passed on whatever its code, so checking for success is left
                // to the view.
                if (mSpikeHomeView == null) return
                mSpikeHomeView?.returnAddShop(mallEntity)
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }

        })
    }
}

/*
 * Loads the flash-sale home screen data: the full seckill activity list and the banner ads. Each
 * is a POST through queryKLCWApi, with the reply parsed by Gson and sent to the SpikeHomeView
 * given at construction. The list call answers the view on error codes and failures with an empty
 * list. The banner call reaches the view only when its first ad group has entries.
 */
package com.draterio.app.spike.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.adverist.AdResResult
import com.draterio.app.spike.entity.SXEntity
import com.draterio.app.spike.entity.SpikeEntity
import com.draterio.app.spike.view.SpikeHomeView

import org.json.JSONObject

class SpikeHomePresenter {
    var mSpikeHomeView: SpikeHomeView

    constructor(mSpikeHomeView: SpikeHomeView) {
        this.mSpikeHomeView = mSpikeHomeView
    }

    /**
     * 获取秒杀数据列表
     */
    fun getListData() {
        // No paging fields are sent, so the whole activity set is requested. The token is added
        // only for logged-in members.
        val sctGoodsObject = JsonObject()
        try {
            sctGoodsObject.addProperty("shop_id", NetworkConfig.getShopId())
            sctGoodsObject.addProperty("sold_type", "1")
            if (MemberInfoUtil.isLogin()) {
                sctGoodsObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.seckills", sctGoodsObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<SXEntity<ArrayList<SpikeEntity>>>() {}.type
                val entity = JsonConvertUtils.jsonToObject<SXEntity<ArrayList<SpikeEntity>>>(str, turnsType)
                // On code 0 the details list is passed as received, with no check for null or
                // empty.
                if (entity.code == 0) {
                    mSpikeHomeView?.returnDataList(entity.seckill_activity_details)
                } else {
                    val data = ArrayList<SpikeEntity>()
                    mSpikeHomeView?.returnDataList(data)
                }
            }

            override fun onFailed(result: CCResult) {
                // A failed call still answers the view, with an empty list.
                val data = ArrayList<SpikeEntity>()
                mSpikeHomeView?.returnDataList(data)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * banner
     */
    fun loadBannerData() {

        /** 获取banner **/
        val object1 = JSONObject()
        object1.put("advertisement_user_code", "800022")
        // The body carries only the fixed advertisement_user_code set above.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", object1.toString(), "post", object : NetworkCallback<String>() {
            override fun onFinally(result: CCResult) {

            }

            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<XEntity<ArrayList<AdResResult>>>() {}.type
                val entity: XEntity<ArrayList<AdResResult>> = JsonConvertUtils.jsonToObject(str, turnsType)
                // Only the first ad group is used; data[0] is read once data is known to be
                // non-empty.
                if (entity.code == 0 && entity.data.isNotEmpty() && entity.data[0] != null) {
                    // The banner is pushed only when the first group's detail_list is non-empty;
                    // otherwise the view is not called and keeps any earlier banner.
                    if (entity.data[0].detail_list != null && entity.data[0].detail_list.isNotEmpty()) {
                        mSpikeHomeView.returnBannerList(entity.data[0].detail_list)
                    }
                }
            }

            // Banner failures are ignored and nothing reaches the view.
            override fun onFailed(result: CCResult) {

            }

        })
    }
}

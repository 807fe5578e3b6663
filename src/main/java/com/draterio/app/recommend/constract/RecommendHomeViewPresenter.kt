/*
 * Fetches the recommend-home interest tags and three advertisement lists, and saves chosen tags,
 * all through NetworkHelperUtil.queryKLCWApi with a JSON string body and "post". Each call builds
 * its parameters, sends the request, and handles the reply in an anonymous NetworkCallback that
 * parses it with Gson types and hands the data to the RecommendHomeView. The only shared state is
 * the view reference, so the methods are independent and can be called in any order. All onFailed
 * and onFinally bodies are empty, so a failed request produces no view call.
 */
package com.draterio.app.recommend.constract

import android.text.TextUtils
import android.util.Log

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.adverist.AdResResult
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.RecommendHomeView
import com.draterio.app.recommend.entity.ReTagListBean
import com.draterio.app.recommend.entity.ReTagListResult
import com.draterio.app.recommend.entity.XEntity as TagSaveEntity

import org.json.JSONArray
import org.json.JSONObject

/**
 * The view is a var, and each callback reads it when the response arrives, so replacing it sends
 * still-pending results to the new view.
 */
class RecommendHomeViewPresenter(var mRecommendListView: RecommendHomeView) {

    fun getTagListData() {
        val requestParam = JsonObject()
        // If getDeviceId or getMemberToken throws, the properties not yet added are skipped but
        // the request is still sent; for example, a throwing getDeviceId leaves the body as "{}".
        try {
            requestParam.addProperty("device_code", LwJumpUtil.getDeviceId())
            requestParam.addProperty("access_token", MemberInfoUtil.getMemberToken())
            requestParam.addProperty("device_type", "android")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.interestLabel.listAll", requestParam.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(cc: CCResult, s: String) {
                Log.e("recdebug", "getTagListData=" + s)
                val type = object : TypeToken<ReTagListResult>() {
                }.type
                // Any parse exception is turned into a null result, so the view hears about a bad
                // response instead of nothing; it must accept null.
                try {
                    val BaseMode: ReTagListResult? = JsonConvertUtils.jsonToObject(s, type)
                    mRecommendListView.returnRagListData(BaseMode)
                } catch (e: Exception) {
                    mRecommendListView.returnRagListData(null)
                }
            }

            override fun onFailed(cc: CCResult) {
            }

            override fun onFinally(cc: CCResult) {
            }
        })
    }

    /**
     * The three advertisement loaders differ only in the advertisement_user_code value and in
     * which view method receives the list.
     */
    fun loadBannerData() {
        val jsonObject = JSONObject()
        jsonObject.put("advertisement_user_code", "800033")
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(cc: CCResult, s: String) {
                val type = object : TypeToken<XEntity<ArrayList<AdResResult>>>() {}.type
                val arrayListXEntity: XEntity<ArrayList<AdResResult>> = JsonConvertUtils.jsonToObject(s, type)
                // Data reaches the view only when code is 0 and the list has at least one entry;
                // otherwise no call is made and the view keeps what it already shows.
                if (arrayListXEntity.code == 0) {
                    if (arrayListXEntity.data != null && arrayListXEntity.data!!.size != 0) {
                        mRecommendListView.returnBannerData(arrayListXEntity.data)
                    }
                }
            }
            override fun onFailed(cc: CCResult) {
            }
            override fun onFinally(cc: CCResult) {
            }
        })
    }

    fun loadTopPicData() {
        val jsonObject = JSONObject()
        jsonObject.put("advertisement_user_code", "800034")
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(cc: CCResult, s: String) {
                val type = object : TypeToken<XEntity<ArrayList<AdResResult>>>() {}.type
                val arrayListXEntity: XEntity<ArrayList<AdResResult>> = JsonConvertUtils.jsonToObject(s, type)
                // Same gate as the banner: a non-zero code or an empty list means returnTopPicData
                // is not called.
                if (arrayListXEntity.code == 0) {
                    if (arrayListXEntity.data != null && arrayListXEntity.data!!.size != 0) {
                        mRecommendListView.returnTopPicData(arrayListXEntity.data)
                    }
                }
            }

            override fun onFailed(cc: CCResult) {

            }

            override fun onFinally(cc: CCResult) {

            }
        })
    }

    fun loadBottomPicData() {
        val jsonObject = JSONObject()
        jsonObject.put("advertisement_user_code", "800035")
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(cc: CCResult, s: String) {
                Log.e("recdebug", "loadBottomPicData str=" + s)
                val type = object : TypeToken<XEntity<ArrayList<AdResResult>>>() {}.type
                val arrayListXEntity: XEntity<ArrayList<AdResResult>> = JsonConvertUtils.jsonToObject(s, type)
                // Same gate again for returnBottomPicData.
                if (arrayListXEntity.code == 0) {
                    if (arrayListXEntity.data != null && arrayListXEntity.data!!.size != 0) {
                        mRecommendListView.returnBottomPicData(arrayListXEntity.data)
                    }
                }
            }

            override fun onFailed(cc: CCResult) {

            }

            override fun onFinally(cc: CCResult) {

            }
        })
    }

    /**
     * Builds label_ids from tags with a non-empty label_id, keeping list order and duplicates;
     * tags with ids "3", "" and "7" send ["3","7"], and an empty list sends an empty array.
     */
    fun saveTagViewList(tagList: ArrayList<ReTagListBean>) {
        val jsonObject = JSONObject()
        // An exception here leaves the object partly filled, and that partial object is still
        // posted.
        try {
            jsonObject.put("device_type", "android")
            jsonObject.put("device_code", LwJumpUtil.getDeviceId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            val jsonArray = JSONArray()
            for (reTagListBean in tagList) {
                if (!TextUtils.isEmpty(reTagListBean.label_id)) {
                    jsonArray.put(reTagListBean.label_id)
                }
            }
            jsonObject.put("label_ids", jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.interestLabel.save", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(cc: CCResult, s: String) {
                Log.e("recdebug", "saveTagViewList=" + s)
                // TagSaveEntity is the recommend.entity XEntity, not the baseresource XEntity used
                // for advertisements.
                val type = object : TypeToken<TagSaveEntity<String>>() {
                }.type
                val entity = JsonConvertUtils.jsonToObject<TagSaveEntity<String>>(s, type)
                // The parsed code is read but not passed on, so the view gets no result for a
                // save.
                entity.code
            }

            override fun onFailed(cc: CCResult) {
            }

            override fun onFinally(cc: CCResult) {
            }
        })
    }
}

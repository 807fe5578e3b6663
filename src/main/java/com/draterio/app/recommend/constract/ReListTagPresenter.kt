/*
 * Loads the full list of interest labels and a ranked list of labels, and saves the user's chosen
 * label ids, passing results to the ReListTagView given at construction. Each of the three methods
 * builds a JSON body and posts it through NetworkHelperUtil.queryKLCWApi under its own method
 * name. In onSuccess, each parses the reply with JsonConvertUtils against a Gson TypeToken. Only a
 * reply that parses to the expected type and carries code 0 reaches the view; parse failures,
 * non-zero codes and onFailed all end without any view call. The methods share no state besides
 * the view, and no order of calls is required.
 */
package com.draterio.app.recommend.constract

import android.util.Log
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.ReListTagView
import com.draterio.app.recommend.entity.ReTagListBean
import com.draterio.app.recommend.entity.ReTagListResult
import com.draterio.app.recommend.entity.XEntity
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

class ReListTagPresenter(view: ReListTagView) {
    /**
     * The callbacks read this when a reply arrives, not when the request is sent, so reassigning
     * it routes any pending results to the new view.
     */
    var mTagView : ReListTagView = view;
    /**
     * 获取筛选tag列表
     */
    fun getTagViewList(){
        // The body carries device id, member token and platform but no paging or filter fields, so
        // each call asks for the whole list.
        var jsonObject = JsonObject();
        jsonObject.addProperty("device_code", LwJumpUtil.getDeviceId());
        jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        jsonObject.addProperty("device_type","android");

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.interestLabel.listAll",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    /**
                     * 处理请求返回结果
                     */
                    val type: Type = object : TypeToken<ReTagListResult>() {}.type
                    // The as? turns a null or wrongly typed parse result into an early return, so
                    // a malformed reply is dropped without notifying the view.
                    val re: ReTagListResult = JsonConvertUtils.jsonToObject(str, type) as? ReTagListResult ?: return;
                    if (re.code == 0) {
                        mTagView.returnTagListData(re);
                    }
                }

                // No view method is called here or in onFinally, so the view is not told that the
                // request failed.
                override fun onFailed(result: CCResult) {
                    /**
                     * 处理请求失败结果
                     */
                }

                override fun onFinally(result: CCResult) {
                    /**
                     * 请求结束
                     */
                }
            })
    }

    /**
     * 获取推荐tag
     *
     */
    fun getOtherTabData(){
        // An empty JSONObject serializes to "{}", so the ranking request carries no device id or
        // token, unlike the other two calls.
        var jsonObject = JSONObject();
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.interestLabel.rank",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                        /**
                         * 处理请求返回结果
                         */
                        Log.e("recdev", "convertedResult=" + convertedResult)
                        val type: Type = object : TypeToken<ReTagListResult>() {}.type
                        val re: ReTagListResult = JsonConvertUtils.jsonToObject(convertedResult, type) as? ReTagListResult ?: return;
                        if (re.code == 0) {
                            // This uses the same parse and code check as getTagViewList, but the
                            // result goes to returnHotTagListData so the view can tell the two
                            // lists apart.
                            mTagView.returnHotTagListData(re);
                        }
                    }

                override fun onFailed(result: CCResult) {
                    /**
                     * 处理请求失败结果
                     */
                }

                override fun onFinally(result: CCResult) {
                    /**
                     * 请求结束
                     */
                }
            })
    }

    /*
    推荐tab保存用户透传的tag
     */
    fun saveTagViewList(tagList: ArrayList<ReTagListBean>, isHot: Boolean){

        var jsonObject = JSONObject();
        try {
            jsonObject.put("device_type","android");
            jsonObject.put("device_code", LwJumpUtil.getDeviceId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());

            var jsonArray = JSONArray();
            // When isHot is true every label in tagList is sent; otherwise only those with
            // selected set. For example, three labels with one selected send one id when isHot is
            // false and all three ids when it is true; if none are selected, label_ids is still
            // sent as an empty array.
            if (isHot) {
                for(re in tagList){
                    jsonArray.put(re.label_id);
                }
                jsonObject.put("label_ids", jsonArray);
            } else {
                for (re in tagList){
                    if(re.selected){
                        jsonArray.put(re.label_id);
                    }
                }
                jsonObject.put("label_ids", jsonArray);
            }
        }catch (e: Exception){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.interestLabel.save",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                        /**
                         * 处理请求返回结果
                         */
                        Log.e("recdv","saveTagViewList="+str);
                        // Only code is checked; the String payload is never read, and the generic
                        // argument is not verified at runtime because of type erasure.
                        val type: Type = object : TypeToken<XEntity<String>>() {}.type
                        val re : XEntity<String> = JsonConvertUtils.jsonToObject(str, type) as? XEntity<String> ?: return;
                    // returnSaveTagSuccess takes no arguments, so the view learns only that the
                    // save succeeded, not which labels were stored.
                    if (re.code == 0) {
                        mTagView.returnSaveTagSuccess();
                    }

                }

                override fun onFailed(result: CCResult) {
                    /**
                     * 处理请求失败结果
                     */
                }

                override fun onFinally(result: CCResult) {
                    /**
                     * 请求结束
                     */
                }
            })
    }
}

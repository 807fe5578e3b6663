/*
 * Loads the employee task lists and their category tabs from the backend, and builds a share
 * poster for each item in a batch of task items. Poster building starts at createImage. It clears
 * the shared counters and price map and asks for style prices. Then, for each item, it either
 * loads the item's image directly (type 3) or requests a QR code and the item image and draws them
 * onto a background through ImageUtil.createRealImg. The result is saved with MediaStoreUtils.
 * Progress is shared through count and countData, which rise as items are saved or fail. The
 * member avatar in headIcon is only used if loadHeadInfo has finished before posters are drawn.
 */
package com.draterio.app.employee.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.R
import com.draterio.app.employee.entity.EmpTaskData
import com.draterio.app.employee.entity.EmpTaskItem
import com.draterio.app.employee.entity.EmpTaskTabResult
import com.draterio.app.employee.util.ImageUtil
import com.draterio.app.image.ImageRoundTransform
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.util.MediaStoreUtils
import com.draterio.app.util.StringUtil
import com.draterio.promotion.BaseGoodsCallBack
import com.draterio.promotion.GoodsRqt
import com.draterio.promotion.data.EmpPriceData
import com.draterio.promotion.data.GoodsResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import net.lucode.hackware.magicindicator.buildins.UIUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * The fields below are shared by the asynchronous callbacks of one poster batch, so starting a new
 * batch with createImage resets them.
 */
class EmployeeTaskViewModel : BaseViewModel() {
    var TAG = "EmployeeTaskViewModel"
    /**
     * Holds the records of the latest loadTaskData page only; each successful call replaces the
     * list rather than appending to it.
     */
    var taskData = MutableLiveData<List<EmpTaskData>>()
    /**
     * Number of items in the current batch that have reached an end state: a saved poster, a type
     * 3 item whose image failed to load, or a failed QR request. Each increment is mirrored into
     * countData.
     */
    var count = 0
    /**
     * Counts only QR code failures (non-zero code or request failure); these are also included in
     * count.
     */
    var errorNum = 0
    var countData = MutableLiveData<Int>()
    /**
     * Price data keyed by the item's position in the list passed to createImage, not by style id.
     * createRealImg looks it up by the same index. It is cleared by reset(), so entries from
     * an earlier batch do not carry over.
     */
    var map = mutableMapOf<Int, EmpPriceData>()
    var keyWord = ""
    /**
     * Stays null until the Glide load in loadHeadInfo delivers. A null value is passed as-is to
     * createRealImg.
     */
    var headIcon: Bitmap? = null
    var taskTabData = MutableLiveData<EmpTaskTabResult>()
    /**
     * Size in dp used for both the width and the height of the item image target in mergeBitmap,
     * so the request is for a 270 by 270 dp bitmap.
     */
    var imgHeight = 270.0

    /**
     * Requests the member logo as a circle-cropped bitmap sized 15 by 15 dp and stores it in
     * headIcon when ready. A failed load leaves headIcon unchanged.
     */
    fun loadHeadInfo(context: Context) {
        Glide.with(context).asBitmap().load(MemberInfoUtil.getMemberLogo())
            .circleCrop()
            .into(object :
                CustomTarget<Bitmap>(UIUtil.dip2px(context, 15.0), UIUtil.dip2px(context, 15.0)) {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    headIcon = resource
                }

            })
    }

    /**
     * @param taskType 任务类型（1我的员工任务 2未领取任务 3已领取任务）
     */
    fun loadTaskData(taskType: Int, pageNum: Int, keyWord: String, category_id: String) {
        val param = JSONObject()
        // status is always "1" and category_id is always sent, even when it is empty.
        param.put("status", "1")
        param.put("category_id", category_id)
        // A taskType outside 1 to 3 adds no filter keys, so only status, category, paging, token
        // and title are sent.
        when (taskType) {
            //我的员工任务
            1 -> {
                param.put("applicable_employee_types", MemberInfoUtil.getEmployeeType())
            }
            // 未领取任务
            2 -> {
                param.put("is_share", "0")
                param.put("employee_id", MemberInfoUtil.getEmployeeId())

            }
            //已领取任务
            3 -> {
                param.put("is_share", "1")
                param.put("employee_id", MemberInfoUtil.getEmployeeId())
            }
        }
        // Page size is fixed at 20. pageNum is passed through unchanged, so the caller tracks
        // which page comes next.
        param.put("page_num", pageNum)
        param.put("page_size", 20)
        param.put("access_token", MemberInfoUtil.getMemberToken())
        // The title filter is only added when the keyword is non-empty. The parameter shadows the
        // keyWord field, which is not updated here.
        if (!TextUtils.isEmpty(keyWord)) {
            param.put("title", keyWord)
        }

        // 日志中不输出 access_token
        val logParam = JSONObject(param.toString())
        // The key is removed from a copy rebuilt from param's text, so param itself still carries
        // the token for the request below.
        logParam.remove("access_token")
        Log.e("licc", "loadTaskData param=${logParam}")
        NetworkHelperUtil.queryKLCWApi(
            "cn.exdl.order.service.DistributionService.distributTaskQuery",
            param.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "loadTaskData=$convertedResult")
                    try {
                        // A null or malformed body, or a missing "data" object (the !! throws), is
                        // caught below and posts nothing. A missing "records" key gives an empty
                        // string, which Gson parses to null, so null is posted.
                        val json = JSONObject(convertedResult)
                        taskData.postValue(
                            Gson().fromJson(
                                json.optJSONObject("data")!!.optString("records"),
                                object : TypeToken<List<EmpTaskData>>() {}.type
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Failures are only logged, and taskData keeps its previous value.
                override fun onFailed(result: CCResult) {
                    Log.d("wendjia", "error")
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }

    /**
     * reset runs before getPrice so the map and counters start empty for this batch. reset uses
     * setValue, so this must be called on the main thread.
     */
    fun createImage(context: Context, items: MutableList<out EmpTaskItem>) {
        reset()
        getPrice(items, context)
    }



    /**
     * Every path through this method ends by calling getQRUrl once for each item: no goods, price
     * query failure, promotion failure, parse error, or success. That way every item still gets a
     * poster, just without price data. A non-zero response code in the style query does the same.
     */
    private fun getPrice(items: MutableList<out EmpTaskItem>, context: Context) {
        // style_num_ids contains every item's style_num_id, including non-goods items. The price
        // query itself only runs when at least one item has item_type 1.
        val params = JSONObject()
        val array = JSONArray()
        var isGood = false
        items.forEachIndexed { _, empTaskItem ->
            if (empTaskItem.item_type == 1) {
                isGood = true
            }
            array.put(empTaskItem.style_num_id)
        }
        // The same shop id is sent under both keys.
        params.put("shop_num_id", NetworkConfig.getShopId())
        params.put("shop_id", NetworkConfig.getShopId())
        params.put("style_num_ids", array)
        if (isGood) {
            NetworkHelperUtil.queryKLCWApi(
                "com.gb.soa.omp.cgoods.api.service.searchstyle",
                params.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(ccResult: CCResult, str: String?) {
                        try {
                            val json = JSONObject(str)
                            // A non-zero code skips the promotion request and goes straight to QR
                            // generation without prices.
                            if (json.optInt("code") == 0) {
                                val result = Gson().fromJson(str, GoodsResult::class.java)
                                GoodsRqt.requestPromotion(
                                    result,
                                    object : BaseGoodsCallBack<GoodsResult>() {
                                        override fun onSuccess(msg: GoodsResult?) {
                                            if (msg != null) {
                                                // Each returned style is compared with every item by
                                                // the string form of style_num_id. Duplicate items
                                                // each get their own entry: for items [A style 5, B
                                                // style 7, C style 5] and a result listing style 5,
                                                // map[0] and map[2] are set. A later matching result
                                                // for the same item overwrites the earlier one.
                                                msg.lists?.forEach { data ->
                                                    items.forEachIndexed { index, empTaskItem ->
                                                        if (TextUtils.equals(
                                                                empTaskItem.style_num_id.toString(),
                                                                data.style_num_id
                                                            )
                                                        ) {
                                                            val d = EmpPriceData()
                                                            d.mtkPrice = data.delPrice()
                                                            d.price = data.price
                                                            d.tagString = data.tagString
                                                            map[index] = d
                                                        }
                                                    }
                                                }
                                            }

                                            // QR generation starts only after the map is filled,
                                            // so the posters drawn later can read prices by index.
                                            items.forEachIndexed { index, item ->
                                                getQRUrl(index, item, context)
                                            }

                                        }

                                        override fun onFailed(msg: String?) {

                                            items.forEachIndexed { index, item ->
                                                getQRUrl(index, item, context)
                                            }

                                        }
                                    })
                            } else {
                                items.forEachIndexed { index, item ->
                                    getQRUrl(index, item, context)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            items.forEachIndexed { index, item ->
                                getQRUrl(index, item, context)
                            }
                        }
                    }

                    override fun onFailed(ccResult: CCResult) {
                        items.forEachIndexed { index, item ->
                            getQRUrl(index, item, context)
                        }
                    }

                    override fun onFinally(ccResult: CCResult) {

                    }
                })
        } else {
            items.forEachIndexed { index, item ->
                getQRUrl(index, item, context)
            }
        }


    }

    /**
     * Clears the state of a previous batch. countData uses setValue here but postValue in the
     * callbacks, because the callbacks may not run on the main thread.
     */
    private fun reset() {
        count = 0
        errorNum = 0
        map.clear()
        countData.value = 0
    }

    /**
     * Type 3 items skip the QR request and go straight to poster saving with the item image. All
     * other types request a QR code first and continue through mergeBitmap.
     */
    private fun getQRUrl(index: Int, item: EmpTaskItem, context: Context) {
        if (item.item_type == 3) {//动态分享生成

            Glide.with(context).asBitmap().load(item.image_url).centerCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A failed image load passes a null image, which createRealBitmap counts
                        // as finished without saving anything.
                        createRealBitmap(index, context, null, null, item)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {

                        createRealBitmap(index, context, null, resource, item)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            val json = JSONObject()
            try {
                // When logged in, the QR payload adds the member's user id as u. A type 2 item is
                // keyed by item_num_id when logged in but by ecactivity_id when not. Types other
                // than 1 and 2 send an empty object.
                if (MemberInfoUtil.isLogin()) {

                    if (item.item_type == 1) {
                        json.put("jump_url", "pagesShopping/goods-detail/goodsDetail")
                        json.put(
                            "qr_code",
                            "s=${item.style_num_id}&u=${MemberInfoUtil.getMemberUsrNumId()}"
                        )
                    } else if (item.item_type == 2) {
                        json.put("jump_url", "pages/activity/activity")
                        json.put(
                            "qr_code",
                            "i=${item.item_num_id}&u=${MemberInfoUtil.getMemberUsrNumId()}"
                        )
                    }
                } else {
                    if (item.item_type == 1) {
                        json.put("jump_url", "pagesShopping/goods-detail/goodsDetail")
                        json.put("qr_code", "s=${item.style_num_id}")
                    } else if (item.item_type == 2) {
                        json.put("jump_url", "pages/activity/activity")
                        json.put("qr_code", "i=${item.ecactivity_id}")
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            NetworkHelperUtil.queryKLCWApi(
                "com.xdl.cn.service.StoreQrWebService.createDistributQrCode",
                json.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                        // The QR image comes back as base64 in data and is decoded into a 68 by 68
                        // dp bitmap.
                        val data = JsonConvertUtils.jsonToObject<XEntity<String>>(
                            convertedResult,
                            object : TypeToken<XEntity<String>>() {}.type
                        )
                        if (data.code == 0) {
                            val qrImg = StringUtil.base64ToBitmap(
                                data.data,
                                UIUtil.dip2px(context, 68.0),
                                UIUtil.dip2px(context, 68.0)
                            )
                            // Counting is deferred to the save callback reached through
                            // mergeBitmap and createRealBitmap.
                            mergeBitmap(index, item, qrImg, context)
                        } else {

                            // A non-zero code ends this item without a poster; it is counted as
                            // both finished and an error.
                            count++
                            countData.postValue(count)
                            errorNum++
                        }
                    }

                    override fun onFailed(result: CCResult) {

                        count++
                        countData.postValue(count)
                        errorNum++
                    }

                    override fun onFinally(result: CCResult) {

                    }
                })
        }
    }

    /**
     * Saves the final image for one item. For type 3 this is the item image itself; for other
     * types it is a composite drawn on the share background.
     */
    private fun createRealBitmap(
        index: Int,
        context: Context,
        qrCode: Bitmap?,
        goodsImage: Bitmap?,
        item: EmpTaskItem
    ) {

        // A random UUID is prefixed to task_id, so two items with the same task, or repeated
        // batches, get distinct file names.
        val filePath = UUID.randomUUID().toString() + item.task_id
        if (item.item_type == 3) {//动态分享生成

            // With no image there is nothing to save, so the item is counted as finished right
            // away.
            if (goodsImage == null) {
                count++
                countData.postValue(count)
            }
            goodsImage?.let {
                // With an image, the count only rises in the save callback, so progress reflects
                // images actually written.
                MediaStoreUtils.saveBitmap(context, it, filePath) {
                    count++
                    countData.postValue(count)
                }
            }
        } else {
            // The share background is loaded as a bitmap. If it fails, the composite is still
            // drawn with a null background.
            Glide.with(context).asBitmap().load(R.mipmap.icon_share_poster_bg_one).centerCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        val bitmap =
                            ImageUtil.createRealImg(
                                index,
                                context,
                                qrCode,
                                goodsImage,
                                null,
                                item,
                                headIcon,
                                map
                            )
                        // Only a non-null image from createRealImg is saved and counted; a null
                        // result leaves count unchanged.
                        bitmap?.let {
                            MediaStoreUtils.saveBitmap(context, it, filePath) {
                                count++
                                countData.postValue(count)
                            }
                        }
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The background is stretched to exactly 300 by 410 dp without keeping its
                        // aspect ratio, and no filtering is applied.
                        val scaleBitmap = Bitmap.createScaledBitmap(

                            resource,
                            UIUtil.dip2px(context, 300.0),
                            UIUtil.dip2px(context, 410.0),
                            false
                        )

                        val bitmap =
                            ImageUtil.createRealImg(
                                index,
                                context,
                                qrCode,
                                goodsImage,
                                scaleBitmap,
                                item,
                                headIcon,
                                map
                            )

                        // As in the failure branch, count rises only once MediaStoreUtils reports
                        // the save through its callback.
                        bitmap?.let {
                            MediaStoreUtils.saveBitmap(context, it, filePath) {
                                count++
                                countData.postValue(count)
                            }

                        }

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }


    }

    /**
     * Loads the item image centre-cropped with 8 dp rounded corners into an imgHeight-sized
     * square, then passes both it and the QR bitmap to createRealBitmap. A failed image load still
     * keeps the QR code.
     */
    private fun mergeBitmap(index: Int, item: EmpTaskItem, bitmap: Bitmap?, context: Context) {
        Log.d(TAG, "开始生成图片")

        Glide.with(context).asBitmap().load(item.image_url)
            .centerCrop()
            .apply(
                RequestOptions().transform(
                    ImageRoundTransform(UIUtil.dip2px(context, 8.0))
                )
            )
            .into(object : CustomTarget<Bitmap>(
                UIUtil.dip2px(context, imgHeight),
                UIUtil.dip2px(context, imgHeight)
            ) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // The QR bitmap is kept but the goods image is null, so the poster is drawn
                    // without a product picture.
                    createRealBitmap(index, context, bitmap, null, item)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    createRealBitmap(index, context, bitmap, resource, item)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })

    }

    /**
     * 任务类型tab
     * taskType @param 1我的员工任务 2未领取任务 3已领取任务
     */
    fun getTaskTabList(taskType: Int) {

        // Uses the same status and taskType filters as loadTaskData, but without category, paging,
        // token or title.
        val mJSONObject = JSONObject()
        try {
            mJSONObject.put("status", "1")
            when (taskType) {
                1 -> {
                    //我的员工任务
                    mJSONObject.put(
                        "applicable_employee_types",
                        MemberInfoUtil.getEmployeeType()
                    )

                }

                // 未领取任务
                2 -> {
                    mJSONObject.put("is_share", "0")
                    mJSONObject.put("employee_id", MemberInfoUtil.getEmployeeId())

                }

                //已领取任务
                3 -> {
                    mJSONObject.put("is_share", "1")
                    mJSONObject.put("employee_id", MemberInfoUtil.getEmployeeId())
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi(
            "xdl.order.distribution.categoryQuery",
            mJSONObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    Log.e("licc", "getTaskTabList${str}")
                    // The body is parsed without a try block here, unlike loadTaskData, so the
                    // result depends on how JsonConvertUtils handles bad input.
                    val data: EmpTaskTabResult = JsonConvertUtils.jsonToObject(
                        str,
                        object : TypeToken<EmpTaskTabResult>() {}.type
                    )
                    // Only a zero code publishes the tabs. Failures and non-zero codes leave
                    // taskTabData as it was.
                    if (data.code == 0) {
                        taskTabData.value = data
                    }
                }

                override fun onFailed(result: CCResult) {

                }

                override fun onFinally(result: CCResult) {
                }

            })
    }


}

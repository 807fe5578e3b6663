/*
 * Builds shareable poster bitmaps for a list of EmpTaskItem entries through a chain of
 * asynchronous calls. getPrice may first fetch prices for type-1 items into map, then calls
 * getQRUrl for every item. getQRUrl requests a QR code for types 1 and 2, mergeBitmap loads the
 * product image, and createRealBitmap loads the poster background and hands everything to
 * createRealImg, which draws the poster. Each finished poster is stored in dataMap under its list
 * index and bumps count, which is posted to countData so an observer can tell when count reaches
 * the list size. loadHead fills headIcon on its own and has to finish before createRealBitmap
 * runs, or the avatar is left off.
 */
package com.draterio.app.employee.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.R
import com.draterio.app.employee.entity.EmpTaskItem
import com.draterio.app.image.ImageRoundTransform
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.util.LogUtil
import com.draterio.app.util.StringUtil
import com.draterio.promotion.BaseGoodsCallBack
import com.draterio.promotion.GoodsRqt
import com.draterio.promotion.data.EmpPriceData
import com.draterio.promotion.data.GoodsResult
import com.billy.cc.core.component.CCResult

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import net.lucode.hackware.magicindicator.buildins.UIUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance holds the state for one batch of posters; no method here resets count, errorNum,
 * map or dataMap, so reusing an instance for a second list mixes its results with the first.
 */
class ImageUtil {

    /**
     * Number of items whose processing has ended, with or without a poster; createRealBitmap adds
     * one each time it finishes an item.
     */
    var count = 0
    /**
     * Number of items whose QR request failed or returned a non-zero code; those items still get a
     * poster, only without a QR code.
     */
    var errorNum = 0
    var headIcon: Bitmap? = null//头像
    var qrIcon: Bitmap? = null//二维码
    /**
     * Keyed by the item's index in the list given to getPrice; only type-1 items whose style came
     * back from the price lookup get an entry.
     */
    var map: MutableMap<Int, EmpPriceData> = mutableMapOf()//价格数据map
    /**
     * Finished bitmap per list index; an index is absent when nothing could be produced, so
     * dataMap.size can be smaller than count.
     */
    var dataMap: MutableMap<Int, Bitmap> = mutableMapOf()

    /**
     * Fed through postValue, which works from any thread; LiveData delivers only the latest value
     * when several posts arrive before the main thread runs, so observers should compare the value
     * with the list size rather than count notifications.
     */
    var countData = MutableLiveData<Int>()

    /**
     * Loads the member logo as a circle-cropped 20dp bitmap into headIcon; nothing signals when it
     * arrives, and on a failed load headIcon stays null.
     */
    fun loadHead(context: Context) {
        Glide.with(context).asBitmap()
            .load(MemberInfoUtil.getMemberLogo())
            .circleCrop()
            .into(object : CustomTarget<Bitmap?>(UIUtil.dip2px(context, 20.0),
                UIUtil.dip2px(context, 20.0)) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    headIcon = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }


    /**
     * Starts a batch: gathers the style ids of type-1 items, looks up their prices and promotions,
     * records them in map, then calls getQRUrl for every item. Each branch below, whether a
     * network failure, a non-zero code, a parse exception or a promotion failure, ends by calling
     * getQRUrl for every item, so each item still gets processed when pricing fails.
     */
    fun getPrice(
        items: List<EmpTaskItem>,
        context: Context
    ) {
        val jsonObject = JSONObject()
        val styleId = JSONArray()
        // Only type-1 items are priced; when the list has none the request is skipped and the QR
        // step starts at once.
        var haveShop = false
        items.forEach {
            if (it.item_type == 1) {
                styleId.put(it.style_num_id)
                haveShop = true
            }
        }
        // The same shop id is sent under both keys.
        jsonObject.put("shop_num_id", NetworkConfig.getShopId())
        jsonObject.put("shop_id", NetworkConfig.getShopId())
        jsonObject.put("style_num_ids", styleId)
        if (haveShop) {
            NetworkHelperUtil.queryKLCWApi(
                "com.gb.soa.omp.cgoods.api.service.searchstyle",
                jsonObject.toString(), "post", object : NetworkCallback<String?>() {
                    override fun onSuccess(ccResult: CCResult, sData: String?) {
                        try {
                            val json = JSONObject(sData)
                            // A non-zero code skips the promotion step and leaves map empty, so
                            // the posters are drawn without prices.
                            if (json.optInt("code") == 0) {
                                val goodsResult = Gson().fromJson(sData, GoodsResult::class.java)
                                GoodsRqt.requestPromotion(
                                    goodsResult,
                                    object : BaseGoodsCallBack<GoodsResult?>() {
                                        override fun onSuccess(goodsResult: GoodsResult?) {
                                            // Matching compares the item's style_num_id as a
                                            // string with the returned one; every item with that
                                            // style gets the price data, and if two goods share a
                                            // style the later one overwrites the earlier.
                                            if (goodsResult?.lists != null) {
                                                goodsResult.lists.forEach { goods ->
                                                    items.forEachIndexed { index, empTaskItem ->
                                                        if (TextUtils.equals(
                                                                empTaskItem.style_num_id.toString(),
                                                                goods.style_num_id
                                                            )
                                                        ) {
                                                            val priceData = EmpPriceData()
                                                            priceData.mtkPrice = goods.mkt_price
                                                            priceData.price = goods.price
                                                            priceData.tagString =
                                                                goods.tagString
                                                            map[index] = priceData
                                                        }
                                                    }
                                                }
                                            }

                                            // Runs only after map is filled, which createRealImg
                                            // depends on when it reads prices by index.
                                            items.forEachIndexed { index, empTaskItem ->
                                                getQRUrl(index, empTaskItem, context)
                                            }
                                        }

                                        // Promotion failure keeps no prices but still builds every
                                        // poster.
                                        override fun onFailed(msg: String?) {
                                            items.forEachIndexed { index, empTaskItem ->
                                                getQRUrl(index, empTaskItem, context)
                                            }
                                        }
                                    })
                            } else {
                                items.forEachIndexed { index, empTaskItem ->
                                    getQRUrl(index, empTaskItem, context)
                                }
                            }
                        } catch (e: Exception) {
                            // A parse error still starts the QR step so every item is counted.
                            e.printStackTrace()
                            items.forEachIndexed { index, empTaskItem ->
                                getQRUrl(index, empTaskItem, context)
                            }
                        }
                    }

                    override fun onFinally(ccResult: CCResult) {
                    }

                    override fun onFailed(ccResult: CCResult) {
                        // A failed price request falls back to posters without prices.
                        items.forEachIndexed { index, empTaskItem ->
                            getQRUrl(index, empTaskItem, context)
                        }
                    }
                })
        } else {
            items.forEachIndexed { index, empTaskItem ->
                getQRUrl(index, empTaskItem, context)
            }
        }
    }

    /**
     * 调接口生成二维码图片
     */
    internal fun getQRUrl(index: Int, entity: EmpTaskItem, context: Context) {
        // Type-3 items need no QR code: their image is loaded and passed straight to
        // createRealBitmap, which keeps it as the finished bitmap. Types 1 and 2 ask the server
        // for a QR code whose payload is built below.
        if (entity.item_type == 3) {
            Glide.with(context).asBitmap().load(entity.image_url).centerCrop()
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        //商品图片加载失败
                        createRealBitmap(index, context, null, null, entity)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // 获取商品图片成功
                        createRealBitmap(index, context, null, resource, entity)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } else {
            // A logged-in member's id is added to the payload, e.g. style 1001 and member 55 give
            // qr_code "s=1001&u=55". Type 1 sends the goods-detail path with the style id, type 2
            // the activity path with the item id; any other type leaves the object empty and the
            // request is still sent.
            val jsonObject = JSONObject()
            try {
                if (MemberInfoUtil.isLogin()) {
                    if (entity.item_type == 1) {
                        jsonObject.put("jump_url", "pagesShopping/goods-detail/goodsDetail")
                        jsonObject.put(
                            "qr_code",
                            "s=" + entity.style_num_id + "&u=" + MemberInfoUtil.getMemberUsrNumId()
                        )
                    } else if (entity.item_type == 2) {
                        jsonObject.put("jump_url", "pages/activity/activity")
                        jsonObject.put(
                            "qr_code",
                            "i=" + entity.item_num_id + "&u=" + MemberInfoUtil.getMemberUsrNumId()
                        )
                    }
                } else {
                    if (entity.item_type == 1) {
                        jsonObject.put("jump_url", "pagesShopping/goods-detail/goodsDetail")
                        jsonObject.put("qr_code", "s=" + entity.style_num_id)
                    } else if (entity.item_type == 2) {
                        jsonObject.put("jump_url", "pages/activity/activity")
                        jsonObject.put("qr_code", "i=" + entity.item_num_id)
                    }
                }
            } catch (e: JSONException) {
                // On an exception the request still goes out with the keys already added.
                e.printStackTrace()
            }
            NetworkHelperUtil.queryKLCWApi(
                "com.xdl.cn.service.StoreQrWebService.createDistributQrCode",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String?>() {
                    override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                        // The response is read as an XEntity whose data string is later decoded by
                        // StringUtil.base64ToBitmap.
                        val xEntity = JsonConvertUtils.jsonToObject(
                            convertedResult,
                            object : TypeToken<XEntity<String>?>() {}.type
                        ) as XEntity<String>
                        if (xEntity.code == 0) {
                            UIUtil.dip2px(context, 40.0)
                            // The QR side is 40dp for type 1 and 68dp otherwise; createRealImg
                            // places the code from its width and height, so changing these sizes
                            // moves it on the poster.
                            val height: Int = if (entity.item_type == 1) {
                                UIUtil.dip2px(context, 40.0)
                            } else {
                                UIUtil.dip2px(context, 68.0)
                            }
                            val qrBitmap = StringUtil.base64ToBitmap(xEntity.data, height, height)
                            mergeBitmap(index, entity, qrBitmap, context)
                        } else {
                            // 生成二维码失败
                            mergeBitmap(index, entity, null, context)
                            // On this failure branch count is not bumped here. The mergeBitmap
                            // call above reaches createRealBitmap, which counts this index once.
                            errorNum++
                        }
                    }

                    override fun onFailed(result: CCResult) {
                        //接口调用失败
                        mergeBitmap(index, entity, null, context)
                        // As on the non-zero code branch, the item is counted once mergeBitmap
                        // finishes. errorNum tracks failed QR requests only. Image
                        // load failures are not counted in it.
                        errorNum++
                    }

                    override fun onFinally(result: CCResult) {}
                })
        }
    }

    /**
     * 将二维码和商品图片合成一张
     */
    internal fun mergeBitmap(index: Int, entity: EmpTaskItem, qrBitmap: Bitmap?, context: Context) {
        // Loads the product image centre-cropped to 270x270dp with 8dp rounded corners, then
        // passes it with the QR bitmap to createRealBitmap; a failed load still builds the poster
        // without the product image. 270dp equals the type-2 poster width and fits in the type-1
        // poster next to its 15dp left margin.
        Glide.with(context)
            .asBitmap()
            .load(entity.image_url)
            .centerCrop()
            .apply(
                RequestOptions().transform(
                    ImageRoundTransform(UIUtil.dip2px(context, 8.0))
                )
            )
            .into(object : CustomTarget<Bitmap?>(UIUtil.dip2px(context, 270.0),
                UIUtil.dip2px(context, 270.0)) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    //商品图片加载失败
                    createRealBitmap(index, context, qrBitmap, null, entity)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // 获取商品图片成功
                    createRealBitmap(index, context, qrBitmap, resource, entity)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * 合成图片
     */
    private fun createRealBitmap(
        index: Int,
        context: Context,
        qrBitmap: Bitmap?,
        goodsBitmap: Bitmap?,
        entity: EmpTaskItem
    ) {
        // Type-3 items are finished as soon as their image arrives; the loaded image itself is the
        // result, with no background or text.
        if (entity.item_type == 3) {
            if (goodsBitmap != null) {
                dataMap[index] = goodsBitmap
            }
            // Counted even when the image failed, so count can still reach the list size.
            count++
            countData.postValue(count)
        } else {
            // Other types load the poster background; both callbacks draw the poster and count the
            // item, the failure path without a background.
            Glide.with(context).asBitmap().load(R.mipmap.icon_share_poster_bg_one).centerCrop()
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // With no background the poster keeps its white base.
                        val bitmap = createRealImg(index, context, qrBitmap, goodsBitmap,
                            null, entity, headIcon, map)
                        if (bitmap != null) {
                            dataMap[index] = bitmap
                        }
                        count++
                        countData.postValue(count)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // The background is stretched without filtering to the 300x410dp type-1
                        // poster size; createRealImg draws it only on the type-1 poster.
                        val bitmap = Bitmap.createScaledBitmap(resource,
                            UIUtil.dip2px(context, 300.0),
                            UIUtil.dip2px(context, 410.0),
                            false)
                        val realImg = createRealImg(
                            index, context, qrBitmap, goodsBitmap,
                            bitmap, entity, headIcon, map
                        )
                        if (realImg != null) {
                            dataMap[index] = realImg
                        }
                        count++
                        countData.postValue(count)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * These functions take all their inputs as parameters and read no instance state.
     */
    companion object {
        var TAG = "ImageUtil"

        /**
         * 生成文件
         */
        fun saveBitmap(newBitmap: Bitmap, item: EmpTaskItem, context: Context) {
            // Writes the poster as a JPEG at quality 60 into a fixed folder under external
            // storage, asks the media scanner to index it and shows a toast. An IOException is
            // only printed, with no toast.
            val sdcardPath = Environment.getExternalStorageDirectory().absolutePath
            val sd = sdcardPath + File.separator + "klcw"
            val dirFile = File(sd)
            // mkdir creates only the last folder level and its result is not checked; if the
            // folder is missing, opening the stream throws and is caught below.
            if (!dirFile.exists()) {
                dirFile.mkdir()
            }
            //保存的图片文件名
            val fileName = "" + item.style_num_id + item.item_name + "qr.jpg"
            Log.e("lcc", "fileName=$fileName")
            // The name joins style_num_id, item_name and "qr.jpg" with no separator, e.g. 1001 and
            // "Coat" give "1001Coatqr.jpg"; saving the same item again overwrites that file.
            val file = File(dirFile, fileName)
            try {
                val outputStream = FileOutputStream(file)
                //压缩质量,0是最小，100是最大
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
                outputStream.flush()
                outputStream.close()
                val uri = Uri.fromFile(file)
                // The scan broadcast lets gallery apps pick up the new file.
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Draws the poster for type-1 and type-2 items and returns null for any other type. Sizes
         * are dp converted with UIUtil.dip2px, while a few margins are raw pixels. index selects
         * the price entry in map, which only type-1 items have.
         */
        fun createRealImg(
            index: Int,
            context: Context,
            qrBitmap: Bitmap?,
            goodsBitmap: Bitmap?,
            bg: Bitmap?,
            item: EmpTaskItem,
            headIcon: Bitmap?,
            map: MutableMap<Int, EmpPriceData>
        ): Bitmap? {
            LogUtil.d(TAG, "获取商品图片成功")
            if (item.item_type == 1) {
                // Type-1 poster, 300x410dp: background, product image at (15dp, 50dp), QR code
                // bottom right, avatar and nickname top left, then price band, disclaimer and
                // wrapped item name below the image.
                val realBitmap = Bitmap.createBitmap(
                    UIUtil.dip2px(context, 300.0),
                    UIUtil.dip2px(context, 410.0),
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(realBitmap)
                val paint = Paint()
                val rect = Rect(0, 0, UIUtil.dip2px(context, 300.0),
                    UIUtil.dip2px(context, 410.0))
                paint.isAntiAlias = true
                val rectF = RectF(rect)
                paint.isAntiAlias = true
                canvas.drawARGB(0, 0, 0, 0)
                paint.color = Color.WHITE
                // The white base uses a 12px corner radius, not dp.
                canvas.drawRoundRect(rectF, 12f, 12f, paint)
                //二者相交的部分显示
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                if (bg != null) {
                    // Source and destination rects are both the full poster, matching the size the
                    // background was scaled to.
                    canvas.drawBitmap(bg, rect, rect, paint)
                }
                if (goodsBitmap != null) {
                    // The 270dp image spans 50dp to 320dp vertically, so the price band drawn
                    // later at 278dp to 320dp lies over its bottom edge.
                    canvas.drawBitmap(
                        goodsBitmap,
                        UIUtil.dip2px(context, 15.0).toFloat(),
                        UIUtil.dip2px(context, 50.0).toFloat(),
                        null
                    )
                }
                val leftRightPadding = UIUtil.dip2px(context, 15.0)
                //二维码
                if (qrBitmap != null) {
                    val qrBitmapForBackground = EmployeeUtil.addBackgroundToBitmap(
                        context, qrBitmap, Color.parseColor("#F9ECD4")
                    )
                    // Position uses the raw QR size with 30px and 28px margins, e.g. at density 2
                    // a 40dp (80px) code starts at x = 600 - 80 - 30 = 490.
                    canvas.drawBitmap(
                        qrBitmapForBackground,
                        (UIUtil.dip2px(context, 300.0) - qrBitmap.width - 30).toFloat(),
                        (UIUtil.dip2px(context, 410.0) - qrBitmap.height - 28).toFloat(),
                        null
                    )
                }
                //头像
                if (headIcon != null) {
                    // The 20dp avatar sits at (15dp, 15dp); the nickname drawn at x 35dp with
                    // baseline 30dp lands beside it.
                    canvas.drawBitmap(
                        headIcon,
                        leftRightPadding.toFloat(),
                        UIUtil.dip2px(context, 15.0).toFloat(),
                        null
                    )
                }
                // 设置画笔
                paint.isAntiAlias = true
                paint.textSize = UIUtil.dip2px(context, 11.0).toFloat()
                paint.isFakeBoldText = false
                paint.color = Color.parseColor("#FFFFFF")
                //昵称
                canvas.drawText(
                    MemberInfoUtil.getMemberNickName(),
                    (leftRightPadding + UIUtil.dip2px(context, 20.0)).toFloat(),
                    UIUtil.dip2px(context, 30.0).toFloat(),
                    paint
                )
                // 设置画笔
                paint.isAntiAlias = true
                paint.textSize = UIUtil.dip2px(context, 11.0).toFloat()
                paint.isFakeBoldText = false
                paint.color = Color.parseColor("#333333")
                //品牌标签
                paint.color = Color.parseColor("#97643E")
                paint.style = Paint.Style.FILL
                // Despite its name this is the right edge given to drawRect: 95dp plus 6dp per tag
                // character, e.g. a 2-character tag ends the band at 107dp.
                var rectWidth: Float = UIUtil.dip2px(context, 95.0).toFloat()
                val priceData: EmpPriceData? = map[index]
                if (priceData != null && priceData.tagString.isNotEmpty()) {
                    rectWidth += (priceData.tagString.length * UIUtil.dip2px(context, 6.0)).toFloat()
                }
                canvas.drawRect(
                    UIUtil.dip2px(context, 15.0)
                        .toFloat(),
                    UIUtil.dip2px(context, 278.0)
                        .toFloat(),
                    rectWidth,
                    UIUtil.dip2px(context, 320.0)
                        .toFloat(),
                    paint
                )
                paint.textSize = UIUtil.dip2px(context, 10.0).toFloat()
                paint.color = Color.parseColor("#FFFFFF")
                val paintData: EmpPriceData? = map[index]
                if (paintData != null) {
                    // The market price becomes the main price only when it is positive and below
                    // price, with price drawn struck through right after it. Otherwise price is
                    // shown with the tag text beside it, so the tag appears only in that branch;
                    // with no map entry no price is drawn.
                    if (paintData.mtkPrice > 0 && paintData.mtkPrice < paintData.price) {
                        canvas.drawText("\u00A5", UIUtil.dip2px(context, 25.0).toFloat(),
                            UIUtil.dip2px(context, 281.0 + 15).toFloat(), paint)
                        paint.textSize = UIUtil.dip2px(context, 18.0).toFloat()
                        canvas.drawText(LwToolUtil.colverPrices(paintData.mtkPrice),
                            UIUtil.dip2px(context, 31.0).toFloat(),
                            UIUtil.dip2px(context, 281.0 + 15).toFloat(), paint)
                        paint.textSize = UIUtil.dip2px(context, 11.0).toFloat()
                        // Strike-through is turned on only for the regular price and turned off
                        // again before the disclaimer drawn below.
                        paint.isStrikeThruText = true
                        // x is 40dp plus the width of the market price text measured at the 11dp
                        // size set just above.
                        canvas.drawText(
                            "\u00A5" + LwToolUtil.colverPrices(paintData.price),
                            UIUtil.dip2px(context, 40.0).toFloat() + paint.measureText(
                                "\u00A5" + LwToolUtil.colverPrices(
                                    paintData.mtkPrice
                                )
                            ), UIUtil.dip2px(context, 281.0 + 15).toFloat(), paint
                        )
                        paint.isStrikeThruText = false
                    } else {
                        canvas.drawText(
                            "\u00A5",
                            UIUtil.dip2px(context, 25.0).toFloat(),
                            UIUtil.dip2px(context, 281.0 + 15).toFloat(),
                            paint
                        )
                        paint.textSize = UIUtil.dip2px(context, 18.0).toFloat()
                        canvas.drawText(
                            LwToolUtil.colverPrices(paintData.price),
                            UIUtil.dip2px(context, 31.0).toFloat(),
                            UIUtil.dip2px(context, 281.0 + 15).toFloat(),
                            paint
                        )
                        paint.textSize = UIUtil.dip2px(context, 11.0).toFloat()
                        // x is 37dp plus the width of the price text measured at 11dp.
                        canvas.drawText(
                            paintData.tagString,
                            UIUtil.dip2px(context, 37.0)
                                .toFloat() + paint.measureText("\u00A5" + LwToolUtil.colverPrices(
                                paintData.price
                            )),
                            UIUtil.dip2px(context, 281.0 + 15).toFloat(),
                            paint
                        )
                    }
                }

                // The disclaimer keeps the white colour set for the prices and sits 15dp below the
                // price baseline.
                paint.textSize = UIUtil.dip2px(context, 8.0).toFloat()
                canvas.drawText(
                    "*价格具有时效性",
                    UIUtil.dip2px(context, 25.0).toFloat(),
                    UIUtil.dip2px(context, 281.0 + 30).toFloat(),
                    paint
                )
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                textPaint.color = Color.parseColor("#333333")
                textPaint.textSize =
                    UIUtil.dip2px(context, 14.0).toFloat()
                textPaint.isFakeBoldText = true
                textPaint.isAntiAlias = true
                // The item name wraps at 150dp; StaticLayout draws from the canvas origin, so
                // translate moves it to (15dp, 335dp).
                val staticLayout = StaticLayout(
                    item.item_name, textPaint, UIUtil.dip2px(context, 150.0),
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
                )
                canvas.translate(
                    UIUtil.dip2px(context, 15.0).toFloat(),
                    UIUtil.dip2px(context, 281.0 + 15 + 39).toFloat()
                )
                staticLayout.draw(canvas)
                canvas.save()
                canvas.restore()
                return realBitmap
            } else if (item.item_type == 2) {
                // Type-2 poster, 270x368dp: product image filling the top 270dp, QR code bottom
                // right, avatar, nickname and a fixed recommendation text along the bottom, item
                // name between them. The background bitmap is not used here.
                val realBitmap = Bitmap.createBitmap(
                    UIUtil.dip2px(context, 270.0),
                    UIUtil.dip2px(context, 368.0), Bitmap.Config.RGB_565
                )
                val canvas = Canvas(realBitmap)
                val paint = Paint()
                val rect = Rect(0, 0, UIUtil.dip2px(context, 270.0), UIUtil.dip2px(context, 368.0))
                paint.isAntiAlias = true
                val rectF = RectF(rect)
                paint.isAntiAlias = true
                canvas.drawARGB(0, 0, 0, 0)
                paint.color = Color.WHITE
                canvas.drawRoundRect(rectF, 0f, 0f, paint)
                //二者相交的部分显示
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(realBitmap, rect, rect, paint)
                if (goodsBitmap != null) {
                    canvas.drawBitmap(goodsBitmap, 0f, 0f, null)
                }
                //二维码
                if (qrBitmap != null) {
                    // Margins are raw pixels: 5px from the right and 20px from the bottom.
                    canvas.drawBitmap(
                        qrBitmap,
                        (UIUtil.dip2px(context, 270.0) - qrBitmap.width - 5).toFloat(),
                        (UIUtil.dip2px(context, 368.0) - qrBitmap.height - 20).toFloat(),
                        null
                    )
                }
                //头像
                if (headIcon != null) {
                    // The avatar sits at (10dp, 333dp); the nickname follows at x 30dp with
                    // baseline 349dp.
                    canvas.drawBitmap(
                        headIcon,
                        UIUtil.dip2px(context, 10.0).toFloat(),
                        UIUtil.dip2px(context, 333.0).toFloat(),
                        null
                    )
                }
                // 设置画笔
                paint.isAntiAlias = true
                paint.textSize = UIUtil.dip2px(context, 11.0).toFloat()
                paint.isFakeBoldText = false
                paint.color = Color.parseColor("#666666")
                //昵称
                canvas.drawText(
                    MemberInfoUtil.getMemberNickName(),
                    UIUtil.dip2px(context, 30.0).toFloat(),
                    UIUtil.dip2px(context, 349.0).toFloat(),
                    paint
                )
                // 设置画笔
                paint.isAntiAlias = true
                paint.textSize = UIUtil.dip2px(context, 11.0).toFloat()
                paint.isFakeBoldText = false
                paint.color = Color.parseColor("#333333")
                //为您推荐
                canvas.drawText(
                    "为您推荐",
                    UIUtil.dip2px(
                        context,
                        MemberInfoUtil.getMemberNickName().length * 11 + 30.0
                    ).toFloat(),
                    UIUtil.dip2px(context, 349.0).toFloat(),
                    paint
                )
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                textPaint.color = Color.parseColor("#333333")
                textPaint.textSize = UIUtil.dip2px(context, 14.0).toFloat()
                textPaint.isFakeBoldText = true
                textPaint.isAntiAlias = true
                val staticLayout = StaticLayout(
                    item.item_name, textPaint, UIUtil.dip2px(context, 150.0),
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
                )
                // The name starts at (10dp, 285dp), 15dp below the 270dp product image.
                canvas.translate(UIUtil.dip2px(context, 10.0).toFloat(), UIUtil.dip2px(context, 285.0).toFloat())
                staticLayout.draw(canvas)
                canvas.save()
                canvas.restore()
                return realBitmap
            }
            // Other item types get no poster; createRealBitmap then stores nothing but still
            // counts the item.
            return null
        }
    }
}
